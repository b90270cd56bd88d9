package com.telvinix.warmtime.ui.WTActivity;

import android.content.Context;
import android.os.Bundle;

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
		jump(context, ActivityTabbarActivity.class, fragmentClass, type);
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_tabbar);
		activityRes.setName(getResources().getString(R.string.wxsg_title_activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabs(ActivityShopTabbarInfo.getFragments(),
				ActivityShopTabbarInfo.getIndexByClass(getFragmentClass()), R.id.realtabcontent,
				R.id.tabbar_layout, R.layout.tabbar_item_view);
	}
}
