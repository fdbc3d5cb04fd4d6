/*
 * Paged car-list fragment on an XListView. Subclasses implement request(page). Replies come back
 * through handleCallBack, and switchModel merges them into listCarList and the DefaultAdapter. On
 * the first visible showing, showData may open a DiskLruCache, ReadObjTask displays any cached
 * list, and then lvCar.onFresh is called. onRefresh asks for page 1 and marks that reply for
 * caching. onLoadMore steps through pages using the totals from PageTableMessage.
 */
package com.obvoza.redusedcar.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvoza.redusedcar.adapter.DefaultAdapter;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.entity.PageTableMessage;
import com.jakewharton.disklrucache.DiskLruCache;
import com.obvoza.redusedcar.util.FileUtils;
import com.obvoza.redusedcar.util.Syso;
import com.obvoza.sellusedcar.activity.CarDetailActivity;
import com.obvoza.usedcar.view.XListView;
import com.obvoza.www.sellusedcar.activity.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表类
 *
 */
public abstract class BaseShowCarList extends BaseFragment {
	/**==============================================ADAPTER**/
	/**
	 * 初始化内容模块控件
	 */
	protected DefaultAdapter carAdapter;
	/**
	 * Backing list created in initViewAndListener; ReadObjTask may swap in the cached list, which
	 * it also hands to the adapter.
	 */
	protected List<DefaultDataMessage> listCarList;
	protected XListView lvCar;//显示车辆列表
	protected FrameLayout child_framelayout;
	protected ProgressBar carlist_prob;
	
	/**==============================================FILTER**/
	/**
	 * 主页面接收的筛选车型条件
	 */
	protected FilterChooseMessage filterChooseMessage;

	/**==============================================PAGE**/
	/**
	 * 请求翻页相关数据
	 */
	/** 每页显示数量 */
	protected int intPageSize;
	/** 当前第几页 */
	protected int intCurrentPage;
	/** 总条数 */
	protected int intTotalCount;
	protected PageTableMessage pageTableMessage;
	
	/**
	 * Set in onCreateView and cleared by showData, so start-up loading runs once per created view,
	 * whether onResume or setUserVisibleHint triggers it.
	 */
	protected boolean isInit;//是否是第一次异步加载
	
	/*==============================DiskLruCache=========================*/
	private DiskLruCache disk;
	/**
	 * Set by onRefresh and cleared when WriteObjTask finishes, so only replies that follow a
	 * refresh are written to the cache.
	 */
	protected boolean isCacheObject = false;//是否重新取得网络数据 标识，以便更新CACHE
	/**
	 * Read only in initDiskLruCache, so setisCache must be called before the first showData.
	 */
	protected boolean isCache = false;//该CACHE是否需要缓存
	/**
	 * Lowercased before use as the DiskLruCache key.
	 */
	protected String cacheName = "Default";//缓存名称
	
	public BaseShowCarList(){
		filterChooseMessage = new FilterChooseMessage();
	}
	public BaseShowCarList(FilterChooseMessage filterChooseMessage){
		// A null filter is replaced by an empty one, so the constructors always leave
		// filterChooseMessage non-null.
		if (filterChooseMessage!=null) {
			this.filterChooseMessage = filterChooseMessage;//筛选车的条件
		}else{
			this.filterChooseMessage = new FilterChooseMessage();
		}
	}
	/**
	 * 是否需要缓存
	 * @param isCache
	 */
	public void setisCache(boolean isCache){
		this.isCache = isCache;
	}
	
	/**
	 * 获取按钮筛选汇总信息
	 */
	public FilterChooseMessage getFilterChooseMessage(){
		return filterChooseMessage;
	}
	public void setFilterChooseMessage(FilterChooseMessage filterChooseMessage){
		this.filterChooseMessage =  filterChooseMessage;
	}
	
	/**
	 * 获取CheckBox选择的数据
	 */
	public List<Boolean> getCheckedStates(){
		// carAdapter is assigned in initViewAndListener, so this needs the view to have been
		// created.
		return carAdapter.getCheckedState();
	}
	
	public List<DefaultDataMessage> getListData(){
		return listCarList;
	}
	
	/**
	 * Removes every item whose id equals any entry of delids, then hands the list to the adapter.
	 */
	public void refreshData(int[] delids){
		for(int i=0;i<delids.length;i++){
			for(int j=0;j<listCarList.size();j++){
				if(listCarList.get(j).getId() == delids[i]){
					listCarList.remove(j);
				}
			}
		}
		carAdapter.changeListData(listCarList);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		isInit = true;
		View view = inflater.inflate(R.layout.child_default, container, false);
		initViewAndListener(view);
		return view;
	}
	
