/*
 * Shows local picture files in a grid, each cell with a checkbox that mirrors
 * LocalPicData.checked. getView loads each file by its path through Universal Image Loader and
 * copies the checked flag onto the possibly recycled checkbox. changeSelection flips the flag and
 * updates only that cell's checkbox, so the model and the screen agree without a full redraw.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obvoza.redusedcar.entity.LocalPicData;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

/**
 * 本地图片选择网格，点击切换选中状态
 */
public class ImagePickerAdapter extends BaseAdapter {

	private Context context;
	private List<LocalPicData> data;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ImagePickerAdapter(Context context, List<LocalPicData> data) {
		this.context = context;
		this.data = data;
		// A cell shows anim_loadingpic while loading and test1 for an empty or failed path. Images
		// are cached in memory only, scaled to the view's size and rotated by their EXIF data.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1)
				.showImageOnLoading(R.drawable.anim_loadingpic)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();
	}

	/**
	 * data为null时显示空网格
	 */
	public void changeData(List<LocalPicData> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * 切换该位置图片的选中状态并更新勾选框
	 */
	public void changeSelection(View itemView, int position) {
		// The model is flipped first, then the same value is written to the checkbox inside
		// itemView. itemView must be the view shown for this position, or the checkbox and the
		// model will disagree.
		LocalPicData picData = data.get(position);
		picData.checked = !picData.checked;
		CheckBox check = (CheckBox) itemView.findViewById(R.id.imagepicker_check);
		check.setChecked(picData.checked);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid never calls getItem or getView for it.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_imagepicker_item, parent, false);
			holder.imagepicker_item = (ImageView) convertView.findViewById(R.id.imagepicker_item);
			holder.imagepicker_check = (CheckBox) convertView.findViewById(R.id.imagepicker_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LocalPicData picData = data.get(position);
		imageLoader.displayImage("file://" + picData.path, holder.imagepicker_item, options);
		// This is set on every bind; otherwise a recycled cell keeps the tick of the picture it
		// showed before.
		holder.imagepicker_check.setChecked(picData.checked);
		return convertView;
	}

	class ViewHolder {
		ImageView imagepicker_item;
		CheckBox imagepicker_check;
	}
}
