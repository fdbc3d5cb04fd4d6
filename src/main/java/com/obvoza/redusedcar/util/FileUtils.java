package com.obvoza.redusedcar.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具：缓存目录、对象读写、图片判断
 */
public class FileUtils {

	/**
	 * 有SD卡时用外部缓存目录，否则用内部缓存目录
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// Returns a subfolder of the external cache directory when storage is mounted. It falls
		// back to the internal cache when storage is unmounted or getExternalCacheDir returns
		// null, so the result always has a parent directory.
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir, uniqueName);
	}

	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup fails. The fallback version code 1 is what
		// UpdateVersionManager then compares against the server's code.
		return 1;
	}

	public static void writeObjectFromStream(OutputStream os, Object obj) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(os);
		oos.writeObject(obj);
		// Closing the ObjectOutputStream also closes the caller's stream, so os cannot be used
		// after this call.
		oos.close();
	}

	public static Object getObjectFromStream(InputStream is) throws IOException {
		ObjectInputStream ois = new ObjectInputStream(is);
		try {
			return ois.readObject();
		} catch (ClassNotFoundException e) {
			// A class that cannot be found is rethrown as IOException, so callers handle a single
			// exception type. The finally block closes the wrapped stream on both paths.
			throw new IOException(e);
		} finally {
			ois.close();
		}
	}

	public static boolean isImage(String fileName) {
		// Locale.US keeps lowercasing independent of the device locale, so "PHOTO.JPG" matches
		// ".jpg". The check looks only at the extension, not at the file contents.
		String name = fileName.toLowerCase(Locale.US);
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
				|| name.endsWith(".gif") || name.endsWith(".bmp");
	}
}
