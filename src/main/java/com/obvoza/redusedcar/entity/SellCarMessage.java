/*
 * Mutable record for one car entry: integer ids for the selected brand levels, model, province and
 * city, a car id, and strings for text, price, mileage, dates and nine pictures. Every field is
 * plain storage and nothing is parsed or validated. Ints default to 0 and strings to null.
 */
package com.obvoza.redusedcar.entity;

public class SellCarMessage {
	/**
	 * The four selection ids are independent fields. Nothing here keeps subbrand, subsubbrand or
	 * model consistent with brand, so callers must set them together.
	 */
	private int brand;
	private int subbrand;
	private int subsubbrand;
	private int model;
	/**
	 * provinceId and cityId are also unchecked ints; 0 means their setter was never called.
	 */
	private int provinceId;
	private int cityId;
	/**
	 * carid and uniqueCode are two separate identifiers; neither is derived from the other here.
	 */
	private int carid;
	private String uniqueCode;
	private String carName;
	private String color;
	/**
	 * price and kilometer are kept as text, so their unit and number format are whatever the
	 * caller supplied; they are never converted to numbers here.
	 */
	private String price;
	private String kilometer;
	private String detail;
	private String username;
	private String contact_tel;
	/**
	 * year, month, surveydate and insurancedate are also plain strings with no enforced format.
	 */
	private String year;
	private String month;
	private String surveydate;
	private String insurancedate;
	/**
	 * tax and baseprice have getters but no setters, so nothing in this class assigns them and
	 * they stay null unless filled elsewhere.
	 */
	private String tax;
	private String baseprice;
	/**
	 * The nine picture slots are separate fields in a fixed order, picone through picnine, not a
	 * list. A slot that was never filled stays null.
	 */
	private String picone;
	private String pictwo;
	private String picthree;
	private String picfour;
	private String picfive;
	private String picsix;
	private String picseven;
	private String piceight;
	private String picnine;

	public int getBrand() {
		return brand;
	}
	public void setBrand(int brand) {
		this.brand = brand;
	}

	public int getSubbrand() {
		return subbrand;
	}
	public void setSubbrand(int subbrand) {
		this.subbrand = subbrand;
	}

	public int getSubsubbrand() {
		return subsubbrand;
	}
	public void setSubsubbrand(int subsubbrand) {
		this.subsubbrand = subsubbrand;
	}

	public int getModel() {
		return model;
	}
	public void setModel(int model) {
		this.model = model;
	}

	public int getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCarid() {
		return carid;
	}
	public void setCarid(int carid) {
		this.carid = carid;
	}

	public String getUniqueCode() {
		return uniqueCode;
	}
	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}

	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}

	public String getKilometer() {
		return kilometer;
	}
	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	public String getContact_tel() {
		return contact_tel;
	}
	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
	}

	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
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

	public String getTax() {
		return tax;
	}

	public String getBaseprice() {
		return baseprice;
	}

	/**
	 * Each slot has its own accessor pair, so code that fills slots by number must map each index
	 * to the matching method.
	 */
	public String getPicone() {
		return picone;
	}
	public void setPicone(String picone) {
		this.picone = picone;
	}

	public String getPictwo() {
		return pictwo;
	}
	public void setPictwo(String pictwo) {
		this.pictwo = pictwo;
	}

	public String getPicthree() {
		return picthree;
	}
	public void setPicthree(String picthree) {
		this.picthree = picthree;
	}

	public String getPicfour() {
		return picfour;
	}
	public void setPicfour(String picfour) {
		this.picfour = picfour;
	}

	public String getPicfive() {
		return picfive;
	}
	public void setPicfive(String picfive) {
		this.picfive = picfive;
	}

	public String getPicsix() {
		return picsix;
	}
	public void setPicsix(String picsix) {
		this.picsix = picsix;
	}

	public String getPicseven() {
		return picseven;
	}
	public void setPicseven(String picseven) {
		this.picseven = picseven;
	}

	public String getPiceight() {
		return piceight;
	}
	public void setPiceight(String piceight) {
		this.piceight = piceight;
	}

	public String getPicnine() {
		return picnine;
	}
	public void setPicnine(String picnine) {
		this.picnine = picnine;
	}
}
