/*
 * Extends BaseMessage with succ and msg strings, read through getters only.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

public class ResponseMessage extends BaseMessage {
	private String succ;
	private String msg;

	public String getSucc() {
		return succ;
	}

	public String getMsg() {
		return msg;
	}
}
