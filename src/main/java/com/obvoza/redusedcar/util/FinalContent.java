/*
 * Holds process-wide mutable statics shared across screens. These cover the server settings and
 * TOKEN, the option table and its version (filled by InitParamsATask), the logged-in user, the
 * search results, the local pictures and the current filter choice.
 */
package com.obvoza.redusedcar.util;

import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.entity.LocalPicData;
import com.obvoza.redusedcar.entity.OptionListMessage;
import com.obvoza.redusedcar.entity.SearchCarMessage;
import com.obvoza.redusedcar.entity.UserInfo;

import java.util.List;

/**
 * 全局共享的常量与状态
 */
public class FinalContent {

	public static String USED_CAR_URL;
	public static String APPID;
	public static String APPKEY;
	public static String TOKEN = "";
	public static final String TOKEN_KEY = "Ucar2Key";
	public static String UNIQUE_MOBILECODE;

	public static int optionversion;
	public static OptionListMessage optionlistmessage;
	/**
	 * Set by InitParamsATask. It is true after a new table is saved, or after a load from the
	 * database finds at least one row.
	 */
	public static boolean isInitParams;

	public static UserInfo userinfo;
	public static int ismemcollect;

	public static List<SearchCarMessage> lisCarMessages;
	public static List<LocalPicData> localPicData;
	public static FilterChooseMessage fcm = new FilterChooseMessage();

	public static String service_tel = "400-800-1234";
}
