/*
 * Holds one message's text, a date string and an int type, with plain getters and setters that do
 * no checks or conversion.
 */
package com.obvoza.redusedcar.entity;

public class ChatMessage {
	private String message;
	private String date;
	private int type;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
