/*
 * Reuses NewCarFragment but fills its dsc, tsc and psc lists with collection-backed list types.
 */
package com.obvoza.redusedcar.fragment;

import com.obvoza.redusedcar.showcarlist.CollectPriceShowCarList;
import com.obvoza.redusedcar.showcarlist.CollectShowCarList;

public class CollectNewCarFragment extends NewCarFragment {

	@Override
	protected void initBaseShowCarList() {
		dsc = new CollectShowCarList(1);
		tsc = new CollectShowCarList(1);
		// The price list reads the inherited filterChooseMessage when it is built here.
		psc = new CollectPriceShowCarList(filterChooseMessage);
	}

}
