/*
 * Row model for the letter-grouped lists: id, name, imageUrl, a sortLetters key and an optional
 * city list, all freely settable. FilterContentAdapter groups rows on the first char of
 * sortLetters, so a non-null sortLetters must be non-empty.
 */
package com.obvoza.redusedcar.entity;

import java.util.List;

public class SortMessage {
	private int id;
	private String name;
	private String imageUrl;
	private String sortLetters;
	private List<CitySubMessage> city;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public List<CitySubMessage> getCity() {
		return city;
	}
	public void setCity(List<CitySubMessage> city) {
		this.city = city;
	}
}
