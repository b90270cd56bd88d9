/*
 * Shows one chat text on its own screen: jump passes the string under SELECT_ITEM, initRes reads
 * it back, and onCreate puts it into the text view after super.onCreate.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

public class SeeBigTextForChatActivity extends MispBaseActivtiy{

	private String text;
	
	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.see_big_text_chat_activity);
		// The String extra is read back as a Serializable and cast.
		text = (String)getIntent().getSerializableExtra("SELECT_ITEM");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView showText = (TextView) findViewById(R.id.see_big_text);
		showText.setText(text);
	}
	
	public static void jump(Context context,String text) {
		Intent i = new Intent();
		i.setClass(context, SeeBigTextForChatActivity.class);
		i.putExtra("SELECT_ITEM", text);
		context.startActivity(i);
	}
}
