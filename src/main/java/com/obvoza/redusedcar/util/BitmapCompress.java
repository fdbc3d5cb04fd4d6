/*
 * Shrinks photos in two steps. getUserPhotoBitmap decodes a file at a reduced sample size, rotates
 * it by its EXIF orientation and scales it into a width by height box. compressImage then encodes
 * a Bitmap as JPEG into the caller's stream.
 */
package com.obvoza.redusedcar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapCompress {

	/** 压缩后JPEG的上限 */
	private static final int MAX_SIZE = 100 * 1024;

	/**
	 * 以JPEG写入输出流，质量逐步降低直到不超过100KB
	 */
	public void compressImage(Bitmap image, ByteArrayOutputStream baos) {
		int quality = 90;
		// reset() drops any earlier bytes, so size() measures only this encoding.
		baos.reset();
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality steps 90, 80 and so on down to 10, so there are at most nine encodes. The result
		// can stay above 100KB if even quality 10 is too large.
		while (baos.size() > MAX_SIZE && quality > 10) {
			quality -= 10;
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
	}

	/**
	 * 按宽高采样读取图片，再用矩阵旋转(按EXIF方向)并缩放到宽高之内
	 */
	public Bitmap getUserPhotoBitmap(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int degree = readPictureDegree(path);
		int srcW = opts.outWidth;
		int srcH = opts.outHeight;
		// Swapping the sides for quarter turns makes the width and height targets apply to the
		// upright image.
		if (degree == 90 || degree == 270) {
			srcW = opts.outHeight;
			srcH = opts.outWidth;
		}
		int sample = 1;
		// The sample doubles while the halved size still covers both targets. For a 4000x3000
		// source and an 800x600 target it goes 1, 2, 4 and stops because 4000/8 is under 800, so
		// about 1000x750 is decoded.
		while (srcW / (sample * 2) >= width && srcH / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Continuing the example, scale is min(800/1000, 600/750) = 0.8, which gives 800x600. The
		// scale is applied only when it is below 1, so images are never enlarged.
		float scale = Math.min((float) width / (srcW / sample), (float) height / (srcH / sample));
		if (scale < 1) {
			matrix.postScale(scale, scale);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Normal, flipped or unreadable EXIF data and any IOException all give 0.
		return 0;
	}
}
