/*
 * Carries one entry of the list that MyListConsultMessage holds, and every one of its 35 fields is
 * a String. Numbers such as price, year or kilometre therefore arrive as text and must be parsed
 * by the caller. Each getter and setter stores or returns the same reference with no checks. Every
 * field is null until set.
 */
package com.obvoza.redusedcar.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives the id from the class shape. Adding, removing or
 * retyping a field changes that id, and older serialized instances then fail to load with
 * InvalidClassException.
 */
public class MyConsultMessage implements Serializable{
	/**
	 * The 23 fields prefixed p_ run through p_reply_info. None is checked or trimmed on set, so an
	 * empty string and null stay distinct values.
	 */
	private String p_id;
	private String p_contact_name;
	private String p_contact_tel;

	private String p_brand;
	private String p_subbrand;
	private String p_name;
	private String p_allname;
	private String p_keyword;
	private String p_country;
	private String p_transmission;
	private String p_year;
	private String p_details;
	private String p_question;
	private String p_model;
	private String p_addtime;
	private String p_pics;
	private String p_mainpic;
	private String p_month;
	private String p_gas;
	/**
	 * Like p_year and p_kilometre, the price is text. A value such as "12.5" must be parsed by the
	 * caller, and a null or empty value makes Integer.parseInt or Double.parseDouble throw.
	 */
	private String p_price;
	private String p_kilometre;
	private String p_reply_times;
	private String p_reply_info;
	/**
	 * The remaining 12 fields follow without the p_ prefix. id is separate from p_id, so setting
	 * one leaves the other unchanged.
	 */
	private String id;
	private String p_subsubbrand;
	private String aid;
	private String cid;
	/**
	 * These names differ from the similar fields of ForTheCarApproveMessage (on_name, l_orderid
	 * held as int, pic_url). Copying between the two types by matching name carries only word,
	 * telephone and isshow.
	 */
	private String onname;
	private String word;
	private String telephone;
	private String isshow;
	private String orderid;
	private String pic;
	private String usersubmit;
	private String reply;
	public String getP_id() {
		return p_id;
	}
	public void setP_id(String p_id) {
		this.p_id = p_id;
	}
	public String getP_contact_name() {
		return p_contact_name;
	}
	public void setP_contact_name(String p_contact_name) {
		this.p_contact_name = p_contact_name;
	}
	public String getP_contact_tel() {
		return p_contact_tel;
	}
	public void setP_contact_tel(String p_contact_tel) {
		this.p_contact_tel = p_contact_tel;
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
	public String getP_question() {
		return p_question;
	}
	public void setP_question(String p_question) {
		this.p_question = p_question;
	}
	public String getP_model() {
		return p_model;
	}
	public void setP_model(String p_model) {
		this.p_model = p_model;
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
	public String getP_month() {
		return p_month;
	}
	public void setP_month(String p_month) {
		this.p_month = p_month;
	}
	public String getP_gas() {
		return p_gas;
	}
	public void setP_gas(String p_gas) {
		this.p_gas = p_gas;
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
	public String getP_reply_times() {
		return p_reply_times;
	}
	public void setP_reply_times(String p_reply_times) {
		this.p_reply_times = p_reply_times;
	}
	public String getP_reply_info() {
		return p_reply_info;
	}
	public void setP_reply_info(String p_reply_info) {
		this.p_reply_info = p_reply_info;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getP_subsubbrand() {
		return p_subsubbrand;
	}
	public void setP_subsubbrand(String p_subsubbrand) {
		this.p_subsubbrand = p_subsubbrand;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getOnname() {
		return onname;
	}
	public void setOnname(String onname) {
		this.onname = onname;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getIsshow() {
		return isshow;
	}
	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUsersubmit() {
		return usersubmit;
	}
	public void setUsersubmit(String usersubmit) {
		this.usersubmit = usersubmit;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	/**
	 * Lists all fields in declaration order, so a field added to the class must also be added here
	 * to appear. A null field prints as null.
	 */
	@Override
	public String toString() {
		return "MyConsultMessage [p_id=" + p_id + ", p_contact_name="
				+ p_contact_name + ", p_contact_tel=" + p_contact_tel
				+ ", p_brand=" + p_brand + ", p_subbrand=" + p_subbrand
				+ ", p_name=" + p_name + ", p_allname=" + p_allname
				+ ", p_keyword=" + p_keyword + ", p_country=" + p_country
				+ ", p_transmission=" + p_transmission + ", p_year=" + p_year
				+ ", p_details=" + p_details + ", p_question=" + p_question
				+ ", p_model=" + p_model + ", p_addtime=" + p_addtime
				+ ", p_pics=" + p_pics + ", p_mainpic=" + p_mainpic
				+ ", p_month=" + p_month + ", p_gas=" + p_gas + ", p_price="
				+ p_price + ", p_kilometre=" + p_kilometre
				+ ", p_reply_times=" + p_reply_times + ", p_reply_info="
				+ p_reply_info + ", id=" + id + ", p_subsubbrand="
				+ p_subsubbrand + ", aid=" + aid + ", cid=" + cid
				+ ", onname=" + onname + ", word=" + word + ", telephone="
				+ telephone + ", isshow=" + isshow + ", orderid=" + orderid
				+ ", pic=" + pic + ", usersubmit=" + usersubmit + ", reply="
				+ reply + "]";
	}

	
}
