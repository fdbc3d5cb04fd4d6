/*
 * Binds a SortMessage list to one-line text rows that show only getName. updateListView replaces
 * the list reference and triggers a redraw. The adapter keeps no other state, so the list it holds
 * must be non-null; the adapter reads that list directly rather than a copy.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.SortMessage;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

/**
 * 搜索品牌的联想列表
 */
public class SearchCarAdapter extends BaseAdapter {

	private List<SortMessage> list;
	private LayoutInflater mInflater;

	public SearchCarAdapter(Context context, List<SortMessage> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * 调用方只传false：联想列表不分组
	 */
	public void updateListView(List<SortMessage> list, boolean isShowLetter) {
		this.list = list;
		notifyDataSetChanged();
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
		// A row view is inflated once and its TextView is cached in the tag, so recycled views
		// skip the lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_car_adapter, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.search_car_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtName.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView txtName;
	}
}
