/*
 * Returns a per-install identifier: a random UUID with its dashes removed, which is 32 hex
 * characters. It is created on the first call and stored in the LogoActivity preferences under
 * KEY, so later calls return the same value.
 */
package com.obvoza.redusedcar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvoza.sellusedcar.activity.LogoActivity;

import java.util.UUID;

/**
 * 设备唯一码：首次生成后保存在本地，之后一直使用同一个
 */
public class NSNumberUtil {

	private static final String KEY = "uniquecode";

	public static String getUniqueCode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(LogoActivity.SP_NAME, Context.MODE_PRIVATE);
		String code = sp.getString(KEY, null);
		if (code == null) {
			code = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(KEY, code).commit();
		}
		return code;
	}
}
