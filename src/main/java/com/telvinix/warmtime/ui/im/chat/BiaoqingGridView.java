/*
 * Grows the emoji grid to its full content height instead of scrolling, by replacing the height it
 * is given when measuring.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 表情面板的一页：按内容撑满高度，不自己滚动（翻页由外层ViewPager负责）。
 */
public class BiaoqingGridView extends GridView {

	public BiaoqingGridView(Context context) {
		super(context);
	}

	public BiaoqingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest AT_MOST height lets the grid measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by two because MeasureSpec keeps its mode in the top two bits,
		// so it must fit in the rest; with AT_MOST that large, the grid reports the height of all
		// its rows.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
