/*
 * Displays a list of image URLs, each row an ImageView with a progress bar that is visible while
 * the image loads. Rows are recycled via a ViewHolder in the view tag, and showData starts a load
 * through the shared ImageLoader on every bind. The listener callbacks toggle the progress bar and
 * switch the image to FIT_CENTER when a load fails or is cancelled.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<String> strPicterUrl;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public GalleryAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.strPicterUrl = list;
		mLayoutInflater = LayoutInflater.from(mContext);
		initConfig();
	}

	private void initConfig() {
		// resetViewBeforeLoading clears the recycled ImageView before a new load starts, so a
		// reused row does not show the previous URL's picture while the next one loads.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return strPicterUrl.size();
	}

	@Override
	public Object getItem(int position) {
		return strPicterUrl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.gallery_item, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showData(holder, position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.imgView = (ImageView) convertView
				.findViewById(R.id.imgImageView);
		holder.pb = (ProgressBar) convertView.findViewById(R.id.loading_pb);
		convertView.setTag(holder);
	}

	/**
	 * holder is final because the anonymous listener captures it; the callbacks act on the
	 * holder's views, which belong to whichever row is using this recycled view.
	 */
	private void showData(final ViewHolder holder, int position) {
		imageLoader.displayImage(strPicterUrl.get(position), holder.imgView,
				options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						// Shown again for each new load, including on recycled rows where an
						// earlier load had hidden it.
						holder.pb.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						// The fallback test1 drawable is shown whole and centred, since FIT_CENTER
						// scales it to fit the view without cropping.
						holder.imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						holder.pb.setVisibility(View.GONE);

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						holder.pb.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						// Cancellation is handled like failure: the image is centred and the
						// progress bar hidden.
						holder.imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						holder.pb.setVisibility(View.GONE);
					}
				});

	}

	public class ViewHolder {
		private ImageView imgView;
		private ProgressBar pb;
	}
}
