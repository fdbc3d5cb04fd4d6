/*
 * Carries four String values, a model id, mileage, year and month, with plain getters and setters.
 * It is Serializable without a declared serialVersionUID, so the JVM derives one from the class
 * shape, and adding or renaming a field changes it.
 */
package com.obvoza.redusedcar.entity;

import java.io.Serializable;

public class AssessMessage implements  Serializable {
    private String subsubbrand;// 车型id

    public String getSubsubbrand() {
        return subsubbrand;
    }

    public void setSubsubbrand(String subsubbrand) {
        this.subsubbrand = subsubbrand;
    }

    public String getMk() {
        return mk;
    }

    public void setMk(String mk) {
        this.mk = mk;
    }

    public String getReyear() {
        return reyear;
    }

    public void setReyear(String reyear) {
        this.reyear = reyear;
    }

    public String getRemonth() {
        return remonth;
    }

    public void setRemonth(String remonth) {
        this.remonth = remonth;
    }

    /**
     * These three fields sit below the accessors. Like subsubbrand they are Strings, so mileage
     * and dates pass through as text with no parsing or checks, and each reads null until its
     * setter is called.
     */
    private String mk;// 里程
    private String reyear;// 年
    private String remonth;// 月

    @Override
    public String toString() {
        return "Assessmessage [subsubbrand=" + subsubbrand + ", mk=" + mk + ", reyear=" + reyear + ", remonth=" + remonth + "]";
    }
}
