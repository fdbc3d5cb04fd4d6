/*
 * Carries one car listing's full detail as a flat mutable bean on top of BaseMessage. Integer
 * codes for category, brand levels, model and status flags sit beside free-text strings for dates,
 * prices, mileage and seller details, plus a list of picture strings. It is Serializable with a
 * fixed version number, and _id carries a sqlite @Id annotation for column _id. Accessors only
 * read and write fields with no checks, so Strings start null and ints start 0 until set.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

public class CarDetailMessage extends BaseMessage implements Serializable {

    /**
     * Fixed at 1L, so serialized forms stay readable after compatible changes such as adding a
     * field, and the new field takes its default. Changing the number makes earlier serialized
     * instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The annotation binds this field to column _id. It is a separate value from id below, so
     * set_id never changes id, and setId never changes _id.
     */
    @Id(column = "_id")
    private int _id;// 就是仓库编号

    private int aid; // 	广告位置_id号, 默认为0

    /**
     * An instance whose cid was never set reads 0, the same as one set to 0 on purpose.
     */
    private int cid;// 分类 1 新车、0 旧车
    /**
     * The three brand levels are independent ints. Setting one does not clear or check the others,
     * and any level left unset reads 0.
     */
    private int p_brand; // 车品牌
    private int p_subbrand;// 车款式
    private int p_subsubbrand;// 车型
    /**
     * Kept as text; any ordering by time must parse it first, since nothing here does.
     */
    private String listtime;// 时间戳
    private int id;     // 车信息_id
    private String carname; // 车名称
    /**
     * Year and month are Strings rather than ints, and their accessors sit above the others.
     * Neither is checked against the other or against regdate.
     */
    private String year; // 车年款

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    private String model; // 车型号名称
    private int p_model;// 车型号
    private String city;// 城市
    /**
     * Price is text, so sorting needs parsing first; compared as Strings, "12.5" sorts after "100"
     * because '2' is greater than '0'.
     */
    private String price; // 预售价
    private String month; // 车月款
    private String color; // 颜色
    private String transmission; // 变速箱(自动/手动)
    private String kilometre; // 行驶公里
    private String gas; // 燃料
    private String country; // 国别
    private String details; // 车的具体信息
    private String regdate; // 上牌时间
    private String mainpic; // 车主图片
    /**
     * All the expiry and date fields from here to productiontime are Strings with no format
     * enforced. surveydate, insurancedate and securedate are set independently of each other.
     */
    private String exatime; // 年检到期
    private String surveydate;//保险(交强险)
    private String insurancedate;//商业险
    private String securedate; // 保险到期时间
    private String taxdate; // 税金到期时间
    private String productiontime;// 停产时间
    private String username; // 发布者名称
    private String tel; // 发布者电话
    private String usertype; // 发布者身份
    private String company;// 公司名
    private String address;// 公司地址
    /**
     * Plain ints, starting at 0. Nothing here derives suoldcars from publisholdcars or keeps
     * either one in range.
     */
    private int publisholdcars;
    private int suoldcars;
    private String shoptypename;
    /**
     * For Java serialization to succeed, the list object held here must itself be serializable. It
     * is null until setP_pics is called.
     */
    private List<String> p_pics; // 车图
    /**
     * These three flags are ints that start at 0, so a fresh instance reads 0 for each.
     */
    private int issell;// 是否已经卖掉
    private int iscollect;// 是否已经收藏
    private int ismemcollect;// 会员是否已经收藏

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getP_brand() {
        return p_brand;
    }

    public void setP_brand(int p_brand) {
        this.p_brand = p_brand;
    }

    public int getP_subbrand() {
        return p_subbrand;
    }

    public void setP_subbrand(int p_subbrand) {
        this.p_subbrand = p_subbrand;
    }

    public int getP_subsubbrand() {
        return p_subsubbrand;
    }

    public void setP_subsubbrand(int p_subsubbrand) {
        this.p_subsubbrand = p_subsubbrand;
    }

    public String getListtime() {
        return listtime;
    }

    public void setListtime(String listtime) {
        this.listtime = listtime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getP_model() {
        return p_model;
    }

    public void setP_model(int p_model) {
        this.p_model = p_model;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getMainpic() {
        return mainpic;
    }

    public void setMainpic(String mainpic) {
        this.mainpic = mainpic;
    }

    public String getExatime() {
        return exatime;
    }

    public void setExatime(String exatime) {
        this.exatime = exatime;
    }

    public String getSecuredate() {
        return securedate;
    }

    public void setSecuredate(String securedate) {
        this.securedate = securedate;
    }

    public String getTaxdate() {
        return taxdate;
    }

    public void setTaxdate(String taxdate) {
        this.taxdate = taxdate;
    }

    public String getProductiontime() {
        return productiontime;
    }

    public void setProductiontime(String productiontime) {
        this.productiontime = productiontime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getP_pics() {
        return p_pics;
    }

    /**
     * Stores the caller's list reference itself, and getP_pics returns that same reference. A
     * later add or remove through either one shows up in both.
     */
    public void setP_pics(List<String> p_pics) {
        this.p_pics = p_pics;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public int getIsmemcollect() {
        return ismemcollect;
    }

    public void setIsmemcollect(int ismemcollect) {
        this.ismemcollect = ismemcollect;
    }

    /**
     * Static, so it belongs to the class rather than any instance, and it always returns the
     * constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getIssell() {
        return issell;
    }

    public void setIssell(int issell) {
        this.issell = issell;
    }

    public String getShoptypename() {
        return shoptypename;
    }

    public void setShoptypename(String shoptypename) {
        this.shoptypename = shoptypename;
    }

    public int getPublisholdcars() {
        return publisholdcars;
    }

    public void setPublisholdcars(int publisholdcars) {
        this.publisholdcars = publisholdcars;
    }

    public int getSuoldcars() {
        return suoldcars;
    }

    public void setSuoldcars(int suoldcars) {
        this.suoldcars = suoldcars;
    }

    @Override
    public String toString() {
        // Lists this class's own fields in an order unlike their declaration order. It leaves out
        // _id, surveydate and insurancedate, so those three never appear in the printed string.
        return "CarDetailMessage [aid=" + aid + ", cid=" + cid + ", p_brand=" + p_brand + ", p_subbrand=" + p_subbrand + ", p_subsubbrand="
                + p_subsubbrand + ", listtime=" + listtime + ", id=" + id + ", carname=" + carname + ", model=" + model + ", p_model=" + p_model
                + ", city=" + city + ", price=" + price + ", color=" + color + ", transmission=" + transmission + ", kilometre=" + kilometre + ", gas="
                + gas + ", country=" + country + ", details=" + details + ", regdate=" + regdate + ", mainpic=" + mainpic + ", exatime=" + exatime
                + ", securedate=" + securedate + ", taxdate=" + taxdate + ", productiontime=" + productiontime + ", username=" + username + ", tel="
                + tel + ", usertype=" + usertype + ", company=" + company + ", address=" + address + ", publisholdcars=" + publisholdcars
                + ", suoldcars=" + suoldcars + ", p_pics=" + p_pics + ", issell=" + issell + ", iscollect=" + iscollect + ", ismemcollect="
                + ismemcollect + ", year=" + year + ", month=" + month + ", shoptypename=" + shoptypename + "]";
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getSurveydate() {
        return surveydate;
    }

    public void setSurveydate(String surveydate) {
        this.surveydate = surveydate;
    }

    public String getInsurancedate() {
        return insurancedate;
    }

    public void setInsurancedate(String insurancedate) {
        this.insurancedate = insurancedate;
    }

}
