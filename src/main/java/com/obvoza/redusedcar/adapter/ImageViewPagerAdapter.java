/*
 * Pages through a list of image URLs, one zoomable PhotoView per page, with a progress bar shown
 * while that page's image loads. instantiateItem inflates a page, starts the asynchronous load and
 * adds the page to the container. destroyItem removes the page again. The pager uses each page
 * view as its own key, and isViewFromObject compares them by identity.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageViewPagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> urllist;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ImageViewPagerAdapter(Context context, List<String> list) {
		this.context = context;
		this.urllist = list;
		initConfig();
	}

	private void initConfig() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages, so the pager creates none.
		return urllist != null && urllist.size() > 0 ? urllist.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting POSITION_NONE for every page makes the pager destroy and recreate all pages on
		// notifyDataSetChanged, so a changed URL list is loaded again.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// No recycling here: each page is inflated anew and dropped in destroyItem.
		View view = null;
		view = LayoutInflater.from(context).inflate(
				R.layout.imagepager_item, null);
		final PhotoView pv = (PhotoView) view.findViewById(R.id.imgImageViewPV);
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.loading_pbPV);
		imageLoader.displayImage(urllist.get(position), pv,
				options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						pb.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						// On failure, and likewise on cancellation below, the fallback image is
						// centred and the progress bar hidden.
						pv.setScaleType(ImageView.ScaleType.FIT_CENTER);
						pb.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						pb.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						pv.setScaleType(ImageView.ScaleType.FIT_CENTER);
						pb.setVisibility(View.GONE);
					}
				});
		// The view itself is returned as the page key, which matches the identity check in
		// isViewFromObject and the cast in destroyItem.
		container.addView(view, 0);
		return view;
	}
}
