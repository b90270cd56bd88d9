/*
 * Replaces a ViewPager's internal Scroller by reflection and then ignores every duration it is
 * asked for, so each page change animates over mDuration ms.
 */
package com.telvinix.warmtime.ui.widget;

import java.lang.reflect.Field;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

/**
 * A Scroller whose page changes take a fixed time, put in place of the ViewPager's own.
 */
public class FixedSpeedScroller extends Scroller {

	/**
	 * 250 ms until setDuration changes it.
	 */
	private int mDuration = 250;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	/**
	 * Makes this the pager's scroller (its private mScroller) and every page change take duration ms.
	 */
	public void setDuration(ViewPager pager, int duration) {
		mDuration = duration;
		try {
			// If the pager has no field of this name, the lookup throws and is swallowed below.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(pager, this);
		} catch (Exception e) {
			// the pager keeps its own scroller and speed
		}
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is dropped in favour of mDuration.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
