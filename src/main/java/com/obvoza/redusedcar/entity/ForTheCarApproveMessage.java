/*
 * Holds one entry of the list that SmessageApprove carries: two int fields and five String fields,
 * each behind a plain getter and setter, with toString printing all seven.
 */
package com.obvoza.redusedcar.entity;

public class ForTheCarApproveMessage {
	private int l_id;
	private String on_name;
	private String word;
	private String telephone;
	/**
	 * isshow is kept as text, not a boolean, so callers compare its string value. It is null until
	 * set.
	 */
	private String isshow;
	private int l_orderid;	
	private String pic_url;
	
	public int getL_id() {
		return l_id;
	}
	public void setL_id(int l_id) {
		this.l_id = l_id;
	}
	public String getOn_name() {
		return on_name;
	}
	public void setOn_name(String on_name) {
		this.on_name = on_name;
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
	public int getL_orderid() {
		return l_orderid;
	}
	public void setL_orderid(int l_orderid) {
		this.l_orderid = l_orderid;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	/**
	 * Prints the fields in declaration order. Unset Strings appear as null and unset ints as 0.
	 */
	@Override
	public String toString() {
		return "ForTheCarApproveMessage [l_id=" + l_id + ", on_name="
				+ on_name + ", word=" + word + ", telephone=" + telephone
				+ ", isshow=" + isshow + ", l_orderid=" + l_orderid
				+ ", pic_url=" + pic_url + "]";
	}
	
}
