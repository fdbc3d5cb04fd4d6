/*
 * Static helpers that hide a DatePicker's day column, seed a picker from a date string and format
 * its value back.
 */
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
		// The dialog must be a DatePickerDialog. The day spinner is found through Android's
		// internal "day" id; if the layout has no such view, nothing changes.
		DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View daySpinner = datePicker.findViewById(dayId);
		if (daySpinner != null) {
			daySpinner.setVisibility(View.GONE);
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
		// Strings shorter than 10 chars keep today's values. Longer ones are read by position:
		// chars 0-3 give the year, 5-6 the month and 8-9 the day. Month text 03 becomes index 2
		// because DatePicker months start at 0.
		if (date.length() >= 10) {
			year = Integer.parseInt(date.substring(0, 4));
			month = Integer.parseInt(date.substring(5, 7)) - 1;
			day = Integer.parseInt(date.substring(8, 10));
		}
		datePicker.init(year, month, day, null);
		return datePicker;
	}

	/**
	 * "yyyy-MM-dd"（调用方只用mode 1）
	 */
	public static String getDatePickerToString(DatePicker datePicker, int mode) {
		// getMonth is zero-based, hence the +1; zero padding keeps the fixed yyyy-MM-dd width.
		return String.format("%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
				datePicker.getDayOfMonth());
	}
}
