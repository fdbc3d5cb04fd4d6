/*
 * Shows side-by-side details for the cars chosen on the compare screen, taken from the
 * "carmessageinfo" extra. The gallery and the detail list both use that list: selecting or
 * clicking a car in the gallery tells CompareCarAdapter to change which car's details it shows.
 */
package com.obvoza.sellusedcar.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvoza.redusedcar.adapter.CompareCarAdapter;
import com.obvoza.redusedcar.adapter.GalleryCompareAdapter;
import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.www.sellusedcar.activity.R;
import com.scvngr.levelup.views.gallery.AdapterView;
import com.scvngr.levelup.views.gallery.Gallery;

import java.util.List;

public class CompareInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private List<CarDetailMessage> list;
	private LinearLayout backto_comparelist;
	private Gallery gallery;
	private GalleryCompareAdapter galleryAdapter;
	private CompareCarAdapter carAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compare_info);
		// Expected to be the Serializable list that CompareActivity puts under this key.
		list = (List<CarDetailMessage>) getIntent().getSerializableExtra(
				"carmessageinfo");
		initViewAndListener();
		initDataAndAdapter();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_compare_info, menu);
		return true;
	}

	public void initViewAndListener() {
		backto_comparelist = (LinearLayout) findViewById(R.id.backto_comparelist);
		listView = (ListView) findViewById(R.id.compareinfo);
		gallery = (Gallery) findViewById(R.id.gallery_compare);
		backto_comparelist.setOnClickListener(this);
		// The listener uses carAdapter, which is only assigned in initDataAndAdapter; it is
		// created there before the gallery gets its adapter, so selections arrive after it exists.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				carAdapter.changeselectid(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public void initDataAndAdapter() {
		carAdapter = new CompareCarAdapter(list, this);
		// Gallery clicks go to changeListData and selections go to changeselectid, both with the
		// gallery position.
		galleryAdapter = new GalleryCompareAdapter(list, this) {
			public void handleClick(int position) {
				carAdapter.changeListData(position);
			}
		};
		listView.setAdapter(carAdapter);
		gallery.setAdapter(galleryAdapter);
	}

	/**
	 * This screen sends no requests, so there is nothing to handle.
	 */
	public void handleCallBack(Message msg) {

	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backto_comparelist:
			finish();
			break;
		}
	}

}
