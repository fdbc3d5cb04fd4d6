/*
 * Read-only record of an int b_id with b_name and pic strings.
 */
package com.obvoza.redusedcar.entity;

public class SearchCarMessage {
	private int b_id;
	private String b_name;
	private String pic;

	public int getB_id() {
		return b_id;
	}

	public String getB_name() {
		return b_name;
	}

	public String getPic() {
		return pic;
	}
}