	protected void initDiskLruCache(){
		if(isCache){
			File fileCache = FileUtils.getDiskCacheDir(getActivity(), "object");
			if(!fileCache.exists()){
				fileCache.mkdirs();
			}
			try {
				// One value per entry and a 10 MB limit. DiskLruCache discards entries written
				// under a different app version. If open fails, disk stays null and both cache
				// tasks do nothing.
				disk = DiskLruCache.open(fileCache,FileUtils.getAppVersion(getActivity()), 1, 10485760);//10m缓存
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void initViewAndListener(View view) {
		listCarList = new ArrayList<DefaultDataMessage>();
		lvCar = (XListView) view.findViewById(R.id.lv_defult);
		child_framelayout = (FrameLayout) view.findViewById(R.id.child_framelayout);
		carlist_prob = (ProgressBar) view.findViewById(R.id.carlist_prob);
		
		carAdapter = new DefaultAdapter(getActivity(), listCarList);
		lvCar.setPullLoadEnable(true);
		lvCar.setAdapter(carAdapter);
		lvCar.setXListViewListener(this);

		lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),CarDetailActivity.class);
						intent.putExtra("ids", listCarList.get(position - 1).getId());
						intent.putExtra("dealerid", listCarList.get(position - 1).getUid());
						intent.putExtra("isfromwhere", filterChooseMessage.getFromwhere());
						intent.putExtra("isshow", listCarList.get(position-1).getIsshow());
						startActivity(intent);
					}
				});
	}
	/**
	 * 设置CheckBox是否显示
	 * @param flag
	 */
	public void setCheckBoxVisible(boolean flag){
		carAdapter.setVisibleFlag(flag);
		carAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Only a visible fragment starts loading on resume; a hidden one waits for
		// setUserVisibleHint(true).
		if(getUserVisibleHint()){
			showData();
		}
	}
	protected void showData() {
		if(isInit){
			initDiskLruCache();
			// The cache is read off the main thread, and the result is applied in
			// ReadObjTask.onPostExecute.
			new ReadObjTask().execute(cacheName);
			isInit = false;
		}
		
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			showData();
		}
	}
	
	
	/**
	 * 显示或隐藏无数据提示
	 * @param data
	 */
	public void setVisible(int data) {
		// 1 shows the empty-state frame; any other value hides it.
		if (data == 1) {
			child_framelayout.setVisibility(View.VISIBLE);
		} else {
			child_framelayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		// what 0 is sent by the request classes' doOnFailure.
		case 0:
			Toast.makeText(getActivity(), "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			if (carAdapter.getCount() == 0) {// 列表无数据情况下才显示无网络的图片
				setVisible(1);
			} else {
				setVisible(0);
			}
			carlist_prob.setVisibility(View.GONE);
			break;
		case 1:
			switchModel(model);
			break;
		default:
			break;
		}
		// Runs for every message, so the refresh header and the load-more footer stop even after a
		// failure.
		onLoad();
	}
	/**
	 * 重写实现逻辑
	 * @param model
	 */
	public void switchModel(BaseModel model) {
		carlist_prob.setVisibility(View.GONE);
		List<DefaultDataMessage> listHttpData = (List<DefaultDataMessage>) model.getResult();
		if (listHttpData != null) {
			// Example: page 3 returns nothing, so the rows already shown stay and load-more is
			// switched off. An empty reply for page 1, or before any page is known, clears the
			// list and shows the empty frame.
			if (listHttpData.size() == 0 && intCurrentPage > 1) {// 翻页后无更多数据：保留列表，关闭加载更多
				lvCar.setPullLoadEnable(false);
			} else if (listHttpData.size() == 0) {// 列表无数据 且 TOTAL==0
				listCarList.clear();
				carAdapter.changeListData(listCarList);
				setVisible(1);
			} else {
				// What is written is this reply's page alone, not the accumulated list.
				if(isCache&&isCacheObject){//开启写入缓存模式并是更新网络数据，才写缓存
					new WriteObjTask().execute(listHttpData);
				}
				setVisible(0);
				// A reply with fewer than 10 items is taken as the last page; for example, 7 items
				// switch load-more off.
				if(listHttpData.size()<10){
					lvCar.setPullLoadEnable(false);
				}
					else{
						lvCar.setPullLoadEnable(true);
					}
				// Page info is read only for non-empty replies, so after an empty reply
				// intCurrentPage keeps its last value.
				pageTableMessage = (PageTableMessage) model.getPage();
				intTotalCount = pageTableMessage.getTotalCount();
				intCurrentPage = pageTableMessage.getCurrentPage();
				intPageSize = pageTableMessage.getPageSize();

				// Page 1 replaces the rows; later pages are appended.
				if (intCurrentPage == 1) {//清除原列表中的数据
					listCarList.clear();
				}
				listCarList.addAll(listHttpData);
				carAdapter.changeListData(listCarList);
			}
		} else {
			setVisible(1);
		}
	}
	

	private void onLoad() {
		lvCar.stopRefresh();
		lvCar.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Setting page 1 before the request means an empty reply takes the empty-list branch of
		// switchModel, not the no-more-pages branch.
		intCurrentPage = 1;
		request(intCurrentPage);
		lvCar.setPullLoadEnable(true);
		// Marks the coming reply to be written to the cache.
		isCacheObject = true;
	}

	@Override
	public void onLoadMore() {
		// A page size of 0 means no page has been parsed yet; returning here also keeps the
		// division below from dividing by zero.
		if (intPageSize == 0) {// 还没有取得任何一页（如首页请求失败）：重新请求首页
			onRefresh();
			return;
		}
		intCurrentPage++;		
		// Example with total 25 and size 10: 25/10+1 = 3, so page 2 is requested while load-more
		// stays on, and page 3 is requested with load-more then switched off. With total 20 the
		// limit is also 3, and the empty third page is handled in switchModel.
		if(intTotalCount/intPageSize +1 >intCurrentPage){
			request(intCurrentPage);
		}else if(intTotalCount/intPageSize +1 == intCurrentPage){//处理数据等于一页倍数的情况
			request(intCurrentPage);
			lvCar.setPullLoadEnable(false);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// disk is null when caching is off or the open failed.
		if (disk != null) {
			try {
				Syso.println("disk is closed");
				disk.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Serializes a list into the single value of the cacheName entry, commits it and flushes the
	 * journal; an IOException aborts the edit. DiskLruCache returns a null editor while another
	 * edit of the same key is open, and then nothing is written.
	 */
	public class WriteObjTask extends AsyncTask<List<DefaultDataMessage>, Integer, Void>{

		@Override
		protected Void doInBackground(List<DefaultDataMessage>... params) {
			if (disk != null) {
				DiskLruCache.Editor editor = null;	
				try {
					editor = disk.edit(cacheName.toLowerCase());
					System.out.println("cacheName = " + cacheName);
					List<DefaultDataMessage> templist = params[0];
					if (editor != null) {
						OutputStream os = editor.newOutputStream(0);
						FileUtils.writeObjectFromStream(os, templist);
						editor.commit();
						System.out.println("写入缓存成功");
					}
				} catch (IOException e) {
					e.printStackTrace();
					try {
						editor.abort();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				try {
					disk.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after the write, so later load-more pages are not cached
			// until the next refresh.
			isCacheObject = false;
		}
	}
	
	/**
	 * Reads the cacheName entry; a missing entry or a read failure returns null, and the shown
	 * list is left unchanged.
	 */
	public class ReadObjTask extends AsyncTask<String, Integer, List<DefaultDataMessage>>{

		@Override
		protected List<DefaultDataMessage> doInBackground(String... params) {
			@SuppressWarnings("unchecked")
			List<DefaultDataMessage> list = null;
			if (disk != null) {
				try {
					DiskLruCache.Snapshot shot = disk.get(params[0].toLowerCase());
					if (shot != null) {
						InputStream ins = shot.getInputStream(0);
						list = (List<DefaultDataMessage>) FileUtils.getObjectFromStream(ins);
						System.out.println("读取缓存成功");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return list;
		}
		@Override
		protected void onPostExecute(List<DefaultDataMessage> result) {
			carlist_prob.setVisibility(View.GONE);
			if(result!=null){
				// The cached list becomes the backing list itself, so later clear and addAll calls
				// in switchModel act on it.
				listCarList = result;
				carAdapter.changeListData(result);
				carAdapter.notifyDataSetChanged();
				
			}
			// Called whether or not the cache had data.
			lvCar.onFresh();
		}
	}
	
	/**
	 * Subclasses send the request for thisPage, with handler as the Handler that receives the
	 * reply.
	 */
	public abstract void request(int thisPage);
}
