/*
 * Settings screen with three taps: return closes it, the about row opens AboutActivity, and the
 * check row sends an UpdateVisionModel request through HttpDataRequest with the activity's handler
 * and then deletes an earlier downloaded package. Replies arrive as a Message in handleCallBack,
 * where code 1 passes the model to switchModel and code 0 shows a retry toast. switchModel
 * replaces the shared visionData with the returned VisionData and hands it to UpdateVersionManager
 * for the update check.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.VisionData;
import com.obvoza.redusedcar.model.UpdateVisionModel;
import com.obvoza.redusedcar.util.ExistCardUtil;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.UpdateVersionManager;
import com.obvoza.www.sellusedcar.activity.R;

import java.io.File;

public class SetActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout relCheck, relAbout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		initViewAndListener();
	}
	
	private LinearLayout linReturn;
	private ExistCardUtil existCardUtil;
	
	private void initViewAndListener(){
		
		existCardUtil = new ExistCardUtil();
		// Starts as a freshly constructed VisionData so deleteOldApkFile has an object to read
		// before any reply has been handled.
		visionData = new VisionData();
		
		relCheck = (RelativeLayout) findViewById(R.id.set_check_news);
		relAbout = (RelativeLayout) findViewById(R.id.set_about);
		linReturn = (LinearLayout) findViewById(R.id.main_return);
		
		relCheck.setOnClickListener(this);
		relAbout.setOnClickListener(this);
		linReturn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_return:
			finish();
			break;
		case R.id.set_check_news:
			// The delete reads visionData as it is at the moment of the click; only switchModel
			// replaces it, and only after a reply with code 1 is handled.
			addApkVision();
			deleteOldApkFile();
			break;
		case R.id.set_about:
			Intent intent = new Intent(this,AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private UpdateVersionManager updateManager;
	private VisionData visionData;
	
	/**
	 * 发送请求
	 */
	private void addApkVision(){
		UpdateVisionModel apVisionModel = new UpdateVisionModel();
		HttpDataRequest.request(apVisionModel,handler);
	}
	 
	 /** 
     * 删除旧安装包   
     */  
    public void deleteOldApkFile() {  
    	String sdpath;
        // The package path is root/download/versionname, where root is external storage when
        // ExistSDCard reports a card and the download cache directory otherwise.
        if(existCardUtil.ExistSDCard()){  
        	sdpath = Environment.getExternalStorageDirectory() + "/";
        }else{  
        	sdpath = Environment.getDownloadCacheDirectory() + "/";
        }   
        String mSavePath = sdpath + "download";   
          
        //删除原来下载的apk文件   
        if(visionData.getVersionname() != null){
        	File apkFile = new File(mSavePath, visionData.getVersionname());  
            if (apkFile.exists()) {  
                apkFile.delete();  
            }  
        }
    }  
    
	@Override
	public void handleCallBack(Message msg) {
		// A message without obj leaves result null, and switchModel then does nothing because null
		// is never an instance of UpdateVisionModel.
		BaseModel result = null;
		if (null != msg.obj) {
			result = (BaseModel)msg.obj;
		}
		switch (msg.what) {
		case 1:
			switchModel(result);
			break;
		case 0:
			Toast.makeText(SetActivity.this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	private void switchModel(BaseModel result) {
		if (result instanceof UpdateVisionModel) {
			visionData = (VisionData) result.getResult();
			Log.e("", "switchModel" + visionData.getVersioncode());
			// A new manager is built for every reply handled with code 1, so each successful check
			// starts its own update check.
			updateManager = new UpdateVersionManager(this, visionData);
			updateManager.checkUpdate();
		}
	}
	
}
