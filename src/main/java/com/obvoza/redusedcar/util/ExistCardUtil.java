/*
 * Reports whether external storage is currently mounted, meaning an SD card can be used.
 */
package com.obvoza.redusedcar.util;

import android.os.Environment;

/**
 * 判断SD卡是否存在
 */
public class ExistCardUtil {

	public boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
