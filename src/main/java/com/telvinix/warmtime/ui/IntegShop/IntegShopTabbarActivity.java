/*
 * Opens the points-shop tab host. The constructor gives WTTabbarActivity its layout, title and tab
 * fragment classes, and jump opens the host on a chosen tab.
 */
package com.telvinix.warmtime.ui.IntegShop;

import android.content.Context;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.base.WTTabbarActivity;

/**
 * 积分商城Tabbar：商城、订单
 */
public class IntegShopTabbarActivity extends WTTabbarActivity {

	/**
	 * Opens the tab of fragmentClass (IntegShopTabbarInfo; another class opens the first tab).
	 */
	@SuppressWarnings("rawtypes")
	public static void jump(Context context, Class fragmentClass, int type) {
		// Passes this class as the host, so the base jump puts fragmentClass in SELECT_ITEM for
		// onCreate to pick the tab.
		jump(context, IntegShopTabbarActivity.class, fragmentClass, type);
	}

	public IntegShopTabbarActivity() {
		super(R.layout.integshop_tabbar, R.string.wxsg_title_integshop, IntegShopTabbarInfo.getFragments());
	}
}
