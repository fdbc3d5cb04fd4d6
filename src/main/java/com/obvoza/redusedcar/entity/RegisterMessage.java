/*
 * Mutable holder for registration input: two ints, type and companytype, and four strings, each
 * with a plain getter and setter. Nothing is checked or trimmed, and password is kept exactly as
 * given. Unset ints read as 0 and unset strings as null.
 */
package com.obvoza.redusedcar.entity;

public class RegisterMessage {
	private int type;
	private String password;
	private String name;
	private String phonenm;
	private String companyname;
	private int companytype;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getPhonenm() {
		return phonenm;
	}
	public void setPhonenm(String phonenm) {
		this.phonenm = phonenm;
	}

	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public int getCompanytype() {
		return companytype;
	}
	public void setCompanytype(int companytype) {
		this.companytype = companytype;
	}
}
