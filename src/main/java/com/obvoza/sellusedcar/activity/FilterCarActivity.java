/*
 * Screen where the user builds a used-car search filter and sees how many cars match it. The left
 * list holds one label per filter category: index 0 is brand, and indexes 1 to 10 are option
 * categories. The right list shows either letter-sorted brand rows with an index sidebar, or the
 * options of the chosen category. Picking a brand opens a sub-panel of grouped sub-brands. Every
 * choice is written into the shared filterChooseMessage and the static filtersArray, and then
 * requestNum asks the server for a new count. Server replies come back through handleCallBack,
 * which passes them to switchModel by model type. The filter is returned to the caller with result
 * code 1000.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.adapter.FilterCarAdapter;
import com.obvoza.redusedcar.adapter.FilterCarSubAdapter;
import com.obvoza.redusedcar.adapter.FilterContentAdapter;
import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.entity.FilterSubBrandMessage;
import com.obvoza.redusedcar.entity.OptionListMessage;
import com.obvoza.redusedcar.entity.OptionMessage;
import com.obvoza.redusedcar.entity.PageTableMessage;
import com.obvoza.redusedcar.entity.SearchCarMessage;
import com.obvoza.redusedcar.entity.SortMessage;
import com.obvoza.redusedcar.entity.SubSearchCarMessage;
import com.obvoza.redusedcar.model.DefaultShowCarListModel;
import com.obvoza.redusedcar.model.FilterBrandModel;
import com.obvoza.redusedcar.model.FilterSubBrandModel;
import com.obvoza.redusedcar.model.OptionListModel;
import com.obvoza.redusedcar.util.CharacterParser;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.InitParamsATask;
import com.obvoza.redusedcar.util.PinyinComparator;
import com.obvoza.redusedcar.util.SqlImpl;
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

/**
 * 首页展示车辆筛选页面
 * 
 */
