/*
 * Searches cars by brand name. Brand names from FinalContent.lisCarMessages become SortMessage
 * entries with a pinyin first letter and are sorted; typing filters them into filterDateList,
 * which the suggestion list shows. When the box gains focus the suggestion list replaces the
 * results frame; picking a suggestion or pressing the search button sets the keyword on the shared
 * FilterChooseMessage, swaps back to the results frame and asks the UsedCarFragment to reload.
 * initFragment sets the car type from the intent before the fragment is built with that filter.
 */
package com.obvoza.sellusedcar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.adapter.SearchCarAdapter;
import com.obvoza.redusedcar.base.BaseCarFragment;
import com.obvoza.redusedcar.base.BaseFragmentActivity;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.entity.SortMessage;
import com.obvoza.redusedcar.fragment.UsedCarFragment;
import com.obvoza.redusedcar.util.CharacterParser;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.PinyinComparator;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.usedcar.view.ClearEditText;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索车辆
 *
 */
public class SearchCarActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView txtReturn, txtSearch;
	private FrameLayout frameLayout;
	private ClearEditText editSearchcarEdit;
	private FragmentTransaction ft;
	private FragmentManager fm;
	private BaseCarFragment baseCarFragment;
	private FilterChooseMessage filterChooseMessage;
	private ListView lvSearch;
	private SearchCarAdapter searchCarAdapter;
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	/**
	 * sourceDateList holds every brand and is the pool filterData searches, while filterDateList
	 * holds the current matches that list positions index into.
	 */
	private List<SortMessage> sourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	//用户筛选的数据
	private List<SortMessage> filterDateList;
	
	/**
	 * The last keyword sent to the fragment.
	 */
	private String searchStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchcar);
		filterChooseMessage = new FilterChooseMessage();
		initViewAndListener();
		initFragment();
	}

	private void initViewAndListener() {
		app = (UserdCarApp) getApplication();
		characterParser = CharacterParser.getInstance();
		//搜索结果的集合
		filterDateList=new ArrayList<SortMessage>();
		
		frameLayout = (FrameLayout) findViewById(R.id.search_framelayout);
		pinyinComparator = new PinyinComparator();
		sourceDateList = new ArrayList<SortMessage>();
		editSearchcarEdit = (ClearEditText) findViewById(R.id.clearEditText);
		txtSearch = (TextView) findViewById(R.id.searchbtn);
		lvSearch = (ListView) findViewById(R.id.searchcar_ls);
		txtReturn = (TextView) findViewById(R.id.search_return);
		txtSearch.setOnClickListener(this);
		txtReturn.setOnClickListener(this);
		//搜索点击的结果
		searchCarAdapter = new SearchCarAdapter(this, sourceDateList);
		lvSearch.setAdapter(searchCarAdapter);
		
		// Brand names are read only when the shared brand list exists; otherwise sourceDateList
		// stays empty and every search finds nothing.
		if(null!=FinalContent.lisCarMessages){
			String[] brandNames= new String[FinalContent.lisCarMessages.size()];
			for (int i = 0; i < FinalContent.lisCarMessages.size(); i++) {
				// Appending "" turns a null brand name into the text "null" rather than a null
				// entry.
				brandNames[i] =  FinalContent.lisCarMessages.get(i).getB_name() + "";
			}
			// 填充源数据
			sourceDateList = filledData(brandNames);
		}
		// 根据a-z进行排序
		Collections.sort(sourceDateList, pinyinComparator);
		
		/**根据输入框输入值的改变来过滤搜索*/
		editSearchcarEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change refilters, including the change made by setText in the item-click
				// handler.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}});
		/**搜索框监听*/
		editSearchcarEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus switches views; losing focus does nothing here, so the click
				// handlers swap back to the results frame themselves.
				if(hasFocus){
					lvSearch.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
				}
			}});
		/**搜索结果点击*/
		lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The name comes from filterDateList, the list last given to the adapter, so
				// position arg2 matches the tapped row. setText then fires the text watcher, which
				// rebuilds filterDateList for that name after the name has already been read.
				editSearchcarEdit.setText(filterDateList.get(arg2).getName());
				searchStr=editSearchcarEdit.getText().toString();
				lvSearch.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				filterChooseMessage.setKeyWordBrand(searchStr);
				baseCarFragment.doFilterChooseMessage(filterChooseMessage);
				// Clearing focus means the next tap into the box fires the focus listener again
				// and reopens the suggestions.
				editSearchcarEdit.clearFocus();
			}});
	}

	public void initFragment() {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		Intent intent = getIntent();
		// A missing "cartype" extra maps to 0 and any nonzero value to 1; for example 2 becomes 1.
		int cartype=0;
		if (intent != null) {
			cartype=intent.getIntExtra("cartype", 0);
		}
		if (cartype==0) {
			filterChooseMessage.setCartype(0);
		}else{
			filterChooseMessage.setCartype(1);
		}
		baseCarFragment = new UsedCarFragment(filterChooseMessage,false);
		// replace leaves this fragment as the only one in search_framelayout.
		ft.replace(R.id.search_framelayout, baseCarFragment, "searchCar");
		ft.commit();
	}


	/**
	 * 根据输入框中的值来过滤数据并且通知listview
	 * 
	 * @param name
	 */
	private void filterData(String name) {
		// The matches are cleared first, so an empty input leaves no matches and the suggestion
		// list goes blank.
		filterDateList.clear();
		if (TextUtils.isEmpty(name)) {

		} else {
			filterDateList.clear();
			for (SortMessage sortModel : sourceDateList) {
				String name2 = sortModel.getName();
				// A brand matches when the input appears anywhere in its name or when its pinyin
				// starts with the input, and both checks are case-sensitive. Example: with input
				// "b", a brand whose pinyin begins with "b" matches even if its name contains no
				// "b".
				if (name2.indexOf(name.toString()) != -1
						|| characterParser.getSelling(name2).startsWith(
								name.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		if (filterDateList != null) {
			searchCarAdapter.updateListView(filterDateList,false);
		}
	}

	/**
	 * 将名称数组转换成带首字母的SortMessage列表
	 * 
	 * @param date
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private List<SortMessage> filledData(String[] date) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();

		for (int i = 0; i < date.length; i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(date[i]);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			Log.i("zl", pinyin);
			// Only the first pinyin character is kept, upper-cased; an empty pinyin gives "".
			String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				// Anything that is not a single letter A to Z, such as a digit or the empty
				// string, is grouped under "#". Example: a pinyin beginning with "3" gives "3",
				// which is stored as "#".
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_return:
			finish();
			break;
		case R.id.searchbtn:
			System.out.println("点击事件");
			editSearchcarEdit.clearFocus();
			// An empty box only shows a prompt and returns before the views or filter change.
			if(editSearchcarEdit.getText().length()==0){
				Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
				return;
			}
			// From here the steps mirror the suggestion-click path: show the results frame, set
			// the keyword, reload the fragment, then drop focus.
			searchStr=editSearchcarEdit.getText().toString();
			lvSearch.setVisibility(View.GONE);
			frameLayout.setVisibility(View.VISIBLE);
			filterChooseMessage.setKeyWordBrand(searchStr);
			baseCarFragment.doFilterChooseMessage(filterChooseMessage);
			editSearchcarEdit.clearFocus();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleCallBack(Message msg) {

	}
}
