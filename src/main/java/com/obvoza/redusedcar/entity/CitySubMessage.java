/*
 * Read-only pair of an int id and a name; the class offers getters only.
 */
package com.obvoza.redusedcar.entity;

public class CitySubMessage {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
