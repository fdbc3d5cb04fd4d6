/*
 * Holds a login reply on top of BaseMessage: the text fields succ, msg, userid and username, three
 * int flags and a phone number. Each sits behind a plain getter and setter.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

public class LoginMessage extends BaseMessage{
	/**
	 * succ and tel start as an empty string rather than null, so their getters return "" until a
	 * setter replaces them.
	 */
	private String succ = "";
	private String msg;
	private String userid;
	private String username;
	private int isreadprice;
	private int isdealer;
	private int ischeck;
	
	private String tel = "";
	
	public String getSucc() {
		return succ;
	}
	public void setSucc(String succ) {
		this.succ = succ;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getIsreadprice() {
		return isreadprice;
	}
	public void setIsreadprice(int isreadprice) {
		this.isreadprice = isreadprice;
	}
	public int getIsdealer() {
		return isdealer;
	}
	public void setIsdealer(int isdealer) {
		this.isdealer = isdealer;
	}
	
	/**
	 * Leaves out ischeck and tel, so those two values never appear in this text.
	 */
	@Override
	public String toString() {
		return "LoginMessage [succ=" + succ + ", msg=" + msg + ", userid="
				+ userid + ", username=" + username + ", isreadprice="
				+ isreadprice + ", isdealer=" + isdealer 
				+ "]";
	}
	public int getIscheck() {
		return ischeck;
	}
	public void setIscheck(int ischeck) {
		this.ischeck = ischeck;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
}
