/*
 * Loads the filtered car list page by page for one sort order, and picks a cache name per order so
 * each sort keeps its own cached list.
 */
package com.obvoza.redusedcar.showcarlist;

import com.obvoza.redusedcar.base.BaseShowCarList;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.model.DefaultShowCarListModel;
import com.obvoza.redusedcar.util.HttpDataRequest;

public class DefaultShowCarList extends BaseShowCarList {

	private int orderby;

	public DefaultShowCarList() {
	}

	public DefaultShowCarList(FilterChooseMessage filterChooseMessage,
			int orderby) {
		super(filterChooseMessage);
		this.orderby = orderby;
		// Orders 1 to 5 map to their own cache names; any other value falls back to the default
		// list's name, e.g. orderby 7 reads and writes DefaultListMessage.
		switch (orderby) {
		case 1:
			cacheName = "DefaultListMessage";
			break;
		case 2:
			cacheName = "PriceUpListMessage";
			break;
		case 3:
			cacheName = "PriceDownListMessage";
			break;
		case 4:
			cacheName = "KilometreListMessage";
			break;
		case 5:
			cacheName = "AgeListMessage";
			break;
		default:
			cacheName = "DefaultListMessage";
			break;
		}
	}

	@Override
	public void request(int pageIndex) {
		DefaultShowCarListModel defaultModel = new DefaultShowCarListModel(
				pageIndex, filterChooseMessage, orderby);
		HttpDataRequest.request(defaultModel, handler);
	}

}
