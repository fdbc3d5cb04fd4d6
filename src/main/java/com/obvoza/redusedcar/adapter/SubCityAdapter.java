/*
 * Shows one row per CitySubMessage, with the item's name in the txt_filter_name view of the
 * filter_car_adapter layout. getView inflates a row only when no recycled view is passed in.
 * findView then stores a ViewHolder as that view's tag, so a reused row needs only the text update
 * in showData. setSeclection records a context and an index, but rendering reads neither.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.CitySubMessage;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

public class SubCityAdapter extends BaseAdapter {
	
	private List<CitySubMessage> list;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Starts at 0 and is changed only by setSeclection.
	 */
	private int clickTem = 0;
	
	public SubCityAdapter(Context context,List<CitySubMessage> list){
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}
	
	public void setSeclection(Context context,int clickTemp){
		this.context = context;
		this.clickTem = clickTemp;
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
		// The position doubles as the id, so an id matches an item only while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.filter_car_adapter, null);
			findView(holder,convertView);
		}else{
			// Every inflated row got its holder tag in findView, so a recycled row always has one
			// to cast back.
			holder = (ViewHolder) convertView.getTag();
		}
		
		showData(holder,position);
		
		return convertView;
	}
	
	private void findView(ViewHolder holder,View convertView){
		holder.txtFilter = (TextView) convertView.findViewById(R.id.txt_filter_name);
		convertView.setTag(holder);
	}
	
	private void showData(ViewHolder holder, int position) {
		holder.txtFilter.setText(list.get(position).getName());
	}

	public class ViewHolder{
		private TextView txtFilter;
		
	}
	
	
}
