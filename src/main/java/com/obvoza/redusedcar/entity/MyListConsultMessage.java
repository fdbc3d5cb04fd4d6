/*
 * Pairs a PageTableMessage with the list of MyConsultMessage entries for it. Both are null until
 * set, and the setters keep the caller's references.
 */
package com.obvoza.redusedcar.entity;

import java.util.List;

public class MyListConsultMessage {
	private PageTableMessage page;
	private List<MyConsultMessage> list;
	public PageTableMessage getPage() {
		return page;
	}
	public void setPage(PageTableMessage page) {
		this.page = page;
	}
	public List<MyConsultMessage> getList() {
		return list;
	}
	public void setList(List<MyConsultMessage> list) {
		this.list = list;
	}
	
	
}
