package com.obvoza.redusedcar.fragment;

import android.os.Bundle;

import com.obvoza.redusedcar.showcarlist.DealerPriceShowCarList;
import com.obvoza.redusedcar.showcarlist.DealerShowCarList;

public class DealerUsedCarFragment extends UsedCarFragment {
	protected int dealerid;

	public DealerUsedCarFragment() {

	}

	/**
	 * This does not call this(), so filterChooseMessage is left as the base class set it. dealerid
	 * is kept in the arguments too, so a fragment that the system re-creates with the
	 * no-argument constructor reads it back.
	 */
	public DealerUsedCarFragment(int dealerid) {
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
		lsc = new DealerShowCarList(4, dealerid);
		asc = new DealerShowCarList(5, dealerid);
	}
}
