/*
 * Read-only pair of an int b_id and a b_name string.
 */
package com.obvoza.redusedcar.entity;

public class SubSearchCarMessage {
	private int b_id;
	private String b_name;

	public int getB_id() {
		return b_id;
	}

	public String getB_name() {
		return b_name;
	}
}
