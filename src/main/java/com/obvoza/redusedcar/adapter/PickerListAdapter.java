/*
 * Lists local photo folders; each row shows the first picture of a folder, loaded from disk, and a
 * caption with the folder name and its picture count. Rows are recycled via a ViewHolder in the
 * view tag. changeData swaps the LocalListPicData list and refreshes, and a null list shows no
 * rows.
 */
package com.obvoza.redusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.LocalListPicData;
import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class PickerListAdapter extends BaseAdapter {
	private Context context;
	private List<LocalListPicData> data;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Protected, so subclasses can read or replace the display options.
	 */
	protected DisplayImageOptions options;

	public PickerListAdapter(Context context, List<LocalListPicData> data) {
		this.context = context;
		this.data = data;
		initConfig();
	}

	public void changeData(List<LocalListPicData> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	private void initConfig() {
		// A loading drawable, anim_loadingpic, is shown while each picture is decoded. EXACTLY
		// scales the picture down to the size of the row's image view.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.considerExifParams(true)
				.showImageOnLoading(R.drawable.anim_loadingpic)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be created before the folder data
		// exists.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_list_item, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage("file://"
				+ data.get(position).getFirstPicPath(), holder.first_image,
				options);
		// The caption is the folder name followed by the count in parentheses; e.g. a folder named
		// Camera with 12 pictures reads Camera(12).
		holder.image_list_item_info.setText(new StringBuilder()
				.append(data.get(position).getFileName()).append("(")
				.append(data.get(position).getPiccounts()).append(")")
				.toString());

		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.first_image = (ImageView) convertView
				.findViewById(R.id.first_image);
		holder.image_list_item_info = (TextView) convertView
				.findViewById(R.id.image_list_item_info);
		convertView.setTag(holder);
	}

	class ViewHolder {
		private ImageView first_image;
		private TextView image_list_item_info;
	}
}
