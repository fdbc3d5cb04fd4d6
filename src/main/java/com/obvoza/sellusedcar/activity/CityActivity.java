/*
 * Shows a two-pane province and city picker and returns the chosen city to the calling activity.
 * Province data comes from the application-wide cache on UserdCarApp when it is present; otherwise
 * a CityModel request runs and handleCallBack fills the list when the reply arrives. filledData
 * turns each CityMessage into a SortMessage with an index letter, and the list is sorted by
 * PinyinComparator so the SideBar can jump to a letter. Tapping a province fills the sub-city
 * list, and tapping a city ends the activity with result code 3000.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.adapter.FilterContentAdapter;
import com.obvoza.redusedcar.adapter.SubCityAdapter;
import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.CityMessage;
import com.obvoza.redusedcar.entity.CitySubMessage;
import com.obvoza.redusedcar.entity.SortMessage;
import com.obvoza.redusedcar.model.CityModel;
import com.obvoza.redusedcar.util.CharacterParser;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.PinyinComparator;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.usedcar.view.SideBar;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Slides the sub-city list in from the right edge; built once in initViewAndListener and
	 * played only on the first province tap.
	 */
	private Animation animation;
	/**
	 * False until the sub-city list has been shown, so later province taps swap the adapter
	 * without replaying the slide.
	 */
	private boolean flag;
	private CharacterParser characterParser;
	private LinearLayout linCityFilter;
	private ListView lvCityContent;
	private FilterContentAdapter filterContentAdapter;
	/**
	 * Sorted provinces backing filterContentAdapter; item click positions index into this list.
	 */
	private List<SortMessage> SourceDateList;
	private ListView lvSubCity;
	private SideBar sideBar;
	private TextView dialog;
	private PinyinComparator pinyinComparator;
	private SubCityAdapter subCityAdapter;
	/**
	 * Cities of the last tapped province; the sub-city click handler reads the tapped city from
	 * here by position.
	 */
	private List<CitySubMessage> lisCitySubMessages;
	private int screenW;
	/**
	 * Id of the last tapped province, sent back with the chosen city.
	 */
	private int provinceId;
	private UserdCarApp app;

	// 获取屏幕的宽度
	private void InitWidth() {
		// Must run before initViewAndListener, because the slide animation's start offset is
		// screenW; with 0 the list would not visibly slide.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		InitWidth();
		initViewAndListener();
		initData();

	}

	private void initViewAndListener() {
		// Starts screenW pixels to the right and ends at 0, so on a 1080-pixel-wide screen the
		// list moves 1080 pixels left over 300 ms and stays there.
		animation = new TranslateAnimation(screenW, 0, 0, 0);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		animation.setDuration(300);
		lisCitySubMessages = new ArrayList<CitySubMessage>();
		app = (UserdCarApp) getApplication();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		lvCityContent = (ListView) findViewById(R.id.city_content);
		sideBar = (SideBar) findViewById(R.id.city_sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		linCityFilter = (LinearLayout) findViewById(R.id.city_set_return);
		lvSubCity = (ListView) findViewById(R.id.sub_city);
		linCityFilter.setOnClickListener(this);
	}

	private void initData() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = filterContentAdapter.getPositionForSection(s
						.charAt(0));
				if (position != -1) {
					lvCityContent.setSelection(position);
				}

			}
		});

		// A list cached by an earlier run is reused, so the request is only made when nothing has
		// been loaded yet.
		if (app.cityMessages != null) {
			SourceDateList = filledData(app.cityMessages);
			Collections.sort(SourceDateList, pinyinComparator);

		} else {
			CityModel cityModel = new CityModel();
			HttpDataRequest.request(cityModel, handler);
			// Starts empty so the adapter can be built now; switchModel swaps in the data once the
			// request returns.
			SourceDateList = new ArrayList<SortMessage>();
		}
		filterContentAdapter = new FilterContentAdapter(this, SourceDateList,
				1);
		lvCityContent.setAdapter(filterContentAdapter);
		lvCityContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Marks the tapped province as selected, and notifyDataSetChanged redraws rows so
				// the highlight moves.
				filterContentAdapter.setSeclection(position);
				filterContentAdapter.notifyDataSetChanged();
				lisCitySubMessages = new ArrayList<CitySubMessage>();

				lisCitySubMessages = SourceDateList.get(position).getCity();
				provinceId = SourceDateList.get(position).getId();
				Log.i("zl", "provinceId" + provinceId);
				subCityAdapter = new SubCityAdapter(CityActivity.this,
						lisCitySubMessages);
				lvSubCity.setAdapter(subCityAdapter);
				if (!flag) {
					lvSubCity.startAnimation(animation);
					flag = true;
					lvSubCity.setVisibility(View.VISIBLE);
				}
			}
		});
		lvSubCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("provinceId", provinceId);
				intent.putExtra("cityid", lisCitySubMessages.get(position)
						.getId());
				intent.putExtra("subSearchCityName", lisCitySubMessages.get(
						position).getName());
				// Result code 3000 together with provinceId, cityid and subSearchCityName is what
				// the caller reads after this activity closes.
				setResult(3000, intent);
				finish();

			}
		});
	}

	private List<SortMessage> filledData(List<CityMessage> list) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		for (int i = 0; i < list.size(); i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(list.get(i).getName());
			sortModel.setId(list.get(i).getId());
			sortModel.setCity(list.get(i).getCity());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(list.get(i).getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// A name whose pinyin is "quanguo" is filed under "#"; any other name keeps its first
			// letter only when it is A to Z, so "beijing" gives "B" and a name starting with a
			// digit gives "#".
			if (pinyin.equals("quanguo")) {
				sortModel.setSortLetters("#");
			} else {
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.city_set_return:
			finish();
			break;
		}

	}

	@Override
	public void handleCallBack(Message msg) {

		BaseModel model = null;
		// When the message object equals this fixed string it is not cast to BaseModel, so model
		// stays null and switchModel ignores it.
		if (msg.obj != null && !msg.obj.equals("\u65e0\u7f51\u7edc\u8fde\u63a5")) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		// what 0 signals a failed request and only shows a toast; what 1 carries the parsed model.
		case 0:
			Toast.makeText(this, "\u60a8\u5f53\u524d\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG)
					.show();
			break;
		case 1:
			switchModel(model);
			break;
		}
	}

	private void switchModel(BaseModel model) {
		// instanceof is also false for null, so a null model falls through without touching the
		// list.
		if (model instanceof CityModel) {
			if (model.getResult() != null) {
				// Storing the result on the application object lets the next opening of this
				// screen skip the request.
				app.cityMessages = (List<CityMessage>) model.getResult();
				SourceDateList = filledData(app.cityMessages);
				Collections.sort(SourceDateList, pinyinComparator);
				Log.i("zl", "SourceDateList" + SourceDateList.toString());
				// The adapter was built on the earlier empty list, so the new sorted list has to
				// be handed to it.
				filterContentAdapter.changeData(SourceDateList);

			}

		}
	}
}
