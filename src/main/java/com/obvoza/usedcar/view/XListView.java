/*
 * ListView with a pull-to-refresh header and a load-more footer. Downward drags at the top resize
 * the header content, and a release past mHeaderViewHeight calls startRefresh. Load-more starts
 * from a footer click or when scrolling stops on the last row. mPullRefreshing and mPullLoading
 * block repeat starts until the owner calls stopRefresh or stopLoadMore, and a listener must be
 * set before either operation can start.
 */
package com.obvoza.usedcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvoza.www.sellusedcar.activity.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部占一行(位置0)，数据从位置1开始；尾部一行点击或滚动到底部时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉距离与头部高度变化的比例 */
	private final static float OFFSET_RADIO = 1.8f;

	/**
	 * Last raw y of the current gesture, or -1 between gestures.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private View mHeaderView;
	private View mHeaderViewContent;
	private TextView mHeaderHintTextView;
	private ProgressBar mHeaderProgressBar;
	/** 松开即刷新的高度，同时也是刷新中头部的高度 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterViewContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	/**
	 * Load-more stays off until setPullLoadEnable(true), which also shows the footer content.
	 */
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registers the view as its own scroll listener so that onScrollStateChanged can trigger
		// load-more.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHintTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// The layout height of the header content is stored as the refresh threshold before the
		// header is collapsed to 0.
		mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
		setHeaderVisibleHeight(0);
		// The header is added as non-selectable, so it occupies position 0 and taps on it are not
		// item clicks.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterViewContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterViewContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		// The footer row stays in the list, but its content is hidden until load-more is enabled.
		mFooterViewContent.setVisibility(View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE, unlike GONE, keeps the layout slot of the header content.
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		resetHeaderHeight();
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Re-enabling clears any pending loading state and shows the hint instead of the
			// spinner.
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setVisibility(View.VISIBLE);
			mFooterViewContent.setVisibility(View.VISIBLE);
		} else {
			mFooterViewContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 从代码开始一次刷新：显示刷新中的头部并回调onRefresh
	 */
	public void onFresh() {
		// startRefresh sets mPullRefreshing first, so resetHeaderHeight then opens the header to
		// its full height when refresh is enabled.
		startRefresh();
		resetHeaderHeight();
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgressBar.setVisibility(View.GONE);
			mHeaderHintTextView.setText("下拉刷新");
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setVisibility(View.VISIBLE);
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHintTextView.setText("正在刷新...");
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mListViewListener.onRefresh();
	}

	private void startLoadMore() {
		// Does nothing while load-more is disabled, already loading or refreshing, so a click and
		// a scroll stop cannot start two loads.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterHintView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mListViewListener.onLoadMore();
	}

	private int getHeaderVisibleHeight() {
		return mHeaderViewContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderViewContent.getLayoutParams();
		// Clamped at 0 so that an upward drag cannot produce a negative height.
		lp.height = Math.max(height, 0);
		mHeaderViewContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// delta is already scaled by OFFSET_RADIO. For example, a 180px finger move adds 100px to
		// the header.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			if (getHeaderVisibleHeight() > mHeaderViewHeight) {
				mHeaderHintTextView.setText("松开刷新数据");
			} else {
				mHeaderHintTextView.setText("下拉刷新");
			}
		}
		// Keeps the list pinned to the top while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		// While refreshing, the header stays open at mHeaderViewHeight; otherwise it collapses.
		if (mPullRefreshing && mEnablePullRefresh) {
			setHeaderVisibleHeight(mHeaderViewHeight);
		} else {
			setHeaderVisibleHeight(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY from this event when no ACTION_DOWN reached this view first.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Resizes the header only when position 0 is the first visible row and the header is
			// already open or the finger moves down. An ordinary upward scroll at the top
			// therefore passes through to the list.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// UP, CANCEL and any other action end the gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// 下拉超过头部高度后松开，开始刷新
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				// Runs after startRefresh so the header settles at the refresh height instead of
				// collapsing.
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在最后一行(尾部)时加载更多
		if (scrollState == SCROLL_STATE_IDLE
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			// The count check skips a list that holds only the header and footer, and getCount() -
			// 1 is the footer row.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
