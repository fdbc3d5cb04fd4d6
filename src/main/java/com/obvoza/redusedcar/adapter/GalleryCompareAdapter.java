/*
 * Base adapter for the cars being compared; each cell shows a CarDetailMessage's main picture, its
 * name and a delete icon. Subclasses supply handleClick, which runs after a car has been removed
 * from the list and the view told to refresh. Cells are recycled through a ViewHolder in the view
 * tag. showData rebinds the image, the name and the delete listener on every call.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * Abstract so that every concrete adapter must give the delete icon a handler.
 */
public abstract class GalleryCompareAdapter extends BaseAdapter {

	private List<CarDetailMessage> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * Keeps the caller's list reference; delete clicks remove entries from that same list, so the
	 * caller sees the removals.
	 */
	public GalleryCompareAdapter(List<CarDetailMessage> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		initConfig();
	}

	/**
	 * 初始化图片加载的参数
	 */
	private void initConfig() {
		// EXACTLY scales each decoded image down to the exact size of its target view; the other
		// options match the gallery adapters, with test1 as the fallback picture.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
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
			convertView = inflater.inflate(R.layout.gallerycompare, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showData(holder, position);
		return convertView;
	}

	/**
	 * 初始化业务组件
	 * 
	 * @param holder
	 * @param convertView
	 */
	public void findView(ViewHolder holder, View convertView) {
		holder.carimage = (ImageView) convertView
				.findViewById(R.id.compare_image);
		holder.carname = (TextView) convertView
				.findViewById(R.id.compare_carname);
		holder.deleteimg = (ImageView) convertView
				.findViewById(R.id.compare_delete);
		convertView.setTag(holder);
	}

	/**
	 * 显示业务组件的数据
	 * 
	 * @param holder
	 * @param position
	 */
	public void showData(ViewHolder holder, final int position) {
		CarDetailMessage cdm = list.get(position);
		imageLoader.displayImage(cdm.getMainpic(), holder.carimage, options);
		holder.carname.setText(cdm.getCarname());
		// A new listener replaces the old one on each bind, so a recycled cell's delete icon
		// refers to the position it was last bound to.
		holder.deleteimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removal happens first, so handleClick sees the list already shortened; e.g.
				// deleting position 1 of three cars leaves two, with the former third car now at
				// index 1, and handleClick still receives 1.
				list.remove(position);
				GalleryCompareAdapter.this.notifyDataSetChanged();
				handleClick(position);
			}
		});
	}

	/**
	 * 对外部提供的方法，外部可以实现这个方法为删除按钮添加响应的事件
	 * 
	 * @param position
	 *            车辆所在的位置
	 */
	public abstract void handleClick(int position);

	public class ViewHolder {
		private ImageView carimage;
		private TextView carname;
		private ImageView deleteimg;
	}
}
