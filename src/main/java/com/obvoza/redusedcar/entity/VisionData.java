/*
 * Extends BaseMessage with an int versioncode and versionname, url and content strings, all
 * read-only here.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

public class VisionData extends BaseMessage {
	private int versioncode;
	private String versionname;
	private String url;
	private String content;

	public int getVersioncode() {
		return versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}
}
