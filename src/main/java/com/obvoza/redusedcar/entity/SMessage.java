/*
 * Holds one page of DefaultDataMessage entries together with its PageTableMessage, adding both to
 * what BaseMessage carries. Both are null until set.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

import java.util.List;

public class SMessage extends BaseMessage{
	private PageTableMessage page;
	private List<DefaultDataMessage> list;
	
	public PageTableMessage getPage() {
		return page;
	}
	public void setPage(PageTableMessage page) {
		this.page = page;
	}
	public List<DefaultDataMessage> getList() {
		return list;
	}
	public void setList(List<DefaultDataMessage> list) {
		this.list = list;
	}
}
