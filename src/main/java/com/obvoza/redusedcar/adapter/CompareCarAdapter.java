/*
 * Lays out a side-by-side car comparison in which each ListView row is one attribute and the three
 * columns hold up to three cars. The constructor reads the row labels from the car_compare string
 * array, and fillData flattens each CarDetailMessage into a map from row index to text. showData
 * then shows the cars starting at index selectid. changeselectid shifts that window and
 * changeListData drops one car's map, and each is followed by a refresh.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompareCarAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarDetailMessage> list;
	/**
	 * One map per car, in list order, keyed by row position 0 to 10; rows past 10 find no key, so
	 * any shown car gets "-" there.
	 */
	private List<Map<Integer, String>> data;
	private String[] submenus;
	private int selectid;

	public CompareCarAdapter(List<CarDetailMessage> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		submenus = context.getResources().getStringArray(R.array.car_compare);
		fillData();
	}

	public void changeselectid(int selectid) {
		this.selectid = selectid;
		notifyDataSetChanged();
	}

	public void changeListData(int position) {

		// Removes only from data; list is left as it is, so a later fillData call rebuilds every
		// car.
		data.remove(position);
		notifyDataSetChanged();
	}

	public void fillData() {
		// Assigns a new list rather than clearing the old one, so any earlier removals are undone.
		data = new ArrayList<Map<Integer, String>>();
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Map<Integer, String> map = new HashMap<Integer, String>();
				CarDetailMessage message = list.get(i);
				map.put(0, message.getPrice());
				map.put(1, message.getKilometre());
				map.put(2, message.getRegdate());
				map.put(3, message.getGas());
				map.put(4, message.getCity());
				map.put(5, message.getTransmission());
				map.put(6, message.getCountry());
				map.put(7, message.getColor());
				map.put(8, message.getDetails());
				map.put(9, message.getAddress());
				map.put(10, message.getListtime());
				data.add(map);
			}
		}
	}

	@Override
	public int getCount() {
		// Rows are attributes, so the count comes from the label array, not from the number of
		// cars.
		return submenus.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 让ListView不点击
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.comparecar_item, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.submenu.setText(submenus[position]);
		showData(holder, position);
		return convertView;
	}

	/**
	 * 对控件进行赋值操作
	 * 
	 * @param holder
	 * @param position
	 */
	public void showData(ViewHolder holder, int position) {
		if (data.size() == 0) {
			holder.car1.setText("");
		}
		// Columns with no car to show are blanked. For example, with 4 cars and selectid 2, only
		// two cars remain, so car3 is cleared. With selectid 3, car2 and car3 are cleared.
		if (selectid == data.size() - 2) {
			holder.car3.setText("");
		} else if (selectid == data.size() - 1) {
			holder.car2.setText("");
			holder.car3.setText("");
		}
		// temp is the column: car i goes to column i - selectid, and the loop stops after three.
		// For example, with 5 cars and selectid 1, cars 1, 2 and 3 fill car1, car2 and car3. An
		// empty or missing value shows "-".
		for (int i = selectid; i < data.size(); i++) {
			int temp = i - selectid;
			if (temp > 2)
				break;
			Map<Integer, String> map = data.get(i);
			String str = map.get(position);
			switch (temp) {
			case 0:
				if (str != null && !(str.equals(""))) {
					holder.car1.setText(str);
				} else {
					holder.car1.setText("-");
				}
				break;
			case 1:
				if (str != null && !(str.equals(""))) {
					holder.car2.setText(str);
				} else {
					holder.car2.setText("-");
				}
				break;
			case 2:
				if (str != null && !(str.equals(""))) {
					holder.car3.setText(str);
				} else {
					holder.car3.setText("-");
				}
				break;
			}
		}
	}

	public void findView(ViewHolder holder, View convertView) {
		holder.submenu = (TextView) convertView.findViewById(R.id.basecarinfo);
		holder.car1 = (TextView) convertView.findViewById(R.id.comparecar1);
		holder.car2 = (TextView) convertView.findViewById(R.id.comparecar2);
		holder.car3 = (TextView) convertView.findViewById(R.id.comparecar3);
		convertView.setTag(holder);
	}

	public class ViewHolder {
		private TextView submenu;
		private TextView car1;
		private TextView car2;
		private TextView car3;
	}

}
