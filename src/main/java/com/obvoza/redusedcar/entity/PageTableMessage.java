/*
 * Read-only paging figures, totalCount, currentPage and pageSize, each an int that is 0 until
 * filled.
 */
package com.obvoza.redusedcar.entity;

public class PageTableMessage {
	private int totalCount;
	private int currentPage;
	private int pageSize;

	public int getTotalCount() {
		return totalCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}
}
