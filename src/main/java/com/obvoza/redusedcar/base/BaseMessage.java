/*
 * Parse result every model returns; an istoken of "0" is what the request classes take as an
 * expired token.
 */
package com.obvoza.redusedcar.base;

public class BaseMessage {
	
	public String istoken;
	public String getIstoken() {
		return istoken;
	}
	public void setIstoken(String istoken) {
		this.istoken = istoken;
	}

}
