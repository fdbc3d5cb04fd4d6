/*
 * Shows a list of ForTheCarApproveMessage entries, each row with a name, a text body and a photo
 * loaded by Universal Image Loader. The display options are built once in the constructor and
 * shared by every row. getView recycles rows through a ViewHolder kept in the view tag, and
 * changeListData replaces the whole list and refreshes.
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

import com.obvoza.redusedcar.entity.ForTheCarApproveMessage;
import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ForTheCarAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ForTheCarApproveMessage> lisMessages;
	/**
	 * getInstance returns the process-wide loader singleton, which the library requires to be
	 * initialised before displayImage runs.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ForTheCarAdapter(Context context, List<ForTheCarApproveMessage> list) {
		mInflater = LayoutInflater.from(context);
		this.lisMessages = list;
		initConfig();
	}

	private void initConfig() {
		// Empty URIs and failed loads both show the test1 drawable. Images are cached in memory
		// and on disk and decoded as RGB_565, which takes 2 bytes per pixel instead of the 4 of
		// ARGB_8888. They are rotated according to their EXIF data and faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.test1).showImageOnFail(R.drawable.test1).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * Keeps the given list reference itself, so later changes the caller makes to it appear at the
	 * next notifyDataSetChanged.
	 */
	public void changeListData(List<ForTheCarApproveMessage> listMessage) {
		lisMessages = listMessage;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lisMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return lisMessages.get(position);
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
			convertView = mInflater.inflate(R.layout.forthecar_adapter, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showData(holder, position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.imgViewPhoto = (ImageView) convertView.findViewById(R.id.forthecar_adapter_people_img);

		holder.txtTecherName = (TextView) convertView.findViewById(R.id.txt_name);
		holder.txtRank = (TextView) convertView.findViewById(R.id.txt_rank);
		holder.txtFriendNum = (TextView) convertView.findViewById(R.id.txt_friends_num);
		holder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
		convertView.setTag(holder);

	}

	private void showData(ViewHolder holder, int position) {
		holder.txtTecherName.setText(lisMessages.get(position).getOn_name());
		holder.txtContent.setText(lisMessages.get(position).getWord());
		// The load is asynchronous: the row is returned before the photo arrives, and the 300 ms
		// fade-in runs when it does.
		imageLoader.displayImage(lisMessages.get(position).getPic_url(), holder.imgViewPhoto, options);
	}

	public class ViewHolder {
		private ImageView imgViewPhoto;
		private TextView txtFriendNum;
		private TextView txtRank;
		private TextView txtTecherName;
		private TextView txtContent;
	}

}
