/*
 * Passes the listener and the starting year, zero-based month and day to DatePickerDialog with a
 * Holo light dialog theme. The calendar view is turned off only after super has built the picker.
 */
package com.obvoza.redusedcar.util;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 年月选择对话框：滚轮样式，不显示日历；日一栏由DateUtil.preparedb隐藏
 */
public class CustomerDatePickerDialog extends DatePickerDialog {

	public CustomerDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
		getDatePicker().setCalendarViewShown(false);
	}
}
