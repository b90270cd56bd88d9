/*
 * Builds the main tab host on WTTabbarActivity; LoginActivity and other screens reach it through
 * jump, naming the tab to show.
 */
package com.telvinix.warmtime.ui;

import android.content.Context;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.base.WTTabbarActivity;

/**
 * 主界面Tabbar：首页、我的
 */
public class MainTabbarActivity extends WTTabbarActivity {

	/**
	 * Opens the tab of fragmentClass (MainTabbarInfo; another class opens the first tab).
	 */
	@SuppressWarnings("rawtypes")
	public static void jump(Context context, Class fragmentClass, int type) {
		jump(context, MainTabbarActivity.class, fragmentClass, type);
	}

	public MainTabbarActivity() {
		// Title 0 makes the base initRes set no screen name.
		super(R.layout.activity_main_tabbar, 0, MainTabbarInfo.getFragments());
	}
}
