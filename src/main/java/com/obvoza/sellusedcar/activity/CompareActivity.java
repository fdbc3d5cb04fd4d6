/*
 * Lists the cars stored locally for comparison and lets the user either compare the ticked cars or
 * delete them. initSqlData loads every CarDetailMessage row through SqlImpl and fillData copies
 * each into a DefaultDataMessage for the checkbox adapter. The edit button switches the action
 * button between compare mode (flag 0) and delete mode (flag 1). validate collects the ticked
 * cars, and the action either opens CompareInfoActivity with them or deletes them, reloads, and
 * stores the new count as pkCount.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.adapter.DefaultAdapter;
import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.www.sellusedcar.activity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompareActivity extends BaseActivity implements View.OnClickListener {
	private ListView comparelistview;
	private DefaultAdapter compareAdapter;
	private LinearLayout backtocardetail;
	private ArrayList<DefaultDataMessage> list;
	private TextView editCompare;
	private TextView addCompare;
	private UserdCarApp app;
	private SqlImpl sqlImpl;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private List<CarDetailMessage> data;
	/**
	 * Checkbox states from the adapter, one per row in the same order as data.
	 */
	private ArrayList<Boolean> mCheckedStates;
	/**
	 * Ticked cars rebuilt by each validate call and used by both the compare and delete actions.
	 */
	private List<CarDetailMessage> comparelist;
	/**
	 * 0 means the action button compares, 1 means it deletes; the edit button toggles it.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compare);
		initViewAndListener();
		initDataAndAdapter();
	}

	public void initViewAndListener() {
		backtocardetail = (LinearLayout) findViewById(R.id.backto_cardetail);
		editCompare = (TextView) findViewById(R.id.compare_edit);
		addCompare = (TextView) findViewById(R.id.add_compare);
		comparelistview = (ListView) findViewById(R.id.compare_listview);
		backtocardetail.setOnClickListener(this);
		editCompare.setOnClickListener(this);
		addCompare.setOnClickListener(this);
	}

	public void initDataAndAdapter() {
		sharedPreferences = getSharedPreferences("userdcar", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		app = (UserdCarApp) getApplication();
		sqlImpl = SqlImpl.getInstance(app);
		list = new ArrayList<DefaultDataMessage>();
		comparelist = new ArrayList<CarDetailMessage>();
		initSqlData();
		compareAdapter = new DefaultAdapter(this, list, true);
		comparelistview.setAdapter(compareAdapter);

	}

	public void initSqlData() {
		data = sqlImpl.findAll(CarDetailMessage.class);
		// fillData only adds rows when list is empty, so it has to be cleared first or a reload
		// after deletion would keep the old rows.
		list.clear();
		if (data.size() > 0) {
			fillData(data);
		}
	}

	public void fillData(List<CarDetailMessage> data) {
		// Rows keep the order of data, which lets validate map a checkbox index straight to
		// data.get(i).
		if (list.size() == 0) {
			for (int i = 0; i < data.size(); i++) {
				CarDetailMessage carmsg = data.get(i);
				DefaultDataMessage message = new DefaultDataMessage();
				message.setId(carmsg.getId());
				message.setCarname(carmsg.getCarname());
				message.setPrice(carmsg.getPrice());
				message.setKilometre(carmsg.getKilometre());
				message.setMainpic(carmsg.getMainpic());
				message.setRegdate(carmsg.getRegdate());
				message.setListtime(carmsg.getListtime());
				list.add(message);
			}
		}
	}

	public void handleCallBack(Message msg) {

	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backto_cardetail:
			finish();
			break;
		case R.id.compare_edit:
			if (flag == 0) {
				addCompare.setText("删除");
				editCompare.setText("取消");
				flag = 1;
			} else {
				addCompare.setText("开始对比");
				editCompare.setText("编辑");
				flag = 0;
			}
			break;
		case R.id.add_compare:
			if (validate()) {
				if (flag == 0) {
					Intent intent = new Intent(this, CompareInfoActivity.class);
					intent.putExtra("carmessageinfo",
							(Serializable) comparelist);
					startActivity(intent);
				} else {
					for (int i = 0; i < comparelist.size(); i++) {
						sqlImpl.deleteByWhere(CarDetailMessage.class,
								"id=" + comparelist.get(i).getId());
					}
					// Reloading after the deletes refreshes both data and list, so the count saved
					// next is what remains in storage.
					initSqlData();
					editor.putInt("pkCount", data.size());
					editor.commit();
					compareAdapter.changeListData(list);
				}
			} else {
				Toast.makeText(this, "请选择对比项", Toast.LENGTH_SHORT).show();
			}

			break;

		}

	}

	public boolean validate() {
		// Cleared first so an earlier selection does not carry over; for example, ticks on rows 0
		// and 2 give data.get(0) and data.get(2), and no ticks makes validate return false.
		comparelist.clear();
		mCheckedStates = compareAdapter.getCheckedState();
		for (int i = 0; i < mCheckedStates.size(); i++) {
			if (mCheckedStates.get(i)) {
				comparelist.add(data.get(i));
			}
		}
		if (comparelist.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

}
