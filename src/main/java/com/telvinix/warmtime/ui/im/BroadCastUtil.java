/*
 * Sends broadcasts that carry only an action; the two constants are the actions for relation
 * changes and new messages.
 */
package com.telvinix.warmtime.ui.im;

import android.app.Activity;
import android.content.Intent;

/**
 * @ClassName: BroadCastUtil
 * @Description: 广播发送工具类
 */
public class BroadCastUtil {
	
	public static final String relation_change="com.telvinix.relation.change";
	
	public static final String message_new="com.telvinix.message.new";
	
	public static void sendBroadCast(Activity context,String action){
		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}
	
}
