/*
 * Holds a car listing entirely as String fields in a plain mutable bean, with one getter and
 * setter per field and nothing else. Unlike CarDetailMessage it has no superclass besides Object
 * and does not implement Serializable, so passing it to ObjectOutputStream throws
 * NotSerializableException. Values that elsewhere are ints or a list, such as the id, brand,
 * status and pictures, are single Strings here, so moving data between the two classes needs
 * explicit conversion. Every field starts null.
 */
package com.obvoza.redusedcar.entity;

/**
 * No toString, equals or hashCode is declared. Printing an instance shows Object's
 * class-name-and-hash string, and two instances with identical fields are still unequal in sets
 * and maps.
 */
public class CarDetailPkMessage {
    /**
     * A String here, while DefaultDataMessage keeps uid as an int. Converting with
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    private String uid; // 会员
    /**
     * Text, while CarDetailMessage keeps its id as an int. A String of "42" and the int 42 need a
     * conversion before they can be compared.
     */
    private String p_id;// 车信息_id
    private String p_no;// 渐增数字
    private String p_brand; // 车品牌
    private String p_subbrand;// 车款式
    private String p_name; // 车名称
    private String p_allname; // 全称
    private String p_keyword; // 大关键词
    private String p_color; // 颜色
    private String p_country; // 国别
    private String p_transmission; // 变速箱(自动/手动)
    /**
     * Stored as text like every other field here, with no range or format check.
     */
    private String p_year;
    private String p_details; // 车的具体信息
    private String p_model;// 车型号
    /**
     * No initializer assigns a value, so the field stays null until setP_type is called.
     */
    private String p_type; // 类型 默认为S : S 详情车 ，P 商品车
    private String p_addtime;// 时间戳
    /**
     * One String, unlike the List<String> in CarDetailMessage. Nothing here splits it into
     * separate pictures.
     */
    private String p_pics; // 车图
    private String p_mainpic; // 车主图片
    /**
     * A String, so counting or sorting by it means parsing first.
     */
    private String p_hits;
    private String p_month; // 月款
    private String issprecom; // 推荐
    private String p_gas; // 燃料
    private String issell; // 在售状态
    private String listtime; // 出售时间
    /**
     * Text, so compared as Strings, "9000" sorts after "10000" because '9' is greater than '1'.
     */
    private String p_price; // 出售价格
    private String p_kilometre; // 行驶公里
    private String p_keywords; // 小关键词
    private String p_exatime; // 年检到期
    private String p_securedate; // 保险到期时间
    private String p_tax; // 税金到期时间
    private String p_productiontime; // 停产时间
    private String p_username; // 发布者名称
    private String p_tel; // 发布者电话
    /**
     * These flag-like fields are Strings. Null and "0" are different values, and any check must
     * handle both.
     */
    private String isrecom;// 排序
    private String ishot;
    private String isshow;
    private String identify;
    private String mobilecode;

    /**
     * The accessors do not follow field order, with getP_no placed before getP_id, but each pair
     * reads and writes only its own field.
     */
    public String getP_no() {
        return p_no;
    }

    public void setP_no(String p_no) {
        this.p_no = p_no;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getP_brand() {
        return p_brand;
    }

    public void setP_brand(String p_brand) {
        this.p_brand = p_brand;
    }

    public String getP_subbrand() {
        return p_subbrand;
    }

    public void setP_subbrand(String p_subbrand) {
        this.p_subbrand = p_subbrand;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_allname() {
        return p_allname;
    }

    public void setP_allname(String p_allname) {
        this.p_allname = p_allname;
    }

    public String getP_keyword() {
        return p_keyword;
    }

    public void setP_keyword(String p_keyword) {
        this.p_keyword = p_keyword;
    }

    public String getP_color() {
        return p_color;
    }

    public void setP_color(String p_color) {
        this.p_color = p_color;
    }

    public String getP_country() {
        return p_country;
    }

    public void setP_country(String p_country) {
        this.p_country = p_country;
    }

    public String getP_transmission() {
        return p_transmission;
    }

    public void setP_transmission(String p_transmission) {
        this.p_transmission = p_transmission;
    }

    public String getP_year() {
        return p_year;
    }

    public void setP_year(String p_year) {
        this.p_year = p_year;
    }

    public String getP_details() {
        return p_details;
    }

    public void setP_details(String p_details) {
        this.p_details = p_details;
    }

    public String getP_model() {
        return p_model;
    }

    public void setP_model(String p_model) {
        this.p_model = p_model;
    }

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public String getP_addtime() {
        return p_addtime;
    }

    public void setP_addtime(String p_addtime) {
        this.p_addtime = p_addtime;
    }

    public String getP_pics() {
        return p_pics;
    }

    public void setP_pics(String p_pics) {
        this.p_pics = p_pics;
    }

    public String getP_mainpic() {
        return p_mainpic;
    }

    public void setP_mainpic(String p_mainpic) {
        this.p_mainpic = p_mainpic;
    }

    public String getP_hits() {
        return p_hits;
    }

    public void setP_hits(String p_hits) {
        this.p_hits = p_hits;
    }

    public String getP_month() {
        return p_month;
    }

    public void setP_month(String p_month) {
        this.p_month = p_month;
    }

    public String getIssprecom() {
        return issprecom;
    }

    public void setIssprecom(String issprecom) {
        this.issprecom = issprecom;
    }

    public String getP_gas() {
        return p_gas;
    }

    public void setP_gas(String p_gas) {
        this.p_gas = p_gas;
    }

    public String getIssell() {
        return issell;
    }

    public void setIssell(String issell) {
        this.issell = issell;
    }

    public String getListtime() {
        return listtime;
    }

    public void setListtime(String listtime) {
        this.listtime = listtime;
    }

    public String getP_price() {
        return p_price;
    }

    public void setP_price(String p_price) {
        this.p_price = p_price;
    }

    public String getP_kilometre() {
        return p_kilometre;
    }

    public void setP_kilometre(String p_kilometre) {
        this.p_kilometre = p_kilometre;
    }

    public String getP_keywords() {
        return p_keywords;
    }

    public void setP_keywords(String p_keywords) {
        this.p_keywords = p_keywords;
    }

    public String getP_exatime() {
        return p_exatime;
    }

    public void setP_exatime(String p_exatime) {
        this.p_exatime = p_exatime;
    }

    public String getP_securedate() {
        return p_securedate;
    }

    public void setP_securedate(String p_securedate) {
        this.p_securedate = p_securedate;
    }

    public String getP_tax() {
        return p_tax;
    }

    public void setP_tax(String p_tax) {
        this.p_tax = p_tax;
    }

    public String getP_productiontime() {
        return p_productiontime;
    }

    public void setP_productiontime(String p_productiontime) {
        this.p_productiontime = p_productiontime;
    }

    public String getP_username() {
        return p_username;
    }

    public void setP_username(String p_username) {
        this.p_username = p_username;
    }

    public String getP_tel() {
        return p_tel;
    }

    public void setP_tel(String p_tel) {
        this.p_tel = p_tel;
    }

    public String getIsrecom() {
        return isrecom;
    }

    public void setIsrecom(String isrecom) {
        this.isrecom = isrecom;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    /**
     * Like every setter in the class, these accept null or empty text with no check.
     */
    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getMobilecode() {
        return mobilecode;
    }

    public void setMobilecode(String mobilecode) {
        this.mobilecode = mobilecode;
    }
}
