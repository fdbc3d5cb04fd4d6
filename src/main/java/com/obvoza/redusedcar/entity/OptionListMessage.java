/*
 * Carries ten OptionMessage lists on top of BaseMessage, one per group such as price, age, gas or
 * picture, each behind a plain getter and setter.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

import java.util.List;

public class OptionListMessage extends BaseMessage{
	/**
	 * Every list is null until its setter runs, so callers must check for null before iterating,
	 * even for a group with no entries.
	 */
	private	List<OptionMessage>	price;
	private	List<OptionMessage>	age;
	private	List<OptionMessage>	kilometre;
	private	List<OptionMessage>	transmission;
	private	List<OptionMessage>	gas;
	private	List<OptionMessage>	color;
	private	List<OptionMessage>	source;
	private	List<OptionMessage>	model;
	private	List<OptionMessage>	country;
	private	List<OptionMessage>	picture;
	
	public List<OptionMessage> getPrice() {
		return price;
	}
	/**
	 * Each setter stores the given list itself, so later changes the caller makes to that list
	 * show through the getter.
	 */
	public void setPrice(List<OptionMessage> price) {
		this.price = price;
	}
	public List<OptionMessage> getAge() {
		return age;
	}
	public void setAge(List<OptionMessage> age) {
		this.age = age;
	}
	public List<OptionMessage> getKilometre() {
		return kilometre;
	}
	public void setKilometre(List<OptionMessage> kilometre) {
		this.kilometre = kilometre;
	}
	public List<OptionMessage> getTransmission() {
		return transmission;
	}
	public void setTransmission(List<OptionMessage> transmission) {
		this.transmission = transmission;
	}
	public List<OptionMessage> getGas() {
		return gas;
	}
	public void setGas(List<OptionMessage> gas) {
		this.gas = gas;
	}
	public List<OptionMessage> getColor() {
		return color;
	}
	public void setColor(List<OptionMessage> color) {
		this.color = color;
	}
	public List<OptionMessage> getSource() {
		return source;
	}
	public void setSource(List<OptionMessage> source) {
		this.source = source;
	}
	public List<OptionMessage> getModel() {
		return model;
	}
	public void setModel(List<OptionMessage> model) {
		this.model = model;
	}
	public List<OptionMessage> getCountry() {
		return country;
	}
	public void setCountry(List<OptionMessage> country) {
		this.country = country;
	}
	public List<OptionMessage> getPicture() {
		return picture;
	}
	public void setPicture(List<OptionMessage> picture) {
		this.picture = picture;
	}
	/**
	 * Each list is printed by its own toString, which calls toString on every OptionMessage
	 * element. A null list prints as null and an empty one as [].
	 */
	@Override
	public String toString() {
		return "OptionListMessage [price=" + price + ", age=" + age
				+ ", kilometre=" + kilometre + ", transmission=" + transmission
				+ ", gas=" + gas + ", color=" + color + ", source=" + source
				+ ", model=" + model + ", country=" + country + ", picture="
				+ picture + "]";
	}
	
}