public class FilterCarActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Sub-panel shown after a brand row is picked, holding the brand icon, its title, the
	 * whole-brand row and the expandable sub-brand list; any click on the left menu hides it.
	 */
	private RelativeLayout RelSubMenu;
	private ListView lvMenu;
	private ListView lvContent;
	/**
	 * Left-menu labels; slot 0 is the brand and slots 1 to 10 match intFlag, so an option choice
	 * overwrites the slot with the same number as its category.
	 */
	private List<String> listString;
	private FilterCarAdapter filterCarAdapter;
	private LinearLayout relReturn;
	private TextView txtCarMessage;// 点击查看车源个数
	private RelativeLayout reSetChoose;// 重置
	private RelativeLayout relChooseCity; // 选择城市
	private TextView txtCity; // 选择城市
	private SqlImpl sqlImpl;
	private SideBar sidebar;
	private TextView dialog;
	private Dialog mDialog;
	/**
	 * Rows currently shown in the right list; each category switch replaces the whole list rather
	 * than editing it.
	 */
	private List<SortMessage> SourceDateList;
	private FilterContentAdapter filterContentAdapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // 设置图片下载期间显示的图片
	private ExpandableListView expandableListView;
	private FilterCarSubAdapter filterCarSubAdapter;
	private TextView txtNotCarXi;
	/**
	 * Id of the brand opened in the sub-panel; it reaches the filter only once a sub-brand or the
	 * whole-brand row is chosen.
	 */
	private int brand;
	// 点击自动车系品牌后 选择品牌展示
	private ImageView imgViewIcon;
	private TextView txtCarName;
	/**
	 * Same object as FinalContent.fcm, so each setter call here also changes the filter that other
	 * code reads through that static field.
	 */
	private FilterChooseMessage filterChooseMessage; // 车源筛选
	private LinearLayout linZongBrand;
	private String carbrandname;
	private ProgressBar pro2; // 大的仅仅显示车辆个数加载
	private ProgressBar pro22; // 车系层级 子listview 加载
	private ProgressBar pro_content; // 全部品牌列表 加载
	/**
	 * Last left-menu position clicked; needed because option lists may arrive later, and the reply
	 * handler must know which category to fill.
	 */
	private int tempClickItem;
	/**
	 * 0 means the right list holds brands; 1 to 10 select the option category, and content clicks
	 * are read according to it.
	 */
	private int intFlag;// 每个车品牌下拉选择的标识
	/**
	 * Option lists per category; taken from FinalContent at start and refreshed when a freshly
	 * loaded option list finishes initialising.
	 */
	private OptionListMessage olist;
	/**
	 * Keeps the set-up in onResume to the first resume, so returning from CityActivity does not
	 * rebuild views and lose choices.
	 */
	private boolean isInit = false;
	// 子品牌所有集合
	List<FilterSubBrandMessage> lisFilterSubBrandMessages = new ArrayList<FilterSubBrandMessage>();
	/**
	 * Sub-brands keyed by group name; the sub adapter holds this same map, so clearing and
	 * refilling it here changes what the adapter shows. Two groups with the same name keep only
	 * the later list.
	 */
	private HashMap<String, List<SubSearchCarMessage>> mapSubBrandMessages;
	/**
	 * Group names in server order; the group position in the expandable list indexes this list to
	 * find the key into mapSubBrandMessages.
	 */
	private List<String> listData;
	private UserdCarApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtercar);
		// The loading dialog stays up until the first server reply, which hides it in
		// handleCallBack.
		mDialog = DialogUtil.createDialog(this, "");
		mDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isInit) {
			app = (UserdCarApp) FilterCarActivity.this.getApplication();
			sqlImpl = new SqlImpl(app);

			olist = FinalContent.optionlistmessage;

			// The order matters: instantiateData builds the menu adapter and lists that
			// initViewAndListener binds, and initData creates filterContentAdapter, which the menu
			// click listener uses.
			instantiateData();
			initConfig();
			initViewAndListener();
			initData();
			isInit = true;
		}
	}

	private void initConfig() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.test1) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new FadeInBitmapDisplayer(300)) // 设置图片淡入的时间
				.build(); // 构建完成
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here because handleCallBack only hides it.
		mDialog.dismiss();
	}

	private void requestBrandData() {
		FilterBrandModel brandModel = new FilterBrandModel();
		// The brand list comes back as a FilterBrandModel and is handled in switchModel.
		HttpDataRequest.request(brandModel, handler);
	}

	private void instantiateData() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		listData = new ArrayList<String>();
		listString = new ArrayList<String>();
		// Without filtersArray the left menu starts empty.
		if (FilterChooseMessage.filtersArray != null) {
			for (int i = 0; i < FilterChooseMessage.filtersArray.length; i++) {
				listString.add(FilterChooseMessage.filtersArray[i]);
			}
		}

		filterChooseMessage = FinalContent.fcm;
		mapSubBrandMessages = new HashMap<String, List<SubSearchCarMessage>>();

		// The adapter is given listString, and later edits are pushed to it through changeData.
		filterCarAdapter = new FilterCarAdapter(FilterCarActivity.this,
				listString);
	}

	private void initViewAndListener() {
		pro_content = (ProgressBar) findViewById(R.id.progressbar_content);
		lvMenu = (ListView) findViewById(R.id.filter_menu);
		lvContent = (ListView) findViewById(R.id.filter_content);
		sidebar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sidebar.setTextView(dialog);
		txtCarMessage = (TextView) findViewById(R.id.filter_car_message);
		relReturn = (LinearLayout) findViewById(R.id.filter_return);
		reSetChoose = (RelativeLayout) findViewById(R.id.reset_choose);
		reSetChoose.setOnClickListener(this);
		relChooseCity = (RelativeLayout) findViewById(R.id.filter_choose_city);
		txtCity = (TextView) findViewById(R.id.txt);
		relChooseCity.setOnClickListener(this);

		// 选择品牌一级分类
		RelSubMenu = (RelativeLayout) findViewById(R.id.rel_sub_manue);
		imgViewIcon = (ImageView) findViewById(R.id.filter_image);
		txtCarName = (TextView) findViewById(R.id.filter_title);
		txtNotCarXi = (TextView) findViewById(R.id.no_brand_car);
		expandableListView = (ExpandableListView) findViewById(R.id.sub_brand_message);
		linZongBrand = (LinearLayout) findViewById(R.id.main_brand_car);

		// 按钮加载
		pro2 = (ProgressBar) findViewById(R.id.progress2);
		pro22 = (ProgressBar) findViewById(R.id.progress22);
		pro2.setIndeterminate(false);
		pro22.setIndeterminate(false);
		// 一次Click监听设置
		txtCarMessage.setOnClickListener(this);
		relReturn.setOnClickListener(this);
		linZongBrand.setOnClickListener(this);

		lvMenu.setAdapter(filterCarAdapter);
		viewItemClick();
		txtNotCarXi.setOnClickListener(this);
		// The adapter receives the map and the group list by reference, which switchModel depends
		// on when it refills them.
		filterCarSubAdapter = new FilterCarSubAdapter(this,
				mapSubBrandMessages, listData);
		expandableListView.setAdapter(filterCarSubAdapter);
		expandableListView.setGroupIndicator(null);

		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View view, int groupPosition, int childPosition,
							long id) {
						// A sub-brand click greys out the whole-brand row, marks the child, writes
						// both brand and sub-brand into the filter, and puts the sub-brand name
						// into menu slot 0. For example, group 1 and child 2 read
						// mapSubBrandMessages.get(listData.get(1)).get(2).
						txtNotCarXi.setTextColor(getResources().getColor(
								R.color.gry2));
						filterCarSubAdapter.setSeclection(childPosition,
								groupPosition);
						filterCarSubAdapter.notifyDataSetChanged();
						// 选择完之后再次向上传递
						filterChooseMessage.setBrand(brand);
						SubSearchCarMessage picked = mapSubBrandMessages.get(
								listData.get(groupPosition))
								.get(childPosition);
						filterChooseMessage.setSubbrand(picked.getB_id());
						// 点击完以下部分发生改变,依次刷新
						carbrandname = picked.getB_name();
						filterChooseMessage.setCarbrandname(carbrandname);
						if (FilterChooseMessage.filtersArray != null) {
							FilterChooseMessage.filtersArray[0] = carbrandname;
						}
						listString.set(0, carbrandname);
						filterCarAdapter.changeData(listString);
						requestNum();
						// Returning false leaves the click unmarked as handled.
						return false;
					}
				});
	}

	private void viewItemClick() {
		lvMenu.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 初始化 listView的数据
				lvContent.setVisibility(View.VISIBLE);
				sidebar.setVisibility(View.GONE);
				RelSubMenu.setVisibility(View.GONE);
				filterCarAdapter.setSeclection(position);
				filterCarAdapter.notifyDataSetChanged();
				// 点击时将上次的车品牌的选择取消
				filterContentAdapter.setSeclection(-1);
				tempClickItem = position;
				// For the brand category, the rows are rebuilt from the cached brand list. If that
				// cache is still null, the right list keeps its previous rows.
				if (position == 0) {
					intFlag = 0;
					if (FinalContent.lisCarMessages != null) {
						SourceDateList = filledData(FinalContent.lisCarMessages);
						Collections.sort(SourceDateList, pinyinComparator);
						filterContentAdapter.updateListView(SourceDateList,
								intFlag);
					}
				}
				// If option parameters are not loaded yet, they are requested, and the
				// OptionListModel reply fills the list for tempClickItem. Otherwise the list is
				// filled now; position 0 matches no branch there and just re-sends the brand rows.
				if (!FinalContent.isInitParams) {
					ifNotInitParams();
				} else {
					doFilledDataOption(position);
				}
			}
		});
	}

	private void doFilledDataOption(int position) {
		// Maps menu positions 1 to 10 to an option list and sets intFlag to match. Any other
		// position leaves both unchanged, so updateListView gets the current rows again.
		if (position == 1) {
			intFlag = 1;
			SourceDateList = filledDataOption(olist.getModel());
		} else if (position == 2) {
			intFlag = 2;
			SourceDateList = filledDataOption(olist.getPrice());
		} else if (position == 3) {
			intFlag = 3;
			SourceDateList = filledDataOption(olist.getAge());
		} else if (position == 4) {
			intFlag = 4;
			SourceDateList = filledDataOption(olist.getKilometre());
		} else if (position == 5) {
			intFlag = 5;
			SourceDateList = filledDataOption(olist.getTransmission());
		} else if (position == 6) {
			intFlag = 6;
			SourceDateList = filledDataOption(olist.getGas());
		} else if (position == 7) {
			intFlag = 7;
			SourceDateList = filledDataOption(olist.getColor());
		} else if (position == 8) {
			intFlag = 8;
			SourceDateList = filledDataOption(olist.getSource());
		} else if (position == 9) {
			intFlag = 9;
			SourceDateList = filledDataOption(olist.getPicture());
		} else if (position == 10) {
			intFlag = 10;
			SourceDateList = filledDataOption(olist.getCountry());
		}
		filterContentAdapter.updateListView(SourceDateList, intFlag);
	}

	// 初始化品牌列表数据及点击事件
	private void initData() {
		SourceDateList = new ArrayList<SortMessage>();
		filterContentAdapter = new FilterContentAdapter(this, SourceDateList, 0);
		lvContent.setAdapter(filterContentAdapter);
		// With no cached brands the list starts empty and the FilterBrandModel reply fills it.
		// With a cache it is filled at once and the match count is requested.
		if (FinalContent.lisCarMessages == null) {
			requestBrandData();
		} else {
			SourceDateList = filledData(FinalContent.lisCarMessages);
			Collections.sort(SourceDateList, pinyinComparator);
			filterContentAdapter.changeData(SourceDateList);
			mDialog.show();
			requestNum();
		}

		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The touched letter's first character gives the first row of that section; -1
				// means no row has that letter, so nothing scrolls.
				int position = filterContentAdapter.getPositionForSection(s
						.charAt(0));
				// 滚动到Listview的某一个位置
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
				filterContentAdapter.notifyDataSetChanged();
				filterCarAdapter.setSelectItemId(1);

				int optionId = 0;
				String optionName = "";
				// For brands, the click does not touch the filter yet. It resets the sub-brand
				// selection, hides the right list, shows the sub-panel with pro22 spinning, and
				// requests that brand's sub-brands.
				if (intFlag == 0) {
					// 初始化品牌下子的前面的状况
					filterCarSubAdapter.setSeclection(-1, -1);
					filterCarSubAdapter.notifyDataSetChanged();
					txtNotCarXi.setTextColor(getResources().getColor(
							R.color.gry2));
					lvContent.setVisibility(View.GONE);
					sidebar.setVisibility(View.GONE);
					pro22.setVisibility(View.VISIBLE);
					// 品牌下子菜单下面的仅现实子listView
					expandableListView.setVisibility(View.GONE);
					// 品牌下子菜单 一级 & ActionBar 以一级到二级
					RelSubMenu.setVisibility(View.VISIBLE);
					txtCarName.setText(((SortMessage) filterContentAdapter
							.getItem(position)).getName());
					carbrandname = ((SortMessage) filterContentAdapter
							.getItem(position)).getName();
					imageLoader.displayImage(
							((SortMessage) filterContentAdapter
									.getItem(position)).getImageUrl(),
							imgViewIcon, options);
					brand = ((SortMessage) filterContentAdapter
							.getItem(position)).getId();
					FilterSubBrandModel filBrandModel = new FilterSubBrandModel(
							((SortMessage) filterContentAdapter
									.getItem(position)).getId());
					HttpDataRequest.request(filBrandModel, handler);
				} else {
					// The clicked position indexes the olist list directly, which works because
					// filledDataOption keeps option order, so row n is option n.
					if (olist != null) {
						if (intFlag == 2) {
							optionId = olist.getPrice().get(position).getId();
							optionName = olist.getPrice().get(position)
									.getName();
							filterChooseMessage.setPrice(optionId);
						} else if (intFlag == 3) {
							optionId = olist.getAge().get(position).getId();
							optionName = olist.getAge().get(position)
									.getName();
							filterChooseMessage.setYears(optionId);
						} else if (intFlag == 4) {
							optionId = olist.getKilometre().get(position)
									.getId();
							optionName = olist.getKilometre().get(position)
									.getName();
							filterChooseMessage.setKilometre(optionId);
						} else if (intFlag == 5) {
							optionName = olist.getTransmission()
									.get(position).getName();
							optionId = olist.getTransmission().get(position)
									.getId();
							filterChooseMessage.setTransmission(optionId);
						} else if (intFlag == 6) {
							optionName = olist.getGas().get(position)
									.getName();
							optionId = olist.getGas().get(position).getId();
							filterChooseMessage.setGas(optionId);
						} else if (intFlag == 7) {
							optionName = olist.getColor().get(position)
									.getName();
							optionId = olist.getColor().get(position).getId();
							filterChooseMessage.setColor(optionId);
						} else if (intFlag == 8) {
							optionName = olist.getSource().get(position)
									.getName();
							optionId = olist.getSource().get(position).getId();
							filterChooseMessage.setSource(optionId);
						} else if (intFlag == 1) {
							optionName = olist.getModel().get(position)
									.getName();
							optionId = olist.getModel().get(position).getId();
							filterChooseMessage.setClasss(optionId);
						} else if (intFlag == 9) {
							optionName = olist.getPicture().get(position)
									.getName();
							optionId = olist.getPicture().get(position).getId();
							filterChooseMessage.setImvi(optionId);
						} else if (intFlag == 10) {
							optionName = olist.getCountry().get(position)
									.getName();
							optionId = olist.getCountry().get(position).getId();
							filterChooseMessage.setCountryType(optionId);
						}
					}
					// An id of 0 (不限) puts back the row's own label from R.array.filter_name.
					if (optionId == 0) {
						// Example: a zero id in category 3 restores label 3 of that array, and any
						// other id shows the option's name in slot 3.
						listString.set(intFlag, getResources().getStringArray(
								R.array.filter_name)[intFlag]);
					} else {
						listString.set(intFlag, optionName);
					}
					if (FilterChooseMessage.filtersArray != null) {
						// filtersArray is static, so the label survives into later instances of
						// this screen.
						FilterChooseMessage.filtersArray[intFlag] = listString.get(intFlag);
					}
					filterCarAdapter.changeData(listString);
					requestNum();
					lvContent.setVisibility(View.VISIBLE);
					sidebar.setVisibility(View.GONE);
					RelSubMenu.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Turns brands into sortable rows. The first letter of the spelling from getSelling,
	 * upper-cased, is the sidebar section, e.g. a spelling starting with "b" goes under "B". An
	 * empty spelling goes under "#".
	 */
	private List<SortMessage> filledData(List<SearchCarMessage> list) {
		// The returned list is unsorted; callers sort it with pinyinComparator so that sections
		// stay together.
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		for (int i = 0; i < list.size(); i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(list.get(i).getB_name());
			sortModel.setImageUrl(list.get(i).getPic());
			sortModel.setId(list.get(i).getB_id());
			String pinyin = characterParser.getSelling(list.get(i).getB_name());
			// The empty check stops substring from throwing on an empty spelling.
			String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
			// A brand whose spelling is exactly "buxianpinpai" is forced under "#" even though it
			// starts with a letter.
			if (pinyin.equals("buxianpinpai")) {
				sortModel.setSortLetters("#");
			} else if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * A null list gives an empty list. Only name and id are copied, so option rows have no image
	 * or sort letter.
	 */
	private List<SortMessage> filledDataOption(List<OptionMessage> list) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				SortMessage sortModel = new SortMessage();
				sortModel.setName(list.get(i).getName());
				sortModel.setId(list.get(i).getId());
				mSortList.add(sortModel);
			}
		} else {
			return mSortList;
		}
		return mSortList;
	}

	@Override
	public void handleCallBack(Message msg) {
		// With no object attached the model stays null, and switchModel then matches no branch.
		BaseModel model = null;
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		// Any reply, success or failure, stops all three spinners and hides the dialog. what 0
		// means the request failed and shows a retry toast, and what 1 passes the model on.
		pro_content.setVisibility(View.GONE);
		pro22.setVisibility(View.GONE);
		pro2.setVisibility(View.GONE);
		if (mDialog.isShowing()) {
			mDialog.hide();
		}
		switch (msg.what) {
		case 0:
			Toast.makeText(FilterCarActivity.this, "您当前的网络不稳定，请重试",
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			switchModel(model);
			break;
		default:
			break;
		}
	}

	public void switchModel(BaseModel model) {
		if (model instanceof FilterSubBrandModel) {
			// All three collections are cleared first so the groups of the previous brand do not
			// mix with the new brand's groups.
			lisFilterSubBrandMessages.clear();
			mapSubBrandMessages.clear();
			listData.clear();
			lisFilterSubBrandMessages
					.addAll((List<FilterSubBrandMessage>) model.getResult());
			expandableListView.setVisibility(View.VISIBLE);
			for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
				listData.add(lisFilterSubBrandMessages.get(i).getB_name());
				// Each group's name becomes both its place in listData and its key in the map.
				mapSubBrandMessages.put(listData.get(i),
						lisFilterSubBrandMessages.get(i).getSubbrand());
			}
			filterCarSubAdapter.notifyDataSetChanged();
			// After refreshing the adapter, every group is expanded so all sub-brands are visible
			// without tapping.
			int groupCount = filterCarSubAdapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				expandableListView.expandGroup(i);
			}
		} else if (model instanceof DefaultShowCarListModel) {
			PageTableMessage listHttpData = (PageTableMessage) model.getPage();
			// For example, a total count of 42 puts 42 into the count button text.
			txtCarMessage.setText("点击查看" + listHttpData.getTotalCount()
					+ "条车源");
		} else if (model instanceof FilterBrandModel) {
			// The brand list is cached in a static field, so later opens of this screen skip the
			// brand request.
			FinalContent.lisCarMessages = ((List<SearchCarMessage>) model
					.getResult());
			if (FinalContent.lisCarMessages != null) {
				SourceDateList = filledData(FinalContent.lisCarMessages);
				Collections.sort(SourceDateList, pinyinComparator);
			}
			// If the result was null, SourceDateList keeps its current rows, which are empty on
			// first load.
			filterContentAdapter.changeData(SourceDateList);
			requestNum();
		} else if (model instanceof OptionListModel) {
			if (model.getResult() != null) {
				// The new option list is stored and handed to InitParamsATask; its overridden
				// onDoneInitParams then refreshes olist and fills the right list for the menu item
				// the user last clicked.
				FinalContent.optionlistmessage = (OptionListMessage) model
						.getResult();
				new InitParamsATask(sqlImpl, FilterCarActivity.this, true) {
					@Override
					protected void onDoneInitParams(Integer integer) {
						olist = FinalContent.optionlistmessage;
						doFilledDataOption(tempClickItem);
					};
				}.execute(FinalContent.optionlistmessage);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filter_return:
			// 返回
			finish();
			break;
		case R.id.filter_choose_city:
			// 选择城市
			Intent intentCity = new Intent(FilterCarActivity.this,
					CityActivity.class);
			// The chosen city is read in onActivityResult, which checks result code 3000 and not
			// this request code 0.
			startActivityForResult(intentCity, 0);
			break;
		case R.id.main_brand_car:
			// Goes back from the sub-panel to the full brand list with its letter sidebar.
			lvContent.setVisibility(View.VISIBLE);
			sidebar.setVisibility(View.VISIBLE);
			RelSubMenu.setVisibility(View.GONE);
			break;
		case R.id.no_brand_car:
			// Picks the whole brand: the sub-brand becomes 0, any highlighted sub-brand is
			// cleared, and the title shown in the sub-panel becomes the brand label in slot 0.
			txtNotCarXi.setTextColor(getResources().getColor(R.color.yellow));
			// 无车系品牌
			filterChooseMessage.setSubbrand(0);
			filterCarSubAdapter.setSeclection(-1, -1);
			filterCarSubAdapter.notifyDataSetChanged();
			filterChooseMessage.setBrand(brand);
			carbrandname = txtCarName.getText().toString();
			filterChooseMessage.setCarbrandname(carbrandname);
			if (FilterChooseMessage.filtersArray != null) {
				FilterChooseMessage.filtersArray[0] = carbrandname;
			}
			listString.set(0, carbrandname);
			filterCarAdapter.changeData(listString);
			requestNum();
			break;
		case R.id.filter_car_message:
			// 查看车源
			Intent intent = new Intent(FilterCarActivity.this,
					MainPageActivity.class);
			// The caller receives the filter under the extra key "filterChooseMessage" with result
			// code 1000.
			intent.putExtra("filterChooseMessage", filterChooseMessage);
			setResult(1000, intent);
			finish();
			break;
		case R.id.reset_choose:
			// 重置
			filterChooseMessage.setAid(0);
			filterChooseMessage.setBrand(0);
			filterChooseMessage.setCid(0);
			filterChooseMessage.setClasss(0);
			filterChooseMessage.setColor(0);
			filterChooseMessage.setGas(0);
			filterChooseMessage.setImvi(0);
			filterChooseMessage.setKilometre(0);
			filterChooseMessage.setPrice(0);
			filterChooseMessage.setSource(0);
			filterChooseMessage.setSubbrand(0);
			filterChooseMessage.setTransmission(0);
			filterChooseMessage.setYears(0);
			filterChooseMessage.setCountryType(0);
			filterChooseMessage.setCarbrandname("品牌");
			txtCity.setText("全国");
			lvContent.setVisibility(View.VISIBLE);
			// The sidebar only belongs to the brand list, so it reappears only when the brand
			// category is active.
			if (intFlag == 0)
				sidebar.setVisibility(View.VISIBLE);
			else
				sidebar.setVisibility(View.GONE);
			RelSubMenu.setVisibility(View.GONE);
			listString.clear();
			// The static labels are reloaded from resources and copied into listString, so every
			// menu slot shows its category name again.
			FilterChooseMessage.filtersArray = getResources().getStringArray(
					R.array.filter_name);
			if (FilterChooseMessage.filtersArray != null) {
				for (int i = 0; i < FilterChooseMessage.filtersArray.length; i++) {
					listString.add(FilterChooseMessage.filtersArray[i]);
				}
			}
			filterCarAdapter.changeData(listString);
			// Highlights the first row of the right list after the reset.
			filterContentAdapter.setSeclection(0);
			filterContentAdapter.notifyDataSetChanged();
			// The count is requested again so the button reflects the cleared filter.
			requestNum();
			break;
		default:
			break;
		}
	}

	private void requestNum() {
		// 子品牌界面的车辆个数
		pro2.setVisibility(View.VISIBLE);
		DefaultShowCarListModel allCarModel = new DefaultShowCarListModel(1,
				filterChooseMessage, 1);
		HttpDataRequest.request(allCarModel, handler);
	}

	private void ifNotInitParams() {
		OptionListModel optionListModel = new OptionListModel();
		// Uses timerRequest rather than request; the reply arrives as an OptionListModel.
		HttpDataRequest.timerRequest(optionListModel, handler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3000 is read. A non-empty city name sets the province and city ids and
		// refreshes the count. An empty name only shows a fixed city label and leaves the filter
		// unchanged.
		if (resultCode == 3000) {
			int provincedId = data.getExtras().getInt("provinceId");
			String cityName = data.getExtras().getString("subSearchCityName");
			int cityID = data.getExtras().getInt("cityid");
			if (cityName != null && !"".equals(cityName)) {
				txtCity.setText(cityName);
				filterChooseMessage.setAid(provincedId);
				filterChooseMessage.setCid(cityID);
				requestNum();
			} else {
				txtCity.setText("北京");
			}
		}
	}
}
