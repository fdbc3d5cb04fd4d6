/*
 * Shows dealers in a ListView with each row's company name and address, plus either a check box or
 * an arrow depending on flag. mCheckedStates holds one checked flag per dealer position. The
 * constructor and changeListData fill it with false for every item, the check box listener writes
 * into it, and showData restores a row's box from it, so checks survive row recycling.
 * getCheckedState returns that same list, letting a caller read which positions are checked.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.DealerMessage;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商数据显示适配器
 */
public class DealerAdapter extends BaseAdapter {

	private Context context;
	private List<DealerMessage> listdata;
	/**
	 * true shows the check box and hides the arrow; false does the reverse.
	 */
	private boolean flag;

	private ArrayList<Boolean> mCheckedStates = new ArrayList<Boolean>();

	public DealerAdapter(Context context, List<DealerMessage> listdata,
			boolean flag) {
		this.context = context;
		this.listdata = listdata;
		this.flag = flag;
		
		for (int i = 0; i < listdata.size(); i++) {
			mCheckedStates.add(false);
		}
	}

	public ArrayList<Boolean> getCheckedState(){
		return mCheckedStates;
	}
	
	/**
	 * Replacing the list resets every check to false. This keeps mCheckedStates the same size as
	 * listdata, which the get(position) call in showData relies on.
	 */
	public void changeListData(List<DealerMessage> listdata) {
		this.listdata = listdata;
		mCheckedStates.clear();
		for (int i = 0; i < listdata.size(); i++) {
			mCheckedStates.add(false);
		}
		notifyDataSetChanged();
	}

	public void changeCheckVisible(boolean flag) {
		this.flag = flag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dealer_item, null);
			holder = new ViewHolder();
			findView(holder, convertView, position);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showData(holder, position);
		return convertView;
	}

	public void findView(ViewHolder holder, View view, final int position) {
		holder.dealer_name = (TextView) view.findViewById(R.id.dealer_name);
		holder.dealer_address = (TextView) view
				.findViewById(R.id.dealer_address);
		holder.right_row = (ImageView) view.findViewById(R.id.right_row);
		holder.dealer_checkBox_one = (CheckBox) view.findViewById(R.id.dealer_checkBox_one);
		// The listener takes the position from the box's tag rather than from the captured
		// position, since the row, and this listener with it, is reused for other positions.
		holder.dealer_checkBox_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mCheckedStates.set((Integer) buttonView.getTag(), isChecked);
			}
			
		});
		view.setTag(holder);
	}

	public void showData(ViewHolder holder, int position) {
		DealerMessage dmessage = listdata.get(position);
		// A null company or address blanks the view, so a recycled row keeps no other dealer's text.
		if (dmessage.getCompany() != null) {
			holder.dealer_name.setText(dmessage.getCompany());
		} else {
			holder.dealer_name.setText("");
		}
		if (dmessage.getAddress() != null) {
			holder.dealer_address.setText(dmessage.getAddress());
		} else {
			holder.dealer_address.setText("");
		}
		if (flag) {
			holder.dealer_checkBox_one.setVisibility(View.VISIBLE);
			holder.right_row.setVisibility(View.GONE);
		} else {
			holder.dealer_checkBox_one.setVisibility(View.GONE);
			holder.right_row.setVisibility(View.VISIBLE);
		}
		// The tag is set before setChecked because setChecked fires the listener; in the other
		// order, the new state would be written under the row's previous position.
		holder.dealer_checkBox_one.setTag(position);
		holder.dealer_checkBox_one.setChecked(mCheckedStates.get(position));
	}

	public class ViewHolder {
		private TextView dealer_name;
		private TextView dealer_address;
		private CheckBox dealer_checkBox_one;
		private ImageView right_row;
	}
}
