/*
 * Feeds a list view of filter option names, one text row per string, and highlights a single row.
 * clickTem holds the highlighted position. getView reuses recycled rows through a ViewHolder
 * stored in the view tag. showData restyles every row it binds, so a recycled row never keeps an
 * old highlight. changeData swaps the backing list and refreshes the view.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

public class FilterCarAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;
	private List<Integer> selectItems;
	private LayoutInflater mInflater;
	/**
	 * Position of the highlighted row; it starts at 0, so the first row is highlighted before any
	 * selection is set.
	 */
	private int clickTem = 0;
	private int selectItemId=0;


	public FilterCarAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the position; the highlight moves when rows are next drawn, so callers refresh
	 * the list after calling this.
	 */
	public void setSeclection(int position) {
		clickTem = position;
	}
	public void setSelectItemId(int selectItemId) {
		this.selectItemId = selectItemId;
	}
	public void changeData(List<String> list){
		this.list=list;
		this.notifyDataSetChanged();
	}

	public void setSelectsId(List<Integer> selectItems) {
		this.selectItems = selectItems;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.filter_car_adapter, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showData(holder, position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.txtFilter = (TextView) convertView.findViewById(R.id.txt_filter_name);
		convertView.setTag(holder);
	}

	private void showData(ViewHolder holder, int position) {
		holder.txtFilter.setText(list.get(position));
		// Both branches set background and text colour, so a view that was highlighted before
		// recycling is reset; e.g. with clickTem 2, row 2 gets a white background and yellow text,
		// while every other row gets the screen_left_bg drawable and black text.
		if (clickTem == position) {
			holder.txtFilter.setBackgroundColor(Color.WHITE);
			holder.txtFilter.setTextColor(context.getResources().getColor(R.color.yellow));
		} else {
			holder.txtFilter.setBackgroundResource(R.drawable.screen_left_bg);
			holder.txtFilter.setTextColor(context.getResources().getColor(R.color.black));
		}
	}

	public class ViewHolder {
		private TextView txtFilter;
	}

}
