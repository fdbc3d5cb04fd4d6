/*
 * Reuses UsedCarFragment but fills all five of its lists with collection-backed list types.
 */
package com.obvoza.redusedcar.fragment;

import com.obvoza.redusedcar.showcarlist.CollectPriceShowCarList;
import com.obvoza.redusedcar.showcarlist.CollectShowCarList;

public class CollectUsedCarFragment extends UsedCarFragment {
	@Override
	protected void initBaseShowCarList() {
		dsc = new CollectShowCarList(1);
		tsc = new CollectShowCarList(1);
		psc = new CollectPriceShowCarList(filterChooseMessage);
		// Used-car screens add lsc and asc; they differ from dsc only in the number passed in.
		lsc = new CollectShowCarList(4);
		asc = new CollectShowCarList(5);
	}
}
