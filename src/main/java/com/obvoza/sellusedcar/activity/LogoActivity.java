/*
 * Splash screen that loads start-up configuration and the stored login before opening
 * MainPageActivity. Each onResume requests the splash picture and starts a two-second timer. The
 * response chain in switchModel shows the picture, fetches a newer option list when
 * FinalContent.optionversion exceeds the saved one, runs InitParamsATask, then logs in again with
 * a stored user. The main page opens only when both the timer has fired (isAbleToStart) and that
 * chain has finished (isDataReady), in either order; a network failure goes straight to init and
 * start.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.entity.IndexPicMessage;
import com.obvoza.redusedcar.entity.LoginMessage;
import com.obvoza.redusedcar.entity.OptionListMessage;
import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.model.IndexPicModel;
import com.obvoza.redusedcar.model.LoginModel;
import com.obvoza.redusedcar.model.OptionListModel;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.InitParamsATask;
import com.obvoza.redusedcar.util.NSNumberUtil;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 * */

public class LogoActivity extends BaseActivity {

	public static final String SP_NAME = "APP_INFO";
	/**
	 * SharedPreferences key for the option-list version stored on this device; read as 0 when
	 * absent.
	 */
	public static final String OPTIONVERSION = "optionversion";

	private int local_optionversion;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageView logo_image;
	private Intent intent;
	private UserdCarApp app;
	private SqlImpl si;
	private SharedPreferences sp;
	private LoginModel loginModel;
	private UserInfo userinfo;
	/**
	 * Set on the main thread when the two-second timer fires.
	 */
	private boolean isAbleToStart = false;
	/**
	 * Set by isAbleTostartActivity once loading and login are done.
	 */
	private boolean isDataReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);

	}

	// 检查授权是否到期
		private void judgeDateMillis() {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// 过期时间
				Date downdate = sdf.parse("2014-12-31");
				// 当前时间
				Date nowdate = new Date();

				int flag = nowdate.compareTo(downdate);

				if (flag > 0) {
					Toast.makeText(this, "授权时间到期", Toast.LENGTH_SHORT).show();
					this.finish();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	@Override
	protected void onResume() {
		super.onResume();
		logo_image = (ImageView) findViewById(R.id.logo_image);
		// Built before any response arrives so isAbleTostartActivity always has its target.
		intent = new Intent(LogoActivity.this, MainPageActivity.class);

		initData();
		IndexPicModel indexPicModel = new IndexPicModel();
		HttpDataRequest.timerRequest(indexPicModel, handler);

		final Timer timer = new Timer();
		// Fires once after 2000 ms and cancel() then stops the timer thread. The body runs on that
		// thread, so the flag change and any start are posted to the handler to run on the main
		// thread, where the request callbacks also run.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				timer.cancel();
				// 两秒到：回到主线程，数据已就绪则进入主页
				handler.post(new Runnable() {

					@Override
					public void run() {
						isAbleToStart = true;
						if (isDataReady) {
							isAbleTostartActivity();
						}
					}
				});
			}
		}, 2000);

	}

	private void initData() {

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.welcome)
				.showImageOnFail(R.drawable.welcome).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).showImageOnLoading(R.drawable.welcome)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		app = (UserdCarApp) this.getApplication();
		si = new SqlImpl(app);
		sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
		// Defaults to 0, so a fresh install downloads the option list whenever the server version
		// is positive.
		local_optionversion = sp.getInt(OPTIONVERSION, 0);
		FinalContent.UNIQUE_MOBILECODE = NSNumberUtil.getUniqueCode(this);
		FilterChooseMessage.filtersArray = getResources().getStringArray(
				R.array.filter_name);
		try {
			ApplicationInfo appinfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			if (appinfo != null) {
				if (appinfo.metaData != null) {
					// Server URL and app credentials come from manifest meta-data and are
					// published through FinalContent for later requests.
					String appurl = appinfo.metaData.getString("appurl");// 获取配置信息
					String appid = appinfo.metaData.getString("appid");
					String appkey = appinfo.metaData.getString("appkey");
					FinalContent.USED_CAR_URL = appurl;
					FinalContent.APPID = appid;
					FinalContent.APPKEY = appkey;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handleCallBack(Message msg) {

		BaseModel model = null;
		if (msg.obj != null && !msg.obj.equals("无网络连接")) {
			model = (BaseModel) msg.obj;
		}

		switch (msg.what) {

		case 0:

			Toast.makeText(LogoActivity.this, "您当前的网络不稳定，请重试",
					Toast.LENGTH_LONG).show();
			// After a failure the local parameters are still initialised without a downloaded list
			// and the start is attempted; no login is tried.
			new InitParamsATask(si, this, false) {

				@Override
				protected void onDoneInitParams(Integer integer) {
					isAbleTostartActivity();
				}
			}.execute();
			break;
		case 1:
			switchModel(model);
			break;
		default:
			break;
		}

	}

	public void switchModel(BaseModel model){

		if (model instanceof IndexPicModel) {

			String uri = "";
			if (model.getResult() != null) {
				IndexPicMessage indexPicMessage = (IndexPicMessage) model
						.getResult();
				uri = indexPicMessage.getPic();
			}
			imageLoader.displayImage(uri, logo_image, options);
			// 检查是否需要更新参数表
			if (FinalContent.optionversion > local_optionversion) {
				OptionListModel optionListModel = new OptionListModel();
				HttpDataRequest.timerRequest(optionListModel, handler);
			} else {
				new InitParamsATask(si, this, false) {

					@Override
					protected void onDoneInitParams(Integer integer) {
						doLogin();
					}
				}.execute();
			}

		} else if (model instanceof OptionListModel) {
			if (model.getResult() != null) {
				FinalContent.optionlistmessage = (OptionListMessage) model
						.getResult();

				// Passes the downloaded list to the task, with the flag set to true, unlike the
				// other two calls.
				new InitParamsATask(si, this, true) {

					@Override
					protected void onDoneInitParams(Integer integer) {

						doLogin();
					}
				}.execute(FinalContent.optionlistmessage);
			} else {

				doLogin();
			}

		} else if (model instanceof LoginModel) {

			LoginMessage message = (LoginMessage) model.getResult();

			if (message != null && message.getSucc() != null
					&& message.getSucc().equals("true")) {
				// userinfo was loaded by ifExistUserInDB in doLogin; only ischeck is refreshed
				// from the server. On failure FinalContent.userinfo is left unset, and the start
				// is attempted either way.
				FinalContent.userinfo = userinfo;
				FinalContent.userinfo.setIscheck(message
						.getIscheck());
			} else {

				Toast.makeText(LogoActivity.this, "账号密码错误，登录失败", Toast.LENGTH_SHORT).show();

			}
			isAbleTostartActivity();
		}

	}

	private void doLogin() {

		if (ifExistUserInDB()) {

			
			loginModel = new LoginModel(userinfo.getTelnum(),
					userinfo.getPassword());
			// Replays the stored phone number and password.
			HttpDataRequest.timerPostRequest(loginModel, handler);

		} else {
			isAbleTostartActivity();

		}
	}

	

	public boolean ifExistUserInDB() {
		boolean flag = false;
		List<UserInfo> listinfo = si.findAll(UserInfo.class);
		// Only the first row is used; LoginActivity keeps at most one after its own login.
		if (listinfo.size() > 0) {
			userinfo = listinfo.get(0);
			flag = true;
		}
		return flag;
	}

	private void isAbleTostartActivity() {

		// 两秒未到：不占住主线程，由计时器到点后再进入主页
		isDataReady = true;
		// Trace: if login ends at 1 s, isDataReady is set and this returns; at 2 s the timer sets
		// isAbleToStart, sees isDataReady and calls back here to start. If login ends at 3 s, the
		// timer has already set isAbleToStart, so this call starts at once.
		if (!isAbleToStart) {
			return;
		}

		startActivity(intent);
		finish();

	}

}
