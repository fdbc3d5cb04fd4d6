/*
 * Runs a three-level car picker (brands, then sub-brand groups, then models) and returns the
 * choice to the caller with result code 2000. Brands come from the static
 * FinalContent.lisCarMessages when it is already loaded, and otherwise from a FilterBrandModel
 * request whose response also fills that cache. The brands are sorted by pinyin initial, and the
 * SideBar jumps between letters. Picking a brand and then a sub-brand each sends a
 * FilterSubBrandModel request through HttpDataRequest. The reply reaches handleCallBack and then
 * switchModel, where flag picks the list to fill and intSub picks the list to show, while
 * cardetailName collects the chosen names along the way.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.adapter.FilterCarSubAdapter;
import com.obvoza.redusedcar.adapter.FilterContentAdapter;
import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.FilterSubBrandMessage;
import com.obvoza.redusedcar.entity.SearchCarMessage;
import com.obvoza.redusedcar.entity.SortMessage;
import com.obvoza.redusedcar.entity.SubSearchCarMessage;
import com.obvoza.redusedcar.model.FilterBrandModel;
import com.obvoza.redusedcar.model.FilterSubBrandModel;
import com.obvoza.redusedcar.util.CharacterParser;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.PinyinComparator;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.usedcar.view.SideBar;
import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChooseCarTypeActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout car_type_return;
	private Button choose_car_type_refresh;
	private List<SortMessage> SourceDateList;
	private List<String> listData;
	private List<String> sublistData;

	private FilterContentAdapter filterContentAdapter;

	private ListView lvContent;
	private TextView dialog;
	private PinyinComparator pinyinComparator;
	private SideBar sidebar;
	private CharacterParser characterParser;
	/**
	 * Id of the model picked at the last level, sent back as carNameId.
	 */
	private int carnameid;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	private LinearLayout linSubBrand;
	private ImageView imgViewSubPhoto;
	private TextView txtSubName;

	private LinearLayout linSubSubBrand;
	private TextView txtSubSubName;

	private ProgressBar progressBar;
	/**
	 * Selects which list a sub-brand response fills: 0 fills the first level through executeSub,
	 * and 1 fills the second through executeSubSub. It is set to 1 by a first-level child click
	 * and goes back to 0 only through the car_type_main_brand_car click.
	 */
	private int flag;
	private ExpandableListView expandableListView;
	private FilterCarSubAdapter filterCarSubAdapter;
	private FilterCarSubAdapter filterSubSubAdapter;
	/**
	 * Maps each group name to its sub-brand entries, with listData holding the group names in
	 * display order; the second map and sublistData do the same for the last level.
	 */
	private HashMap<String, List<SubSearchCarMessage>> mapSubBrandMessages;
	private HashMap<String, List<SubSearchCarMessage>> mapSubSubBrandMessages;

	/**
	 * Holds 1 while the first sub-brand list is current and 2 after a sub-brand is picked.
	 * switchModel shows the first expandable list only at 1, and the first-level child click sends
	 * its request only at 1.
	 */
	private int intSub;
	private ExpandableListView exListViewTo;
	private int subCarId;
	private int secondCarId;
	private RelativeLayout relSubBrand;
	/**
	 * Built level by level and returned as SubSearchCarName: brand X sets "X ", sub-brand Y makes
	 * it "X Y", and model Z makes it "X Y Z".
	 */
	private String cardetailName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_car_type);
		initConfig();
		initViewAndListener();
		initData();
	}

	/**
	 * 设置ImageLoader的参数
	 */
	private void initConfig() {
		// Empty URIs and failed loads both show the test1 drawable; images are cached in memory
		// and on disk, decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	private void initViewAndListener() {

		dialog = (TextView) findViewById(R.id.dialog);
		listData = new ArrayList<String>();
		sublistData = new ArrayList<String>();
		mapSubBrandMessages = new HashMap<String, List<SubSearchCarMessage>>();
		mapSubSubBrandMessages = new HashMap<String, List<SubSearchCarMessage>>();
		app = (UserdCarApp) getApplication();
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
		car_type_return = (LinearLayout) findViewById(R.id.car_type_return);
		car_type_return.setOnClickListener(this);
		// 数据
		SourceDateList = new ArrayList<SortMessage>();
		choose_car_type_refresh = (Button) findViewById(R.id.choose_car_type_refresh);
		choose_car_type_refresh.setOnClickListener(this);
		lvContent = (ListView) findViewById(R.id.choose_type_content);
		// A cached brand list is used at once and the refresh button is hidden. Otherwise the list
		// stays hidden behind the refresh button until switchModel receives the FilterBrandModel
		// reply.
		if (FinalContent.lisCarMessages != null) {
			SourceDateList = filledData(FinalContent.lisCarMessages);
			// 根据a-z进行排序源数据
			Collections.sort(SourceDateList, pinyinComparator);
			choose_car_type_refresh.setVisibility(View.GONE);
		} else {
			FilterBrandModel brandModel = new FilterBrandModel();
			HttpDataRequest.request(brandModel, handler);
			choose_car_type_refresh.setVisibility(View.VISIBLE);
			lvContent.setVisibility(View.GONE);
		}
		// The adapter is bound even when SourceDateList is empty; switchModel later swaps in the
		// loaded brands through changeData.
		filterContentAdapter = new FilterContentAdapter(
				ChooseCarTypeActivity.this, SourceDateList, 0);
		lvContent.setAdapter(filterContentAdapter);
		// 设置右侧触摸监听
		sidebar = (SideBar) findViewById(R.id.car_type_sidrbar);
		sidebar.setTextView(dialog);

		relSubBrand = (RelativeLayout) findViewById(R.id.rel_car_type_manue);

		linSubBrand = (LinearLayout) findViewById(R.id.car_type_main_brand_car);
		imgViewSubPhoto = (ImageView) findViewById(R.id.car_type_filter_image);
		txtSubName = (TextView) findViewById(R.id.car_type_filter_title);
		linSubBrand.setOnClickListener(this);

		linSubSubBrand = (LinearLayout) findViewById(R.id.sub_brand_car);
		txtSubSubName = (TextView) findViewById(R.id.car_type_sub_filter_title);
		linSubSubBrand.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progress22);
		progressBar.setIndeterminate(false);

		expandableListView = (ExpandableListView) findViewById(R.id.car_type_sub_brand_message);
		filterCarSubAdapter = new FilterCarSubAdapter(
				ChooseCarTypeActivity.this, mapSubBrandMessages, listData);
		filterSubSubAdapter = new FilterCarSubAdapter(
				ChooseCarTypeActivity.this, mapSubSubBrandMessages, sublistData);
		expandableListView.setAdapter(filterCarSubAdapter);

		expandableListView.setGroupIndicator(null);
		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView arg0,
							View arg1, int arg2, int arg3, long arg4) {
						flag = 1;
						filterCarSubAdapter.setSeclection(arg3, arg2);// 传值到BaseAdapter的group，child
																		// position中
						filterCarSubAdapter.notifyDataSetChanged();// 通知数据变化刷新
						// Looks up the child through the group's name key, the same way executeSub
						// filled the map.
						SubSearchCarMessage picked = mapSubBrandMessages.get(
								listData.get(arg2)).get(arg3);
						secondCarId = picked.getB_id();
						cardetailName += picked.getB_name();
						linSubSubBrand.setVisibility(View.VISIBLE);
						expandableListView.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
						txtSubSubName.setText(picked.getB_name());
						// The request goes out only while intSub is 1, and intSub then becomes 2
						// so that switchModel shows the second-level list when the reply arrives.
						if (intSub == 1) {
							FilterSubBrandModel filBrandModel = new FilterSubBrandModel(
									picked.getB_id());
							HttpDataRequest.request(filBrandModel, handler);
						}
						intSub = 2;
						return false;
					}
				});

		exListViewTo = (ExpandableListView) findViewById(R.id.car_type_subsub_brand_message);
		exListViewTo.setAdapter(filterSubSubAdapter);
		exListViewTo.setGroupIndicator(null);
		exListViewTo.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int arg2, int arg3, long arg4) {
				filterSubSubAdapter.setSeclection(arg3, arg2);// 传值到BaseAdapter的group，child
															// position中
				filterSubSubAdapter.notifyDataSetChanged();// 通知数据变化刷新
				SubSearchCarMessage picked = mapSubSubBrandMessages.get(sublistData.get(arg2)).get(arg3);
				carnameid = picked.getB_id();
				cardetailName += " "+picked.getB_name();
				Intent intent = new Intent();
				intent.putExtra("SubCarId", subCarId);
				intent.putExtra("secondCarId", secondCarId);
				intent.putExtra("carNameId", carnameid);
				intent.putExtra("SubSearchCarName",cardetailName);
				// Returns the brand id, sub-brand id, model id and combined name under result code
				// 2000, then closes the picker.
				setResult(2000, intent);
				finish();
				return false;
			}
		});
	}

	private void initData() {
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				int position = filterContentAdapter.getPositionForSection(s
						.charAt(0));
				// A result of -1 means no brand has that initial, so the list is left where it is.
				if (position != -1) {
					lvContent.setSelection(position);
				}

			}
		});

		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				filterContentAdapter.setSeclection(position);
				filterContentAdapter.notifyDataSetChanged();// 通知数据变化刷新
				subCarId = ((SortMessage) filterContentAdapter.getItem(position)).getId();
				// The display name is reset here and on the way back to the sub-brands. Later levels append.
				cardetailName = "";
				cardetailName += ((SortMessage) filterContentAdapter
						.getItem(position)).getName()+" ";
				progressBar.setVisibility(View.VISIBLE);
				lvContent.setVisibility(View.GONE);
				sidebar.setVisibility(View.GONE);
				relSubBrand.setVisibility(View.VISIBLE);
				linSubSubBrand.setVisibility(View.GONE);
				linSubBrand.setVisibility(View.VISIBLE);
				txtSubName.setText(((SortMessage) filterContentAdapter
						.getItem(position)).getName());
				imageLoader.displayImage(((SortMessage) filterContentAdapter
						.getItem(position)).getImageUrl(), imgViewSubPhoto,
						options);
				// The brand's id drives the sub-brand request, and intSub is set to 1 so the reply
				// shows the first expandable list.
				FilterSubBrandModel filBrandModel = new FilterSubBrandModel(
						((SortMessage) filterContentAdapter.getItem(position))
								.getId());
				HttpDataRequest.request(filBrandModel, handler);
				intSub = 1;
			}
		});
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param list
	 */
	private List<SortMessage> filledData(List<SearchCarMessage> list) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		for (int i = 0; i < list.size(); i++) {
			// Each brand becomes a SortMessage with its name, image URL and id. The sort letter is
			// the upper-cased first pinyin letter, so a name whose pinyin starts with b files
			// under B, while a non-letter start files under #. Null or empty names get no sort
			// letter.
			SortMessage sortModel = new SortMessage();
			sortModel.setName(list.get(i).getB_name());
			sortModel.setImageUrl(list.get(i).getPic());
			sortModel.setId(list.get(i).getB_id());
			// 汉字转换成拼音
			if (list.get(i).getB_name() != null
					&& !list.get(i).getB_name().equals("")) {
				String pinyin = characterParser.getSelling(list.get(i)
						.getB_name());
				String sortString = pinyin.substring(0, 1).toUpperCase();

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
		case R.id.car_type_return:
			finish();
			break;

		case R.id.choose_car_type_refresh:
			FilterBrandModel brandModel = new FilterBrandModel();
			HttpDataRequest.request(brandModel, handler);

			break;
		case R.id.car_type_main_brand_car:
			// Returns to the brand list. Setting flag to 0 means the next sub-brand reply, after
			// another brand click, fills the first level again.
			flag = 0;
			lvContent.setVisibility(View.VISIBLE);
			sidebar.setVisibility(View.VISIBLE);
			relSubBrand.setVisibility(View.GONE);
			break;

		case R.id.sub_brand_car:
			// Returns to the already loaded first sub-brand list without a new request. It resets
			// the name to the brand plus a space, and sets intSub to 1 so the next pick sends a
			// request again.
			intSub = 1;
			cardetailName = txtSubName.getText() + " ";
			lvContent.setVisibility(View.GONE);
			sidebar.setVisibility(View.GONE);
			relSubBrand.setVisibility(View.VISIBLE);
			exListViewTo.setVisibility(View.GONE);
			expandableListView.setVisibility(View.VISIBLE);
			linSubSubBrand.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		// A message with no obj leaves model null, which matches neither branch of switchModel, so
		// nothing happens.
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		// A what of 0 reports a failed request with a retry toast; a what of 1 carries a finished
		// model.
		case 0:
			Toast.makeText(ChooseCarTypeActivity.this, "您当前的网络不稳定，请重试",
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			switchModel(model);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	public void switchModel(BaseModel model) {
		if (model instanceof FilterSubBrandModel) {
			List<FilterSubBrandMessage> lisFilterSubBrandMessages = (List<FilterSubBrandMessage>) model
					.getResult();
			progressBar.setVisibility(View.GONE);
			// intSub decides which expandable list becomes visible, while flag below decides which
			// one receives the data.
			if (intSub == 1) {
				expandableListView.setVisibility(View.VISIBLE);
				exListViewTo.setVisibility(View.GONE);
			} else {
				exListViewTo.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.GONE);
			}
			if (flag == 0) {
				executeSub(lisFilterSubBrandMessages);
			} else {
				executeSubSub(lisFilterSubBrandMessages);
			}
		} else {
			if (model instanceof FilterBrandModel) {
				// A null result leaves the refresh button and the hidden list in place for another
				// try. A non-null result is also kept in FinalContent.lisCarMessages, so later
				// openings skip the request.
				if (model.getResult() != null) {
					FinalContent.lisCarMessages = (List<SearchCarMessage>) model
							.getResult();
					SourceDateList = filledData(FinalContent.lisCarMessages);
					// 根据a-z进行排序源数据
					Collections.sort(SourceDateList, pinyinComparator);
					filterContentAdapter.changeData(SourceDateList);
					choose_car_type_refresh.setVisibility(View.GONE);
					lvContent.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void executeSub(List<FilterSubBrandMessage> lisFilterSubBrandMessages) {
		// Both containers are cleared first, so a new brand's reply replaces the groups instead of
		// adding to them. Groups are keyed by name, so when two entries share a name, the map
		// keeps only the later one's sub-brands.
		listData.clear();
		mapSubBrandMessages.clear();
		for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
			listData.add(lisFilterSubBrandMessages.get(i).getB_name());
			mapSubBrandMessages.put(listData.get(i),
					lisFilterSubBrandMessages.get(i).getSubbrand());
		}
		filterCarSubAdapter.notifyDataSetChanged();
		// The group count is read after the notify and every group is expanded, so all sub-brands
		// show without tapping the headers.
		int groupCount = filterCarSubAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	public void executeSubSub(
			List<FilterSubBrandMessage> lisFilterSubBrandMessages) {
		// Works like executeSub but for the last level, feeding exListViewTo through sublistData
		// and mapSubSubBrandMessages.
		sublistData.clear();
		mapSubSubBrandMessages.clear();
		for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
			sublistData.add(lisFilterSubBrandMessages.get(i).getB_name());
			mapSubSubBrandMessages.put(sublistData.get(i),
					lisFilterSubBrandMessages.get(i).getSubbrand());
		}
		filterSubSubAdapter.notifyDataSetChanged();
		int groupCount = filterSubSubAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			exListViewTo.expandGroup(i);
		}
	}
}
