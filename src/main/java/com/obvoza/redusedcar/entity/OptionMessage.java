/*
 * Stores an option row. _id carries afinal's @Id mapping to the _id column and is separate from
 * the id returned by getId.
 */
package com.obvoza.redusedcar.entity;

import net.tsz.afinal.annotation.sqlite.Id;

public class OptionMessage {
	@Id(column = "_id")
	private int _id;
	private int id;
	private String name;
	private String category;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
}
