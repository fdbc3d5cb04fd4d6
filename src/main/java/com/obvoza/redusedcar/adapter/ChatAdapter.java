/*
 * Shows a chat conversation in which each ChatMessage is drawn with one of two layouts: type 0
 * uses the own-message layout and any other type uses the consult layout. The view-type methods
 * tell the ListView to recycle rows only within the same layout. That lets getView reuse a
 * convertView's holder without checking which layout it came from. getChatView picks the layout
 * with the same type test.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.ChatMessage;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

	private List<ChatMessage> list;
	private Context context;

	public ChatAdapter(Context context, List<ChatMessage> list) {
		this.context = context;
		this.list = list;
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

	// 两种布局分开复用，避免自己的消息和对方的消息互相套用
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must match the test in getChatView. A type of 0 gives view type 0 and every other value
		// gives 1, keeping results within the 0..1 range that getViewTypeCount declares.
		return list.get(position).getType() == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getChatView(position, holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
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
		holder.msgtv.setText(list.get(position).getMessage());
		holder.datetv.setText(list.get(position).getDate());
	}

	/**
	 * 可对齐进行初始化操作
	 * 
	 * @param position
	 * @param holder
	 * @return
	 */
	public View getChatView(int position, ViewHolder holder) {
		View view = null;
		if (list.get(position).getType() == 0) {
			view = LayoutInflater.from(context).inflate(
					R.layout.chat_myworditem, null);
			holder.msgtv = (TextView) view.findViewById(R.id.txt_myword);
			holder.datetv = (TextView) view.findViewById(R.id.chat_date);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.chat_consultitem, null);
			holder.msgtv = (TextView) view.findViewById(R.id.txt_consultword);
			holder.datetv = (TextView) view.findViewById(R.id.chat_consultdate);
		}
		// The holder is stored as the tag so getView can read it back when this row is recycled.
		view.setTag(holder);
		return view;
	}

	public class ViewHolder {
		private TextView msgtv;// 消息内容
		private TextView datetv;// 时间
	}
}
