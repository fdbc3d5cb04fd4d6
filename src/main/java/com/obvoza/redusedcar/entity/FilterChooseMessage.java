/*
 * Carries one set of used-car search filter choices, mostly int codes plus three String fields,
 * filled through setters and read back through getters with no checks or conversions. It
 * implements Serializable, so an instance can be written and restored as a whole. The fixed
 * serialVersionUID keeps that stream loadable as long as the field layout stays compatible.
 * toString prints every instance field for logging.
 */
package com.obvoza.redusedcar.entity;

import java.io.Serializable;

public class FilterChooseMessage implements Serializable{

	/**
	 * With a fixed id, Java does not derive one from the class shape, so older serialized
	 * instances still load after compatible changes such as adding a field.
	 */
	private static final long serialVersionUID = -2417336503055367646L;
	/**
	 * Static, so one array is shared by every instance and by all code using this class.
	 * Serialization skips static fields, so it does not travel with a serialized instance, and
	 * toString leaves it out.
	 */
	public static String[] filtersArray;
	/**
	 * Each int filter field starts at 0 until its setter is called, so a caller also sees 0 for a
	 * filter that was never set.
	 */
	private int brand;
	private int subbrand;
	private int price;
	private int years;
	private int kilometre;
	private int transmission;
	private int gas;
	private int color;
	private int source;
	private int classs;
	private int aid;
	private int cid;
	private int imvi;
	private int countryType;
	private int sameBrand;
	/**
	 * samePrice, keyWordBrand and carbrandname are the only String fields. They start as null, and
	 * toString then prints the word null for them.
	 */
	private String samePrice;
	private String keyWordBrand;
	private int searchtype;
	private int fromwhere;
	private String carbrandname;
	private int cartype;

	public int getSubbrand() {
		return subbrand;
	}
	public void setSubbrand(int subbrand) {
		this.subbrand = subbrand;
	}
	public int getBrand() {
		return brand;
	}
	public void setBrand(int brand) {
		this.brand = brand;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getYears() {
		return years;
	}
	public void setYears(int years) {
		this.years = years;
	}
	public int getKilometre() {
		return kilometre;
	}
	public void setKilometre(int kilometre) {
		this.kilometre = kilometre;
	}
	public int getTransmission() {
		return transmission;
	}
	public void setTransmission(int transmission) {
		this.transmission = transmission;
	}
	public int getGas() {
		return gas;
	}
	public void setGas(int gas) {
		this.gas = gas;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public int getClasss() {
		return classs;
	}
	public void setClasss(int classs) {
		this.classs = classs;
	}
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
	public int getImvi() {
		return imvi;
	}
	public void setImvi(int imvi) {
		this.imvi = imvi;
	}
	public int getCountryType() {
		return countryType;
	}
	public void setCountryType(int countryType) {
		this.countryType = countryType;
	}
	public int getSameBrand() {
		return sameBrand;
	}
	public void setSameBrand(int sameBrand) {
		this.sameBrand = sameBrand;
	}
	public String getSamePrice() {
		return samePrice;
	}
	public void setSamePrice(String samePrice) {
		this.samePrice = samePrice;
	}
	public String getKeyWordBrand() {
		return keyWordBrand;
	}
	public void setKeyWordBrand(String keyWordBrand) {
		this.keyWordBrand = keyWordBrand;
	}
	public int getSearchtype() {
		return searchtype;
	}
	public void setSearchtype(int searchtype) {
		this.searchtype = searchtype;
	}
	public int getFromwhere() {
		return fromwhere;
	}
	public void setFromwhere(int fromwhere) {
		this.fromwhere = fromwhere;
	}
	public String getCarbrandname() {
		return carbrandname;
	}
	public void setCarbrandname(String carbrandname) {
		this.carbrandname = carbrandname;
	}
	public int getCartype() {
		return cartype;
	}
	public void setCartype(int cartype) {
		this.cartype = cartype;
	}
	/**
	 * Builds the text by plain concatenation in declaration order. For example, brand 3 and an
	 * unset keyWordBrand give "FilterChooseMessage [brand=3, ..., keyWordBrand=null, ...]".
	 */
	@Override
	public String toString() {
		return "FilterChooseMessage [brand=" + brand + ", subbrand="
				+ subbrand + ", price=" + price + ", years=" + years
				+ ", kilometre=" + kilometre + ", transmission=" + transmission
				+ ", gas=" + gas + ", color=" + color + ", source=" + source
				+ ", classs=" + classs + ", aid=" + aid + ", cid=" + cid
				+ ", imvi=" + imvi + ", countryType=" + countryType
				+ ", sameBrand=" + sameBrand + ", samePrice=" + samePrice
				+ ", keyWordBrand=" + keyWordBrand + ", searchtype="
				+ searchtype + ", fromwhere=" + fromwhere + ", carbrandname="
				+ carbrandname + ", cartype=" + cartype + "]";
	}
	
}
