/*
 * Shows the about-us screen: initRes gives the base activity its title and layout, and the static
 * jump opens it from any Context.
 */
package com.telvinix.warmtime.ui.profile.setting;

import android.content.Context;
import android.content.Intent;

import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

public class AboutUsActivity extends MispBaseActivtiy {

	@Override
	public void initRes() {
		activityRes.setName(this.getResources().getString(R.string.wxsg_title_aboutus));
		activityRes.setAvtivityView(R.layout.activity_profile_aboutus);
	}
	
	/**
	 * 启动
	 */
	public static void jump(Context context) {
		Intent i = new Intent();
		i.setClass(context, AboutUsActivity.class);
		context.startActivity(i);
	}
	
}
