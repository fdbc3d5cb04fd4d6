/*
 * Drives an in-app update. checkUpdate compares the server's version code with the installed one,
 * a notice dialog offers the update, and a download dialog shows progress while a background
 * thread streams the package to disk. The worker thread only writes progress and sends messages;
 * all view changes happen in mHandler on the thread that built the manager. After a completed
 * download, the handler launches the system installer on the saved file.
 */
package com.obvoza.redusedcar.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.entity.VisionData;
import com.obvoza.www.sellusedcar.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：比较版本号，提示更新，下载并安装
 */
public class UpdateVersionManager {

	/**
	 * Message codes that DownloadApkThread sends to mHandler.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;

	private Context mContext;
	private VisionData visionData;
	/**
	 * Set by the download thread and read again by installApk to locate the file.
	 */
	private String mSavePath;
	/**
	 * A percentage from 0 to 100, written by the download thread and read by the handler for the
	 * progress bar.
	 */
	private int progress;
	/**
	 * Set when the download dialog is cancelled. The copy loop checks it before every read.
	 */
	private boolean cancelUpdate = false;
	private ProgressBar mProgress;
	private TextView txtDownloading;
	private Dialog mDownloadDialog;

	/**
	 * Bound to the looper of the thread that created the manager, so the dialog and progress views
	 * are only touched there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// progress is read when the message is handled, so several queued DOWNLOAD
				// messages may all show the latest value.
				mProgress.setProgress(progress);
				txtDownloading.setText("正在下载 " + progress + "%");
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			case DOWNLOAD_FAIL:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	public UpdateVersionManager(Context context, VisionData visionData) {
		this.mContext = context;
		this.visionData = visionData;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns an empty name when the package lookup fails.
		return "";
	}

	/**
	 * 服务器版本号大于已安装版本号时提示更新，否则提示已是最新版本
	 */
	public void checkUpdate() {
		// Compares numeric codes. For example, server 5 against installed 4 shows the dialog,
		// while equal codes show the up-to-date toast.
		if (visionData.getVersioncode() > FileUtils.getAppVersion(mContext)) {
			showNoticeDialog();
		} else {
			Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	private void showNoticeDialog() {
		final Dialog noticeDialog = new Dialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.update_dialog, null);
		TextView txtContent = (TextView) view.findViewById(R.id.text_update_content);
		txtContent.setText(visionData.getContent());
		view.findViewById(R.id.btn_update_rightnow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				// The notice closes first, then the progress dialog opens and starts the download.
				showDownloadDialog();
			}
		});
		view.findViewById(R.id.btn_not_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		});
		noticeDialog.setTitle("发现新版本 " + visionData.getVersionname());
		noticeDialog.setContentView(view);
		noticeDialog.show();
	}

	private void showDownloadDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.app_update_progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
		txtDownloading = (TextView) view.findViewById(R.id.text_downloading);
		mDownloadDialog = new Dialog(mContext);
		mDownloadDialog.setTitle("正在更新");
		mDownloadDialog.setContentView(view);
		mDownloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelUpdate = true;
			}
		});
		mDownloadDialog.show();
		// The thread starts only after mProgress, txtDownloading and mDownloadDialog are assigned,
		// because the handler uses all three.
		new DownloadApkThread().start();
	}

	/**
	 * 下载到 <SD卡或下载缓存目录>/download/<版本名>，与SetActivity删除旧安装包的路径一致
	 */
	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			String sdpath;
			// Uses the external storage root when mounted, otherwise the system download cache
			// directory. In both cases the file goes into a download subfolder.
			if (new ExistCardUtil().ExistSDCard()) {
				sdpath = Environment.getExternalStorageDirectory() + "/";
			} else {
				sdpath = Environment.getDownloadCacheDirectory() + "/";
			}
			mSavePath = sdpath + "download";
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(visionData.getUrl()).openConnection();
				conn.connect();
				// getContentLength returns -1 when the server sends no length. In that case no
				// progress messages are sent.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File file = new File(mSavePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The file is named after the version name, which is the same name installApk
				// looks up.
				File apkFile = new File(mSavePath, visionData.getVersionname());
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				int numread;
				// Checking cancelUpdate before each read stops the copy soon after the dialog is
				// cancelled.
				while (!cancelUpdate && (numread = is.read(buf)) > 0) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// Float division avoids integer truncation. For example, 512 of 2048 bytes
						// gives 25.
						progress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWNLOAD);
					}
				}
				fos.close();
				is.close();
				conn.disconnect();
				// A cancelled download sends no message, so nothing is installed.
				if (!cancelUpdate) {
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Any I/O failure dismisses the dialog and shows a toast through the handler.
				mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
			}
		}
	}

	private void installApk() {
		File apkfile = new File(mSavePath, visionData.getVersionname());
		// Does nothing when the downloaded file is absent.
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer screen start even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
