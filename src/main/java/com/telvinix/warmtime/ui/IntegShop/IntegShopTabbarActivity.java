package com.telvinix.warmtime.ui.IntegShop;

import android.content.Context;
import android.os.Bundle;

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
		jump(context, IntegShopTabbarActivity.class, fragmentClass, type);
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.integshop_tabbar);
		activityRes.setName(getResources().getString(R.string.wxsg_title_integshop));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabs(IntegShopTabbarInfo.getFragments(),
				IntegShopTabbarInfo.getIndexByClass(getFragmentClass()), R.id.realtabcontent,
				R.id.tabbar_layout, R.layout.tabbar_item_view);
	}
}
