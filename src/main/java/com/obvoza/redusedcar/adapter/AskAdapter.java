/*
 * Feeds a ListView with consult messages. Each row shows the item's picture, loaded asynchronously
 * through the shared Universal Image Loader, along with its name, details text and add time.
 * getView inflates a row only when the list offers no recycled view. findView caches the row's
 * child views in a ViewHolder stored as the view's tag, so showData can refill a reused row
 * without searching the hierarchy again.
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

import com.obvoza.redusedcar.entity.MyConsultMessage;
import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class AskAdapter extends BaseAdapter {
	
	
	private LayoutInflater mInflater;
	private List<MyConsultMessage> list;
	/**
	 * The same singleton instance is returned to every caller of getInstance.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public AskAdapter(Context context, List<MyConsultMessage> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		initConfig();
	}

	/**
	 * Built once per adapter and reused for every row. A null or empty picture URI and a failed
	 * load both show R.drawable.test1. Images are cached in memory and on disk, decoded as RGB_565
	 * (two bytes per pixel instead of four for ARGB_8888) and faded in over 300 ms.
	 */
	private void initConfig() {
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.test1)
		.showImageOnFail(R.drawable.test1)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row can be recycled, so a new one is inflated and its holder
		// created; otherwise the holder saved by findView is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.ask_adapter, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showData(holder, position);

		return convertView;
	}

	/*
	 * 初始化View
	 */
	private void findView(ViewHolder holder, View convertView) {
		holder.imgViewAsk = (ImageView) convertView.findViewById(R.id.ask_img);
		holder.txtAskName = (TextView) convertView.findViewById(R.id.ask_name);
		holder.txtAskConent = (TextView) convertView.findViewById(R.id.ask_content);
		holder.imgViewDelect = (ImageView) convertView.findViewById(R.id.ask_arrow_img);
		holder.txtTime = (TextView)convertView.findViewById(R.id.ask_time);
		convertView.setTag(holder);
	}
	
	
	/*
	 * 这个方法给ListView 的Holder对象赋值
	 */
	private void showData(ViewHolder holder, int position) {
		// The picture and all three texts are set on each call, so a recycled row shows only this
		// position's data.
		imageLoader.displayImage(list.get(position).getPic(), holder.imgViewAsk, options);
		holder.txtAskName.setText(list.get(position).getOnname());
		holder.txtAskConent.setText(list.get(position).getP_details());
		holder.txtTime.setText(list.get(position).getP_addtime());
		
	}
	
	/*
	 * 展示ListView控件的Holder
	 */
	public class ViewHolder {
		private ImageView imgViewAsk;
		private ImageView imgViewDelect;
		private TextView txtAskName;
		private TextView txtAskConent;
		private TextView txtTime;
	}
	
	
}
