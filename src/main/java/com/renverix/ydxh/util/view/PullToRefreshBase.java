package com.renverix.ydxh.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新：布局中的子视图放入可刷新的视图中，在顶部下拉并松开后通知 OnRefreshListener
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView headerView;
	private final int threshold;
	private OnRefreshListener<T> listener;
	private float initY = -1;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Converts 60 dp to pixels: on a density 2.0 screen the threshold is 120 px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		// Calling super.addView skips the override below, which would put the header inside the
		// refreshable view. The header starts at height 0, so it is hidden.
		super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// This runs from the base constructor, so subclass fields are not yet set when
		// createRefreshableView is called.
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的视图是否已在顶部 */
	protected abstract boolean isReadyForPull();

	protected final T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * Children declared in layout XML go into the refreshable view. This requires T to be a
	 * ViewGroup.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Must be called after onRefresh. Until then refreshing stays true and every new pull is
	 * ignored.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		setHeader(0, "");
	}

	private void setHeader(int height, String text) {
		headerView.getLayoutParams().height = height;
		headerView.setText(text);
		headerView.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// -1 means the press did not start at the top, so no move will be intercepted.
			initY = isReadyForPull() ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Takes the gesture only for a downward move of more than 10 px, leaving taps and
			// small moves to the child.
			return !refreshing && initY >= 0 && event.getY() - initY > 10;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initY = isReadyForPull() ? event.getY() : -1;
			return initY >= 0;
		case MotionEvent.ACTION_MOVE:
			if (initY >= 0 && !refreshing) {
				// The header grows at half the finger distance: a 300 px drag gives a 150 px
				// header.
				int pulled = (int) Math.max(0, (event.getY() - initY) / 2);
				setHeader(pulled, pulled > threshold ? "松开刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without a listener the pull only collapses the header. While a refresh is running,
			// the header stays until onRefreshComplete.
			if (initY >= 0 && !refreshing && (event.getY() - initY) / 2 > threshold && listener != null) {
				refreshing = true;
				setHeader(threshold, "正在刷新…");
				listener.onRefresh(this);
			} else if (!refreshing) {
				setHeader(0, "");
			}
			initY = -1;
			return true;
		}
		return false;
	}
}
