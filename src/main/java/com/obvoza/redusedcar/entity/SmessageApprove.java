/*
 * Holds one page of ForTheCarApproveMessage entries and its PageTableMessage on top of
 * BaseMessage. Both are null until set, and the setters keep the given references.
 */
package com.obvoza.redusedcar.entity;

import com.obvoza.redusedcar.base.BaseMessage;

import java.util.List;

public class SmessageApprove extends BaseMessage {
	private PageTableMessage page;
	private List<ForTheCarApproveMessage> list;

	public List<ForTheCarApproveMessage> getList() {
		return list;
	}

	public void setList(List<ForTheCarApproveMessage> list) {
		this.list = list;
	}

	public PageTableMessage getPage() {
		return page;
	}

	public void setPage(PageTableMessage page) {
		this.page = page;
	}

}
