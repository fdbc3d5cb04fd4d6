/*
 * Two-item switch in which lin_usedcars_tv is item 0 and lin_newcars_tv is item 1. Both
 * constructors inflate usednew_linear at wrap-content size and call init, which binds the two
 * labels and, outside the layout editor, marks item 0 selected and registers click handling. A tap
 * on the other item goes through onClick to setCurrentItem and then to the listener, with
 * selectItemId as the state both consult.
 */
package com.obvoza.usedcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvoza.www.sellusedcar.activity.R;

/**
 * 分类选择控件
 */
public class UsedNewRelative extends RelativeLayout implements View.OnClickListener {

	private OnItemSelectedListener mListener;
	/**
	 * Starts at 0 to match the selected flag init puts on item 0, so a first tap on item 0 is
	 * ignored.
	 */
	private int selectItemId = 0;
	private TextView lin_usedcars_tv, lin_newcars_tv;

	public interface OnItemSelectedListener {
		void onItemSelected(int selectId);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener mListener){
		this.mListener = mListener;
	}
	
	public UsedNewRelative(Context context) {
		super(context);
		//加载布局文件
		View v = LayoutInflater.from(context).inflate(R.layout.usednew_linear, null);
		//设置布局参数
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		//添加到视图里
		addView(v, p);
		init(context);
	}
	
	public UsedNewRelative(Context context,  AttributeSet attrs) {
		super(context, attrs);
		//加载布局文件
		View v = LayoutInflater.from(context).inflate(R.layout.usednew_linear, null);
		//设置布局参数
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		//添加到视图里
		addView(v, p);
		init(context);
	}
	
	//加载事件监听的方法
	private void init(Context context) {
		// 绑定id
		lin_usedcars_tv = (TextView) findViewById(R.id.lin_usedcars_tv);
		// 绑定id
		lin_newcars_tv = (TextView) findViewById(R.id.lin_newcars_tv);
		
		if (isInEditMode() == false) {
			// Only the selected flag is set here; text colours stay as the layout defines them
			// until setCurrentItem runs.
			lin_usedcars_tv.setSelected(true);
			lin_usedcars_tv.setOnClickListener(this);
			lin_newcars_tv.setOnClickListener(this);
		}

	}

	/**
	 * 自定义TextView的文字
	 */
	public void setCustomTextView(String leftTextView,String rightTextView){
		// Only the label texts change; the selection and its colours stay as they are.
		lin_usedcars_tv.setText(leftTextView);
		lin_newcars_tv.setText(rightTextView);
	}
	
	
	// 处理点击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_usedcars_tv:
			// A tap on the item already selected does nothing and does not reach the listener.
			if (selectItemId != 0) {
				selectItemId = 0;
				setCurrentItem(selectItemId);
				// Null is allowed; the switch then happens without notifying anyone.
				if (mListener != null) {
					mListener.onItemSelected(selectItemId);
				}
			}
			break;
		case R.id.lin_newcars_tv:
			if (selectItemId != 1) {
				selectItemId = 1;
				setCurrentItem(selectItemId);
				if (mListener != null) {
					mListener.onItemSelected(selectItemId);
				}
			}
			break;
		}
	}

	/**
	 * The selected item gets white text and the other blue, and selectItemId follows it, so a
	 * later tap on the other item is taken. Values other than 0 and 1 change nothing. This does
	 * not call the listener.
	 */
	public void setCurrentItem(int index) {
		//选中1的时候的处理
		if (index == 1) {
			selectItemId = 1;
			lin_usedcars_tv.setSelected(false);
			lin_newcars_tv.setSelected(true);
			
			lin_usedcars_tv.setTextColor(getResources().getColor(R.color.blue));
			lin_newcars_tv.setTextColor(getResources().getColor(R.color.white));
			
		} else if (index == 0) {
			selectItemId = 0;
			lin_usedcars_tv.setSelected(true);
			lin_newcars_tv.setSelected(false);
			
			lin_usedcars_tv.setTextColor(getResources().getColor(R.color.white));
			lin_newcars_tv.setTextColor(getResources().getColor(R.color.blue));
			
		}

	}
}
