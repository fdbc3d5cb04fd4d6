/*
 * Pairs a b_name string with a list of SubSearchCarMessage entries, both exposed through getters
 * only.
 */
package com.obvoza.redusedcar.entity;

import java.util.List;

public class FilterSubBrandMessage {
	private String b_name;
	private List<SubSearchCarMessage> subbrand;

	public String getB_name() {
		return b_name;
	}

	public List<SubSearchCarMessage> getSubbrand() {
		return subbrand;
	}
}
