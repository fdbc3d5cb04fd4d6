/*
 * Mutable holder for three path or name strings and an int count, each with a getter and setter
 * and no validation. The strings are null and piccounts is 0 until they are set.
 */
package com.obvoza.redusedcar.entity;

public class LocalListPicData {
	private String filePathName;
	private String fileName;
	private String firstPicPath;
	private int piccounts;

	public String getFilePathName() {
		return filePathName;
	}
	public void setFilePathName(String filePathName) {
		this.filePathName = filePathName;
	}

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFirstPicPath() {
		return firstPicPath;
	}
	public void setFirstPicPath(String firstPicPath) {
		this.firstPicPath = firstPicPath;
	}

	public int getPiccounts() {
		return piccounts;
	}
	public void setPiccounts(int piccounts) {
		this.piccounts = piccounts;
	}
}
