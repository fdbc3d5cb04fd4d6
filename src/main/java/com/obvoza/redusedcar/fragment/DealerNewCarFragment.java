package com.obvoza.redusedcar.fragment;

import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.showcarlist.DealerPriceShowCarList;
import com.obvoza.redusedcar.showcarlist.DealerShowCarList;

public class DealerNewCarFragment extends NewCarFragment {
	
	protected int dealerid;
	
	public DealerNewCarFragment() {
		// Every instance starts with a fresh filter whose cartype is 0. The dealer constructor
		// calls this() so it gets the same filter.
		filterChooseMessage = new FilterChooseMessage();
		filterChooseMessage.setCartype(0);
	}
	
	public DealerNewCarFragment(int dealerid) {
		this();
		// If the no-argument constructor is used, dealerid stays 0 and every list below is built
		// with 0.
		this.dealerid = dealerid;
	}
	
	@Override
	protected void initBaseShowCarList() {
		dsc = new DealerShowCarList(1, dealerid);
		tsc = new DealerShowCarList(1, dealerid);
		psc = new DealerPriceShowCarList(dealerid);
	}
}
