package com.telvinix.warmtime.ui;

import android.content.Context;
import android.os.Bundle;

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

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_main_tabbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabs(MainTabbarInfo.getFragments(), MainTabbarInfo.getIndexByClass(getFragmentClass()),
				R.id.realtabcontent, R.id.tabbar_layout, R.layout.tabbar_item_view);
	}
}
