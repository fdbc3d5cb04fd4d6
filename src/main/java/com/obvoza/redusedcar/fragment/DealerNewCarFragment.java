package com.obvoza.redusedcar.fragment;

import android.os.Bundle;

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
		// dealerid is kept in the arguments too, so a fragment that the system re-creates with the
		// no-argument constructor reads it back.
		this.dealerid = dealerid;
		Bundle args = new Bundle();
		args.putInt("dealerid", dealerid);
		setArguments(args);
	}
	
	@Override
	protected void initBaseShowCarList() {
		if (getArguments() != null) {
			dealerid = getArguments().getInt("dealerid");
		}
		dsc = new DealerShowCarList(1, dealerid);
		tsc = new DealerShowCarList(1, dealerid);
		psc = new DealerPriceShowCarList(dealerid);
	}
}
