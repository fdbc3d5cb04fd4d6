/*
 * Holds one dealer's profile and four listing counts as a plain mutable bean, and serves as the
 * element type of DealerListMessage's list. It has no superclass besides Object and does not
 * implement Serializable. Accessors read and write fields without checks, Strings start null and
 * ints start 0, and toString prints every field.
 */
package com.obvoza.redusedcar.entity;

public class DealerMessage {
    /**
     * id and uid are Strings while dealerid is an int, so three id-like values sit side by side.
     * An unset dealerid reads 0 rather than null.
     */
    private String id;
    private String uid;
    private int dealerid; // 会员编号
    private String mobilecode;// 会员唯一识别码
    /**
     * p_tel and tel are separate fields. Setting one leaves the other unchanged, and toString
     * shows both.
     */
    private String p_tel;
    private String name;
    private String tel;
    private String usertype; // 用户身份
    private String company;// 公司名
    private String address;// 公司地址
    private String shoptypename;// 商店名称
    /**
     * The four counts are ints that start at 0 and are never derived from each other. For example,
     * setting publisholdcars to 5 leaves suoldcars at 0 until it is set on its own.
     */
    private int publisholdcars;// (发布二手车量)
    private int publishnewcars;// (发布新车量)
    private int suoldcars;// (卖出二手车量)
    private int sunewcars;// (卖出新车量)

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public String getMobilecode() {
        return mobilecode;
    }

    public void setMobilecode(String mobilecode) {
        this.mobilecode = mobilecode;
    }

    public String getP_tel() {
        return p_tel;
    }

    public void setP_tel(String p_tel) {
        this.p_tel = p_tel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getPublishnewcars() {
        return publishnewcars;
    }

    public void setPublishnewcars(int publishnewcars) {
        this.publishnewcars = publishnewcars;
    }

    public int getSuoldcars() {
        return suoldcars;
    }

    public void setSuoldcars(int suoldcars) {
        this.suoldcars = suoldcars;
    }

    public int getSunewcars() {
        return sunewcars;
    }

    public void setSunewcars(int sunewcars) {
        this.sunewcars = sunewcars;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, so a new field only appears here if it is added to
        // this string too.
        return "DealerMessage [id=" + id + ", uid=" + uid + ", dealerid=" + dealerid + ", mobilecode=" + mobilecode + ", p_tel=" + p_tel + ", name="
                + name + ", tel=" + tel + ", usertype=" + usertype + ", company=" + company + ", address=" + address + ", shoptypename=" + shoptypename
                + ", publisholdcars=" + publisholdcars + ", publishnewcars=" + publishnewcars + ", suoldcars=" + suoldcars + ", sunewcars=" + sunewcars
                + "]";
    }
}
