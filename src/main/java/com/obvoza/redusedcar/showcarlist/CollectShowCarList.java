/*
 * Loads the collected-cars list in a fixed sort order given at construction; the no-argument
 * constructor leaves it at 0.
 */
package com.obvoza.redusedcar.showcarlist;

import com.obvoza.redusedcar.base.BaseCollectShowCarList;
import com.obvoza.redusedcar.model.CollectCarsModel;
import com.obvoza.redusedcar.util.HttpDataRequest;

public class CollectShowCarList extends BaseCollectShowCarList{
	private int orderby;
	

	public CollectShowCarList() {
		super();
	}

	public CollectShowCarList(int orderby) {
		super();
		this.orderby = orderby;
	}

	@Override
	public void request(int page) {
		// The page index is not passed on, so every call sends the same request.
		CollectCarsModel collectCarsModel = new CollectCarsModel(orderby);
		HttpDataRequest.request(collectCarsModel, handler);

	}

}
