package com.obvoza.redusedcar.fragment;

import com.obvoza.redusedcar.showcarlist.DealerPriceShowCarList;
import com.obvoza.redusedcar.showcarlist.DealerShowCarList;

public class DealerUsedCarFragment extends UsedCarFragment {
	protected int dealerid;

	public DealerUsedCarFragment() {

	}

	/**
	 * This does not call this(), so filterChooseMessage is left as the base class set it. With the
	 * no-argument constructor, dealerid stays 0.
	 */
	public DealerUsedCarFragment(int dealerid) {
		this.dealerid = dealerid;
	}

	@Override
	protected void initBaseShowCarList() {
		dsc = new DealerShowCarList(1, dealerid);
		tsc = new DealerShowCarList(1, dealerid);
		psc = new DealerPriceShowCarList(dealerid);
		lsc = new DealerShowCarList(4, dealerid);
		asc = new DealerShowCarList(5, dealerid);
	}
}
