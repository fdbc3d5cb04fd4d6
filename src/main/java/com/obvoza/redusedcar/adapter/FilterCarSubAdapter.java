/*
 * Backs an expandable list whose groups are the strings in dateList; each group's children are the
 * SubSearchCarMessage list stored in mapcarBrand under that string. Child rows show the entry's
 * b_name and are recycled through a ViewHolder tag, while group headers are inflated fresh on each
 * call. setSeclection records one group and child pair whose text is drawn yellow; every other
 * child is drawn black.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.SubSearchCarMessage;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.HashMap;
import java.util.List;

public class FilterCarSubAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<String> dateList;
	private LayoutInflater mInflater;
	private HashMap<String, List<SubSearchCarMessage>> mapcarBrand;
	/**
	 * Both start at -1, which matches no real position, so nothing is highlighted until
	 * setSeclection is called.
	 */
	private int clickTem = -1;
	private int clickGroup = -1;

	public FilterCarSubAdapter(Context context, HashMap<String, List<SubSearchCarMessage>> mapcarBrand, List<String> dateList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mapcarBrand = mapcarBrand;
		this.dateList = dateList;
	}


	/**
	 * Stores the pair only; children repaint with it the next time they are bound.
	 */
	public void setSeclection(int clickTemp,int clickGroup) {
		clickTem = clickTemp;
		this.clickGroup = clickGroup;
	}

	@Override
	public int getGroupCount() {
		return dateList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires every string in dateList to be a key of mapcarBrand; the children are found
		// again by that group string on each call rather than stored per position.
		return mapcarBrand.get(dateList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dateList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mapcarBrand.get(dateList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// A new header is inflated on every call and convertView is not used, so header views are
		// not reused.
		RelativeLayout glayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.group_layout, null);

		TextView txt_group = (TextView) glayout.findViewById(R.id.txt_group);
		txt_group.setText(dateList.get(groupPosition));
		return glayout;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.filter_adapter, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showData(holder, groupPosition, childPosition);
		return convertView;
	}

	private ViewHolder findView(ViewHolder holder, View view) {
		holder.txtSubBrand = (TextView) view.findViewById(R.id.adapter_txt);
		view.setTag(holder);
		return holder;
	}

	private void showData(ViewHolder holder, int groupPosition, int position) {
		SubSearchCarMessage carBrand = mapcarBrand.get(dateList.get(groupPosition)).get(position);
		holder.txtSubBrand.setText(carBrand.getB_name());
		// Both indices must match: with the selection set to child 1 of group 0, child 1 of group
		// 1 is still drawn black.
		if(clickTem == position&&clickGroup == groupPosition){
			holder.txtSubBrand.setTextColor(mContext.getResources().getColor(R.color.yellow));
		}else{
			holder.txtSubBrand.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}

	@Override
	public boolean isChildSelectable(int i, int j) {
		return true;
	}

	public class ViewHolder {
		private TextView txtSubBrand;
	}

}
