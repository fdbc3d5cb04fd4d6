/*
 * Lists the folders that hold the local pictures in FinalContent.localPicData, one row per folder
 * with its name, picture count and a cover picture, and opens ImagePickerActivity for the tapped
 * folder. ShowLocalListPicData builds the rows on a background thread through getListLocalPic, and
 * onPostExecute hands them to the adapter on the UI thread; until then the list is empty.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvoza.redusedcar.adapter.PickerListAdapter;
import com.obvoza.redusedcar.entity.LocalListPicData;
import com.obvoza.redusedcar.entity.LocalPicData;
import com.obvoza.redusedcar.util.FileUtils;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.Syso;
import com.obvoza.www.sellusedcar.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ImageListActivity extends Activity {

	private PickerListAdapter adapter;
	/**
	 * Replaced by the task's result so that click positions match the rows the adapter shows.
	 */
	private List<LocalListPicData> data;
	private ListView imagelist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);
		initViewAndListener();
	}

	/** 
	* @Title: initViewAndListener 
	* @Description: TODO(初始化View和监听) 
	*/
	private void initViewAndListener(){
		imagelist = (ListView) findViewById(R.id.imagelist);
		data = new ArrayList<LocalListPicData>();
		adapter = new PickerListAdapter(this, data);
		imagelist.setAdapter(adapter);
		imagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ImageListActivity.this, ImagePickerActivity.class);
				intent.putExtra("filePath", data.get(position).getFilePathName());
			    // REORDER_TO_FRONT brings an ImagePickerActivity already in the task to the front
			    // instead of stacking a new one.
			    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);   
				startActivity(intent); 
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
		new ShowLocalListPicData().execute();
	}
	/** 
	 * @Title: getListLocalPic
	 * @Description: TODO(初始化组织好本地图的列表数据)
	 */
	private List<LocalListPicData> getListLocalPic(){
		List<LocalListPicData> listdata = new ArrayList<LocalListPicData>();
		// With no shared picture list, or an empty one, an empty list is returned and the screen
		// shows no rows.
		if(FinalContent.localPicData!=null && FinalContent.localPicData.size()>0){
			List<LocalPicData> list = FinalContent.localPicData;
			// Holds parent paths already added, so each folder gets one row, in the order of its
			// first picture; pictures a/1.jpg, b/2.jpg, a/3.jpg give rows a then b.
			HashSet<String> hashSet = new HashSet<String>();
			for(LocalPicData lo:list){
				File file = new File(lo.path);
				File parentFile = file.getParentFile();
				String parentPath = parentFile.getAbsolutePath();
				if(hashSet.contains(parentPath)){		    	
			    	continue;
			    }
				LocalListPicData localListPicData = new LocalListPicData();
		    	localListPicData.setFilePathName(parentPath);
		    	// Each new folder is listed on disk twice, once for the count and once for the
		    	// cover path.
		    	localListPicData.setPiccounts(getImageCounts(parentFile));	//该文件夹中图片的数量
		    	localListPicData.setFirstPicPath(getFirstImagePath(parentFile));//文件夹里第一张图片的路径
		    	localListPicData.setFileName(parentFile.getName());
		    	hashSet.add(parentPath);
		    	listdata.add(localListPicData);
			}
		}
		return listdata;
	}
	
	/** 
	 * @Title: getImageCounts
	 * @Description: TODO(计算该文件夹中图片的数量)
	 */
	private int getImageCounts(File f){
		// Counts only direct children that FileUtils.isImage accepts; subfolders are not searched.
		// A folder that cannot be listed counts 0.
		int count = 0;
		File[] files = f.listFiles();
		if(files==null){
			return count;
		}
		for(File file : files){
			if(FileUtils.isImage(file.getName())){
				count++;
			}
		}
		return count;
	}
	
	/** 
	 * @Title: getFirstImagePath
	 * @Description: TODO(获取该文件夹中第一张图片的路径)
	 */
	private String getFirstImagePath(File f){	
		String path = "";
		File[] files = f.listFiles();
		// Scans from the end of the listFiles array, so this returns the last matching entry in
		// that order. File.listFiles gives no guaranteed order. Returns "" when the folder has no
		// image or cannot be listed.
		if(files==null){
			return path;
		}
		for(int i=files.length-1;i>=0;i--){
			File file = files[i];
			if(FileUtils.isImage(file.getName())){
				path = file.getAbsolutePath();
				break;
			}
		}
		return path;
	}
	
	/**
	 * 子类 异步加载本地照片
	 */
	class ShowLocalListPicData extends AsyncTask<Void, Void, List<LocalListPicData>>{

		@Override
		protected List<LocalListPicData> doInBackground(Void... params) {
			// Runs off the main thread because it lists folders on disk.
			return getListLocalPic();
		}
		
		@Override
		protected void onPostExecute(List<LocalListPicData> result) {
			Syso.println("result.size = "+result.size());
			// An empty result leaves data and the adapter as they were.
			if(result!=null && result.size()>0){
				data = result;
				adapter.changeData(result);
			}
			super.onPostExecute(result);
		}
		
	}
	
	
	
}
