package com.obvoza.redusedcar.util;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obvoza.redusedcar.entity.CityMessage;

import net.tsz.afinal.FinalDb;

import java.util.LinkedList;
import java.util.List;

/**
 * Application object that initialises the image loader when the process starts and opens the local
 * database when dbInit is called. It also keeps a list of live activities so that exitApplication
 * can finish them all. getDb returns null until dbInit has run.
 */
public class UserdCarApp extends Application {

	private static final String DB_NAME = "usedcar.db";

	private FinalDb db;
	private final List<Activity> activities = new LinkedList<Activity>();
	public List<CityMessage> cityMessages;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void dbInit() {
		db = FinalDb.create(this, DB_NAME);
	}

	public FinalDb getDb() {
		return db;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 退出程序：关闭所有打开的界面
	 */
	public void exitApplication() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// The list is cleared after finishing, so no finished activity stays referenced.
		activities.clear();
	}
}
