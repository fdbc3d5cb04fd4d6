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
	private boolean isShowLetter = false;

	public SearchCarAdapter(Context context, List<SortMessage> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * @param isShowLetter 是否在每组第一行显示首字母
	 */
	public void updateListView(List<SortMessage> list, boolean isShowLetter) {
		this.list = list;
		this.isShowLetter = isShowLetter;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_car_adapter, null);
			holder.txtLetter = (TextView) convertView.findViewById(R.id.search_car_letter);
			holder.txtName = (TextView) convertView.findViewById(R.id.search_car_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String letters = list.get(position).getSortLetters();
		if (isShowLetter && letters != null
				&& (position == 0 || !letters.equals(list.get(position - 1).getSortLetters()))) {
			holder.txtLetter.setVisibility(View.VISIBLE);
			holder.txtLetter.setText(letters);
		} else {
			holder.txtLetter.setVisibility(View.GONE);
		}
		holder.txtName.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView txtLetter;
		TextView txtName;
	}
}
