/*
 * Stored user record; afinal's @Id maps _id to the _id column, separate from the uid string. The
 * flags isdealer and ischeck are plain ints with no range check and default to 0. password is held
 * exactly as the string it was given.
 */
package com.obvoza.redusedcar.entity;

import net.tsz.afinal.annotation.sqlite.Id;

public class UserInfo {
	@Id(column = "_id")
	private int _id;
	private String uid;
	private String telnum;
	private String password;
	private int isreadprice;
	private int isdealer;
	private int ischeck;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTelnum() {
		return telnum;
	}
	public void setTelnum(String telnum) {
		this.telnum = telnum;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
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

	public int getIscheck() {
		return ischeck;
	}
	public void setIscheck(int ischeck) {
		this.ischeck = ischeck;
	}
}
