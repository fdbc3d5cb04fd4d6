package com.obvoza.redusedcar.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期控件工具
 */
public class DateUtil {

	/**
	 * 隐藏日期对话框中"日"的滚轮，只选年月
	 */
	public static void preparedb(Dialog dialog) {
		if (dialog instanceof DatePickerDialog) {
			DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
			int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
			View daySpinner = datePicker.findViewById(dayId);
			if (daySpinner != null) {
				daySpinner.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 按"yyyy-MM-dd"初始化日期控件，为空时用今天
	 */
	public static DatePicker getDefaultDatePicker(DatePicker datePicker, String date) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (date != null && date.length() >= 10) {
			year = Integer.parseInt(date.substring(0, 4));
			month = Integer.parseInt(date.substring(5, 7)) - 1;
			day = Integer.parseInt(date.substring(8, 10));
		}
		datePicker.init(year, month, day, null);
		return datePicker;
	}

	/**
	 * mode 1："yyyy-MM-dd"；其他："yyyy-MM"
	 */
	public static String getDatePickerToString(DatePicker datePicker, int mode) {
		String str = String.format("%04d-%02d", datePicker.getYear(), datePicker.getMonth() + 1);
		if (mode == 1) {
			str += String.format("-%02d", datePicker.getDayOfMonth());
		}
		return str;
	}
}
