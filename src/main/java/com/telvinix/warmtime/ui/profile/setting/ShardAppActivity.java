/*
 * Shows a static screen: initRes only sets the title and layout for the base activity, and jump
 * starts it from any Context with an explicit Intent.
 */
package com.telvinix.warmtime.ui.profile.setting;

import android.content.Context;
import android.content.Intent;

import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

public class ShardAppActivity extends MispBaseActivtiy{
	

	@Override
	public void initRes() {
		activityRes.setName(getResources().getString(R.string.wxsg_title_shardapp));
		activityRes.setAvtivityView(R.layout.activity_profile_shardapp);
	}
	
	public static void jump(Context context){
		Intent i = new Intent();
		i.setClass(context, ShardAppActivity.class);
		context.startActivity(i);
	}

}
