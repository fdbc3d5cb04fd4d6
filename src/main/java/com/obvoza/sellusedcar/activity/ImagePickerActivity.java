/*
 * Lets the user pick photos from a grid of device images. onCreate builds the grid over an empty
 * list and starts SearchImageAsyncTask. That task reads every image path from MediaStore off the
 * main thread, then on the main thread swaps the result into the adapter, publishes it in
 * FinalContent.localPicData and sets isInit. After that, and on each onNewIntent, a "filePath"
 * intent extra narrows the grid to the images in that folder. The select button returns to
 * ImageListActivity, but only once the first load has finished.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.obvoza.redusedcar.adapter.ImagePickerAdapter;
import com.obvoza.redusedcar.entity.LocalPicData;
import com.obvoza.redusedcar.util.FileUtils;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.Syso;
import com.obvoza.www.sellusedcar.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePickerActivity extends Activity implements View.OnClickListener{
	public static final String TAG = "ImagePickerActivity";
	
	private GridView image_select_gridview;
	private Button image_select_button;
	private ImagePickerAdapter ipictureAdapter;
	/**
	 * Backing list given to the adapter at creation; it is replaced by the query result once the
	 * background load finishes.
	 */
	private List<LocalPicData> list_localPic=new ArrayList<LocalPicData>();
	
	/**
	 * Set only in onPostExecute, so backAction does nothing until the media query has completed.
	 */
	private boolean isInit=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_picker);
		
		initViewAndListener();
		SearchImageAsyncTask searchImg = new SearchImageAsyncTask();
		searchImg.execute();
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A relaunch that reuses this instance can carry a new folder, so the grid is filtered
		// again here as well as after the first load.
		initData(intent);
		Syso.println("ImagePicker onNewIntent");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Syso.println("ImagePicker onResume");
	}
	
	
	private void initData(Intent intent){
		
		if(intent!=null){
			
			String filePath = intent.getStringExtra("filePath");
			Syso.println("filePath = "+filePath);
			
			// A null or empty extra keeps the full media list on screen.
			if(filePath!=null&&!filePath.equals("")){
				
				ipictureAdapter.changeData(getLocalPhotosByFolder(filePath));
			}
		}
	}
	
	private void initViewAndListener(){
		image_select_gridview=(GridView) findViewById(R.id.image_select_gridview);
		image_select_button=(Button) findViewById(R.id.image_select_button);
		
		
		// The adapter starts on the empty list; rows appear only after changeData is called once
		// the background task finishes.
		ipictureAdapter = new ImagePickerAdapter(this,list_localPic);
		image_select_gridview.setAdapter(ipictureAdapter);
		
		image_select_button.setOnClickListener(this);
		image_select_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Selection state is kept by the adapter, keyed by the tapped grid position.
				ipictureAdapter.changeSelection(view,position);
			}
		});
		
		image_select_button.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_select_button:
			backAction();
			break;

		default:
			break;
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if(keyCode==0){
			backAction();
			flag=true;
		}else{
			flag= super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	private void backAction(){
		if(isInit){
			Syso.println("backAction");
			Intent intent = new Intent(this, ImageListActivity.class);
			// Brings an existing ImageListActivity to the front instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left,R.anim.out_from_right);
		}
	}
	
	/**
	 * 根据文件路径加载图片到list
	 */
	private List<LocalPicData> getLocalPhotosByFolder(String path){
		// Returns an empty list when the path does not exist, and null when it exists but list()
		// gives no entries or null. Each entry that FileUtils.isImage accepts becomes a full path,
		// unchecked; for example folder /x/dir with a.jpg gives /x/dir/a.jpg.
		File file=new File(path);
		List<LocalPicData> allphotopath=new ArrayList<LocalPicData>();
		if (file.exists()) {
			String[] photo_path= file.list();
			if(photo_path==null||photo_path.length==0){
				allphotopath=null;
				return allphotopath;
			}
			
			for (int i = 0; i < photo_path.length; i++) {
				  if (FileUtils.isImage(photo_path[i])) {
					  LocalPicData pictureData=new LocalPicData();
					  pictureData.checked=false;
					  pictureData.path=path+File.separator+photo_path[i];
					  allphotopath.add(pictureData);
				  }
			}
			
		 }
		return allphotopath;
	}
	
	/**
	 * 查询媒体库中的全部图片，按id倒序返回
	 */
	private List<LocalPicData> getLocalPhotos() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{//查询字段
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID};
        
        String sortOrder = MediaStore.Images.Media._ID;//排序参数（根据图片id排序）
        // All columns are requested; only DATA is read below.
        Cursor cursor = this.getContentResolver()
                .query(uri, null, null, null, sortOrder);
        List<LocalPicData> paths=new ArrayList<LocalPicData>();
        if (cursor != null && cursor.getCount() > 0) {
        	Log.d(TAG, "cursor.size = "+cursor.getCount());
            while (cursor.moveToNext()) {
            	
                int i = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                LocalPicData pictureData=new LocalPicData();
                pictureData.path=cursor.getString(i);
                pictureData.checked=false;
                paths.add(pictureData);
            }
        }
        if (cursor != null) {
        	cursor.close();
        }
        // The cursor is sorted by ascending _ID, so reversing puts the highest ids first: ids 3,
        // 7, 9 come back as 9, 7, 3.
        Collections.reverse(paths);
        return paths;
    }
	
	class SearchImageAsyncTask extends AsyncTask<Void, Void, List<LocalPicData>> {

		@Override
		protected List<LocalPicData> doInBackground(Void... params) {
			return getLocalPhotos();
		}

		@Override
		protected void onPostExecute(List<LocalPicData> result) {
			isInit=true;
			// An empty query result leaves the adapter on its previous list, though isInit is
			// still set and folder filtering still runs.
			if (result.size() > 0) {
				FinalContent.localPicData = result;
				list_localPic = result;
				ipictureAdapter.changeData(list_localPic);
			}
			// 从文件夹列表启动时只显示所选文件夹
			initData(getIntent());
		}

	}
}
