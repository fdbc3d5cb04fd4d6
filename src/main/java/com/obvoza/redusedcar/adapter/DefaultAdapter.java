/*
 * Lists cars in a ListView. Each row shows a photo loaded through the Universal Image Loader, plus
 * the name, price, kilometres, registration date, city and base price, and a status label when
 * that is enabled. Per-position check states live in mCheckedStates. They are sized to the data by
 * the constructors and changeListData, written by each row's check box listener, and restored in
 * showData so recycled rows keep the right check. flag decides whether check boxes appear, and
 * isshowflag decides whether the status label is filled in.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.www.sellusedcar.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DefaultAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected List<DefaultDataMessage> listMessages;// 数据源
	/**
	 * Set only by the three-argument constructor or setVisibleFlag; otherwise it stays false, so
	 * check boxes stay hidden.
	 */
	protected boolean flag;
	/**
	 * Only the value 1 turns on the status label in setVisibleView; the default 0 leaves the label
	 * as the layout defines it.
	 */
	protected int isshowflag;// 是否展示不展示
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	protected ArrayList<Boolean> mCheckedStates;

	/**
	 * Leaves every field at its default, so the list, options and check states stay null until
	 * they are assigned.
	 */
	public DefaultAdapter()
	{
		
	}
	/**
	 * @param context
	 * @param list
	 */
	public DefaultAdapter(Context context, ArrayList<DefaultDataMessage> list,
			boolean flag) {
		mCheckedStates = new ArrayList<Boolean>();
		mInflater = LayoutInflater.from(context);
		listMessages = list;
		initConfig();
		
		for (int i = 0; i < list.size(); i++) {
			mCheckedStates.add(false);
		}
		this.flag = flag;
	}

	public DefaultAdapter(Context context, List<DefaultDataMessage> list) {
		mCheckedStates = new ArrayList<Boolean>();
		mInflater = LayoutInflater.from(context);
		listMessages = list;
		initConfig();
		
		for (int i = 0; i < list.size(); i++) {
			mCheckedStates.add(false);
		}
	}

	public void setIsshow(int isshowflag) {
		this.isshowflag = isshowflag;
	}

	public ArrayList<Boolean> getCheckedState() {
		return mCheckedStates;
	}

	private void initConfig() {
		// A null or empty URI and a failed load show R.drawable.test1, and anim_loadingpic shows
		// while loading. Images use ImageScaleType.EXACTLY, are cached in memory and on disk, are
		// decoded as RGB_565 and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.showImageOnLoading(R.drawable.anim_loadingpic)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return listMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return listMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 用来改变listview的值
	 * 
	 * @param result
	 */
	public void changeListData(List<DefaultDataMessage> result) {
		// Replacing the data clears every check, keeping one mCheckedStates entry per item as the
		// get(position) call in showData requires.
		listMessages = result;
		mCheckedStates.clear();
		for (int i = 0; i < result.size(); i++) {
			mCheckedStates.add(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the new visibility appears as rows are next bound.
	 */
	public void setVisibleFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public View getView(final int posi, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.default_item, null);
			findView(holder, convertView, posi);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showData(holder, posi);
		return convertView;
	}

	/**
	 * 初始化View
	 */
	private void findView(ViewHolder holder, View convertView,
			final int position) {

		holder.imgCarPicter = (ImageView) convertView
				.findViewById(R.id.defult_carimage);
		holder.txtCarName = (TextView) convertView
				.findViewById(R.id.default_car_name);
		holder.txtCarPrice = (TextView) convertView
				.findViewById(R.id.default_carprice);
		holder.txtCarLess = (TextView) convertView
				.findViewById(R.id.default_carless);
		holder.txtVehicle = (TextView) convertView
				.findViewById(R.id.default_vehicle);
		holder.txtAddress = (TextView) convertView
				.findViewById(R.id.default_address);
		holder.cheBox = (CheckBox) convertView
				.findViewById(R.id.cb_checkBox_one);
		holder.default_isshow = (TextView) convertView
				.findViewById(R.id.default_isshow);
		holder.base_carprice = (TextView) convertView
				.findViewById(R.id.base_carprice);
		holder.newcar_base_carprice = (TextView) convertView
				.findViewById(R.id.newcar_base_carprice);
		// The listener reads the position from the box's tag, which showData updates on every
		// bind, because this listener stays with the row as it is recycled.
		holder.cheBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mCheckedStates.set((Integer) buttonView.getTag(), isChecked);
					}
				});
	
		convertView.setTag(holder);
	}

	/**
	 * 给ListView 的Holder对象赋值
	 */
	private void showData(ViewHolder holder, int position) {
		holder.txtCarName
				.setText(listMessages.get(position).getCarname());
		// Suffixes are appended to the raw values. For example, a price of "12.5" shows "12.5万"
		// and a kilometre value of "3" shows "3万公里".
		holder.txtCarPrice.setText(listMessages.get(position).getPrice()
				+ "万");
		holder.txtCarLess.setText(listMessages.get(position).getKilometre()
				+ "万公里");
		holder.txtVehicle.setText(listMessages.get(position).getRegdate()
				+ "上牌");
		holder.txtAddress.setText(listMessages.get(position).getCity());
		imageLoader.displayImage(listMessages.get(position).getMainpic(),
				holder.imgCarPicter, options);
		// When flag is false, the box is removed from the layout with GONE; clickable is set only
		// on the visible path.
		if (flag) {
			holder.cheBox.setVisibility(View.VISIBLE);
			holder.cheBox.setClickable(true);
		} else {
			holder.cheBox.setVisibility(View.GONE);
		}
		setVisibleView(holder, position);
		// A base price that is null or exactly "0.00" is not shown (a recycled row is blanked). Any
		// other string, including "0", is shown.
		if (listMessages.get(position).getBaseprice() != null
				&& !listMessages.get(position).getBaseprice()
						.equals("0.00")) {
			holder.base_carprice.setText(listMessages.get(position)
					.getBaseprice() + " 万");
			holder.newcar_base_carprice.setText(listMessages
					.get(position).getBaseprice()
					+ " 万");
		} else {
			holder.base_carprice.setText("");
			holder.newcar_base_carprice.setText("");
		}

		// Restores the stored flag for this position as the box's checked state.
		holder.cheBox.setTag(position);
		// The setTag call above must come first. setChecked fires the listener, which would
		// otherwise store this state under the row's previous position.
		holder.cheBox.setChecked(mCheckedStates.get(position));
	}

	/**
	 * 初始化了显示
	 * 
	 * @param holder
	 * @param position
	 */
	protected void setVisibleView(ViewHolder holder, int position) {
		// When enabled, isshow values 1, 0 and 2 pick the published, under-review and rejected
		// labels. An issell of 1 then overrides any of them with the sold label. Any other isshow
		// value sets no text.
		if (isshowflag == 1) {
			holder.default_isshow.setVisibility(View.VISIBLE);
			if (listMessages.get(position).getIsshow() == 1) {
				holder.default_isshow.setText("已发布");
			} else if(listMessages.get(position).getIsshow() == 0){
				holder.default_isshow.setText("正在审核");
			} else if(listMessages.get(position).getIsshow() == 2){
				holder.default_isshow.setText("审核未通过");
			}
			  if(listMessages.get(position).getIssell() == 1){
				  holder.default_isshow.setText("已售出");
			}
		}
	}

	/**
	 * 控件实例封装
	 */
	protected class ViewHolder {
		protected ImageView imgCarPicter;// 车辆图片
		protected TextView txtCarName;// 车辆名称
		protected TextView txtCarPrice;// 现价
		protected TextView base_carprice;// 原价
		protected TextView txtCarLess;// 公里数
		protected TextView txtVehicle;// 上牌
		protected TextView txtAddress;// 地址
		protected TextView newcar_base_carprice;// 新车原价
		protected TextView default_isshow;// 是否展示
		protected CheckBox cheBox;
	}
	
}
