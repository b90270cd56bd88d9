/*
 * Adds a pull-down-to-load header to a chat history list. init builds the header and hides it with
 * negative top padding. onTouchEvent tracks a drag that starts at the top and moves through DONE,
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release it enters REFRESHING and calls the listener,
 * and the caller must call onRefreshComplete afterwards to hide the header and accept pulls again.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 聊天记录列表：在顶部下拉松开后加载更早的记录。
 * A header above the first row follows the finger; pulled past its own height and released, it
 * shows "正在加载..." and calls the OnRefreshListener, until onRefreshComplete hides it again.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Pull states; REFRESHING blocks further pulls until onRefreshComplete sets DONE.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// 手指移动距离与头部露出距离之比
	private static final int RATIO = 2;

	private LinearLayout headView;
	private ProgressBar progressBar;
	private TextView tipsText;
	private int headHeight;

	private int state = DONE;
	/** true while a drag that began with the first row on screen is followed */
	private boolean recording;
	/**
	 * Y position where the tracked drag started; offsets are measured from it.
	 */
	private float startY;

	private OnRefreshListener refreshListener;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 12 dp in pixels, e.g. 24 at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.HORIZONTAL);
		headView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		headView.addView(progressBar);
		tipsText = new TextView(context);
		tipsText.setPadding(padding, padding, padding, padding);
		tipsText.setText("下拉加载更多");
		headView.addView(tipsText);

		// Measured unconstrained so headHeight is known before the list lays out.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// 隐藏头部
		headView.setPadding(0, -headHeight, 0, 0);
		// Added with no data and not selectable, so taps on the header do nothing.
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** Ends the loading state; the header slides back out of sight. */
	public void onRefreshComplete() {
		state = DONE;
		changeHeaderView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a listener the pull logic is skipped entirely and the list scrolls as usual.
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only if the touch begins while the header row, position 0, is on
				// screen.
				if (getFirstVisiblePosition() == 0) {
					recording = true;
					startY = event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began lower down starts tracking once scrolling brings the top into
				// view, measuring from that point.
				if (!recording && getFirstVisiblePosition() == 0) {
					recording = true;
					startY = event.getY();
				}
				if (recording && state != REFRESHING) {
					// Worked example: the finger 100 px below startY gives offset 50; with
					// headHeight 48 that is RELEASE_TO_REFRESH, with top padding 2, so the header
					// shows fully plus 2 px.
					int offset = (int) ((event.getY() - startY) / RATIO);
					if (offset > 0) {
						state = offset >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						tipsText.setText(state == RELEASE_TO_REFRESH ? "松开加载更多" : "下拉加载更多");
						headView.setPadding(0, offset - headHeight, 0, 0);
					} else if (state != DONE) {
						state = DONE;
						changeHeaderView();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// CANCEL is handled like UP, so a pull interrupted by a parent view still finishes
				// or resets.
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					changeHeaderView();
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeaderView();
				}
				recording = false;
				break;
			default:
				break;
			}
		}
		// The event always reaches ListView too, so normal scrolling carries on during a pull.
		return super.onTouchEvent(event);
	}

	private void changeHeaderView() {
		if (state == REFRESHING) {
			progressBar.setVisibility(View.VISIBLE);
			tipsText.setText("正在加载...");
			// Zero top padding keeps the header fully visible while loading.
			headView.setPadding(0, 0, 0, 0);
		} else {
			progressBar.setVisibility(View.GONE);
			tipsText.setText("下拉加载更多");
			// A negative top padding equal to the header's height pushes it out of sight.
			headView.setPadding(0, -headHeight, 0, 0);
		}
	}
}
