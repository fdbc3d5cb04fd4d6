package com.obvoza.usedcar.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的ViewPager
 */
public class TeacherViewPager extends ViewPager {

	public TeacherViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	PointF downPoint = new PointF();

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			// With more than one child, the parent is asked not to intercept, so it cannot take
			// over the swipe.
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Movement under 5 px between down and up counts as a tap. The up event still goes on
			// to ViewPager, which ends a drag and settles the page.
			if (PointF.length(evt.getX() - downPoint.x, evt.getY() - downPoint.y) < 5.0f) {
				onSingleTouch(getCurrentItem());
			}
			break;
		}
		return super.onTouchEvent(evt);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// This always intercepts, so child pages never receive touch events; taps are reported
		// through onSingleTouch instead.
		return true;
	}

	/**
	 * 自定义点击回调接口
	 */
	public static interface OnSingleTouchListener {
		/**
		 * 单击之后回调
		 * @param position 当前索引
		 */
		public void onSingleTouch(int position);
	}

	OnSingleTouchListener onSingleTouchListener;

	public void onSingleTouch(int position) {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(position);
		}
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

}
