/*
 * Declares the photo and video tab screen. The constructor hands its layout, title string and
 * MMediaTabbarInfo's fragment list to WTTabbarActivity, and jump starts it through the base
 * class's generic jump.
 */
package com.telvinix.warmtime.ui.profile;

import android.content.Context;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.base.WTTabbarActivity;

/**
 * 我的相册Tabbar：照片、视频
 */
public class MMediaTabbarActivity extends WTTabbarActivity {

	/**
	 * Opens the tab of fragmentClass (MMediaTabbarInfo; another class opens the first tab).
	 */
	@SuppressWarnings("rawtypes")
	public static void jump(Context context, Class fragmentClass, int type) {
		jump(context, MMediaTabbarActivity.class, fragmentClass, type);
	}

	public MMediaTabbarActivity() {
		super(R.layout.mmedia_tabbar, R.string.wxsg_title_my_photo, MMediaTabbarInfo.getFragments());
	}
}
