/*
 * Builds the activities tab host on WTTabbarActivity: the constructor supplies the layout, title
 * and tab classes, and jump opens it with a given tab shown first.
 */
package com.telvinix.warmtime.ui.WTActivity;

import android.content.Context;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.base.WTTabbarActivity;

/**
 * 精彩活动Tabbar：活动、活动秀
 */
public class ActivityTabbarActivity extends WTTabbarActivity {

	/**
	 * Opens the tab of fragmentClass (ActivityShopTabbarInfo; another class opens the first tab).
	 */
	@SuppressWarnings("rawtypes")
	public static void jump(Context context, Class fragmentClass, int type) {
		// This class is the host; the tab is chosen later in the base onCreate from the
		// SELECT_ITEM extra.
		jump(context, ActivityTabbarActivity.class, fragmentClass, type);
	}

	/** The same tab screen layout as the points shop's. */
	public ActivityTabbarActivity() {
		super(R.layout.integshop_tabbar, R.string.wxsg_title_activity, ActivityShopTabbarInfo.getFragments());
	}
}
