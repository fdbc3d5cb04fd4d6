/*
 * Extends BaseMessage with a pic string, a token string and an int optionversion, all read through
 * getters only.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

public class IndexPicMessage extends BaseMessage {
	private String pic;
	private String token;
	private int optionversion;

	public String getPic() {
		return pic;
	}

	public String getToken() {
		return token;
	}

	public int getOptionversion() {
		return optionversion;
	}
}
