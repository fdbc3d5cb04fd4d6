/*
 * Pairs a numbered, named entry with its list of CitySubMessage children; the setter stores the
 * given list reference and the getter returns it as is.
 */
package com.obvoza.redusedcar.entity;

import java.util.List;

public class CityMessage {
	private int id;
	private String name;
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

	public List<CitySubMessage> getCity() {
		return city;
	}
	public void setCity(List<CitySubMessage> city) {
		this.city = city;
	}
}
