/*
 * Lists city names in a ListView, with one TextView per row inflated from the filter_car_adapter
 * layout. getView inflates only when no recycled row is given, and findView stores the looked-up
 * TextView in a ViewHolder tag. showData then writes the CityMessage name into it.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.CityMessage;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	private List<CityMessage> list;
	private LayoutInflater inflater;
	private Context context;
	private int clickTem = 0;

	public CityAdapter(Context context, List<CityMessage> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置选中的项
	 * 
	 * @param clickTem
	 */
	public void setSeclection(int clickTem) {
		this.clickTem = clickTem;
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
		// Recycled rows already carry their holder as a tag, so findView runs once per inflated
		// row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.filter_car_adapter, null);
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
	private void findView(ViewHolder viewHolder, View convertView) {
		viewHolder.txtFilter = (TextView) convertView
				.findViewById(R.id.txt_filter_name);
		convertView.setTag(viewHolder);
	}

	/*
	 * 这个方法给ListView 的Holder对象赋值
	 */
	private void showData(ViewHolder holder, int position) {
		// position is within 0..list.size()-1, the range that getCount reports.
		holder.txtFilter.setText(list.get(position).getName());
	}

	/*
	 * 展示ListView控件的Holder
	 */
	public class ViewHolder {
		private TextView txtFilter;
	}
}
