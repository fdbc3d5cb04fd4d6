/*
 * Inflates the mydialog layout, writes msg into its tipTextView and wraps the view in a Dialog
 * styled loading_dialog. The dialog is returned unshown, so the caller must call show and later
 * dismiss it.
 */
package com.obvoza.redusedcar.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvoza.www.sellusedcar.activity.R;

/**
 * 加载中对话框
 */
public class DialogUtil {

	public static Dialog createDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.mydialog, null);
		TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(view);
		return loadingDialog;
	}
}
