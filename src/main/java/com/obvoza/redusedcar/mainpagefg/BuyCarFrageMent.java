/*
 * Hosts the buy-car tab: it wires a search box, a filter button and a city selector, and embeds a
 * UsedCarFragment listing in the frame_buycar container. Clicks open other activities, and only
 * the filter one is started for a result. The FilterChooseMessage it returns replaces the current
 * one and is pushed into the embedded list through doFilterChooseMessage.
 */
package com.obvoza.redusedcar.mainpagefg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvoza.redusedcar.base.BaseCarFragment;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.fragment.UsedCarFragment;
import com.obvoza.sellusedcar.activity.FilterCarActivity;
import com.obvoza.sellusedcar.activity.ImagePickerActivity;
import com.obvoza.sellusedcar.activity.SearchCarActivity;
import com.obvoza.www.sellusedcar.activity.R;

@SuppressLint("ValidFragment")
public class BuyCarFrageMent extends Fragment implements View.OnClickListener {

	private FragmentManager fm;
	/**
	 * The embedded list fragment that returned filters are forwarded to; it is null until
	 * initFragment has run, hence the null check in onActivityResult.
	 */
	private BaseCarFragment baseCarFragment;
	private TextView edt_search;
	private TextView txtFiltrate;
	/**
	 * Current filter criteria: initFragment starts it empty and FilterCarActivity's result
	 * replaces it.
	 */
	private FilterChooseMessage filterChooseMessage;
	private TextView city_select;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_buycar, container, false);
		// fm must be assigned before initFragment, which begins its transaction on it.
		fm = getFragmentManager();
		initViewAndListener(view);
		// Runs on every view creation, so each creation puts a new UsedCarFragment with a fresh
		// FilterChooseMessage in place of the one before.
		initFragment();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViewAndListener(View view) {
		edt_search = (TextView) view.findViewById(R.id.search_edit);
		txtFiltrate = (TextView) view.findViewById(R.id.buycar_filter);
		city_select  = (TextView) view.findViewById(R.id.city_select);
		city_select.setOnClickListener(this);
		edt_search.setOnClickListener(this);
		txtFiltrate.setOnClickListener(this);
	}

	public void initFragment() {
		filterChooseMessage = new FilterChooseMessage();
		baseCarFragment = new UsedCarFragment(filterChooseMessage, true);
		FragmentTransaction ft = fm.beginTransaction();
		// replace takes out whatever already sits in frame_buycar, so repeated calls leave one
		// list fragment under the tag usedCarFm.
		ft.replace(R.id.frame_buycar, baseCarFragment, "usedCarFm");
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_select:
			Intent intentImagePicker = new Intent(getActivity(),ImagePickerActivity.class);
			startActivity(intentImagePicker);
			break;
		case R.id.search_edit:
			Intent intentSearch = new Intent(getActivity(), SearchCarActivity.class);
			// This tab passes cartype 0 to SearchCarActivity.
			intentSearch.putExtra("cartype", 0);
			startActivity(intentSearch);
			break;
		case R.id.buycar_filter:
			Intent intentFilter = new Intent(getActivity(),FilterCarActivity.class);
			// Request code 1000 is the code onActivityResult matches to read the returned filter.
			startActivityForResult(intentFilter, 1000);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1000:
			// resultCode is not consulted: a non-null data Intent alone triggers the update, and
			// its filterChooseMessage extra becomes the new current filter.
			if (data != null) {
				filterChooseMessage = (FilterChooseMessage) data.getSerializableExtra("filterChooseMessage");
				Log.i("zl", filterChooseMessage.toString());
				if(baseCarFragment != null){
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
				}
			}
			break;

		default:
			break;
		}
	}

}
