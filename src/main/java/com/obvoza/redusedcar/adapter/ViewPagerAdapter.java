/*
 * Feeds a ViewPager with one CENTER_CROP ImageView per URL, loaded asynchronously through
 * Universal Image Loader. Each page's view is also its key: isViewFromObject compares by identity,
 * and destroyItem removes that same view. changeImageData swaps the list, and because every item
 * reports POSITION_NONE, all pages are rebuilt. onSingleTouch opens a fullscreen dialog with a
 * second pager over the same URL list.
 */
package com.obvoza.redusedcar.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.obvoza.usedcar.view.TeacherViewPager;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

/**
 * 车辆详情图片轮播；单击时全屏显示可缩放的大图
 */
public class ViewPagerAdapter extends PagerAdapter implements TeacherViewPager.OnSingleTouchListener {

	private Context context;
	private List<String> urllist;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ViewPagerAdapter(Context context, List<String> list) {
		this.context = context;
		this.urllist = list;
		// Pictures fade in over 300 ms, show anim_loadingpic while loading and test1 for an empty
		// or failed URL, and are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1)
				.showImageOnLoading(R.drawable.anim_loadingpic)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public void changeImageData(List<String> list) {
		this.urllist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urllist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public int getItemPosition(Object object) {
		// 图片地址更换后重建所有页面
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLoader.displayImage(urllist.get(position), imageView, options);
		// The view must be attached to the container here; the pager only lays out the views that
		// instantiateItem adds.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 单击图片：全屏查看大图，从当前这张开始
	 */
	@Override
	public void onSingleTouch(int position) {
		// With no URLs there is nothing to show, so no dialog is created.
		if (getCount() == 0) {
			return;
		}
		// A new Dialog and a new ViewPager are built on every tap and nothing keeps a reference to
		// them, so each tap opens a separate viewer.
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ViewPager viewPager = new ViewPager(context);
		viewPager.setAdapter(new ImageViewPagerAdapter(context, urllist));
		viewPager.setCurrentItem(position);
		dialog.setContentView(viewPager);
		dialog.show();
	}
}
