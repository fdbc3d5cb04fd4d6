/*
 * Carries a short car summary of id, name, prices, mileage, dates, picture, city and seller type,
 * plus integer uid, type and status codes. It has no superclass besides Object and is Serializable
 * with an explicit version number. Accessors only read and write fields, so prices and mileage
 * stay text and int codes start at 0.
 */
package com.obvoza.redusedcar.entity;

import java.io.Serializable;

public class DefaultDataMessage implements Serializable { // 用来存储默认浏览数据

    /**
     * Held explicitly, so an instance serialized before a field was added still deserializes, with
     * the new field taking its default. Changing the number makes those earlier forms fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3957399471470237738L;
    private String listtime; // 时间
    private int id; // 车信息_id
    private String carname; // 车型
    /**
     * price and baseprice are both Strings set separately. Nothing here computes one from the
     * other or checks one against the other.
     */
    private String price; // 车当前价格
    private String color; // 颜色
    private String gas; // 燃料
    private String kilometre; // 行驶公里
    private String regdate; // 上牌时间
    private String mainpic; // 图片
    private String city;// 城市
    private String usertype; // 主营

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

    public String getListtime() {
        return listtime;
    }

    public void setListtime(String listtime) {
        this.listtime = listtime;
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

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(String baseprice) {
        this.baseprice = baseprice;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public int getIssell() {
        return issell;
    }

    public void setIssell(int issell) {
        this.issell = issell;
    }

    /**
     * These fields are declared below the accessors. The four ints start at 0, so a fresh instance
     * reads issell as 0, the first value in the note beside it, until setIssell is called.
     */
    private String baseprice; // 车原价
    private int uid;
    private int cartype;
    private int isshow;
    private int issell; // | 0 售卖 | 1 在售 | 2 销售完

    @Override
    public String toString() {
        // Prints all sixteen instance fields; the static serialVersionUID is not part of the
        // string.
        return "DefaultDataMessage [listtime=" + listtime + ", id=" + id + ", carname=" + carname + ", price=" + price + ", color=" + color + ", gas="
                + gas + ", kilometre=" + kilometre + ", regdate=" + regdate + ", mainpic=" + mainpic + ", city=" + city + ", usertype=" + usertype
                + ", baseprice=" + baseprice + ", uid=" + uid + ", cartype=" + cartype + ", isshow=" + isshow + ", issell=" + issell + "]";
    }

}
