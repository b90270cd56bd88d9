/*
 * Shows a settings screen with two fixed rows that switch chat notification sound and vibration on
 * or off, plus a logout button and a home button. initRes builds the rows and registers the
 * layout, list and button ids with the base list activity. getListItemView draws each row's switch
 * from the current EMChatOptions, and onItemListClick flips it, writing the new value to both the
 * chat options and SharedPreUtil. Rows are told apart by their ProfileJson id: 1 is sound, 2 is
 * vibration, and any other id gets only its label. Logout goes through a confirmation dialog whose
 * positive button clears AppCache before leaving for the login screen.
 */
package com.telvinix.warmtime.ui.profile.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.misp.dao.SharedPreUtil;
import cn.weltavex.misp.ui.list.MispListActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.telvinix.warmtime.LoginActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.MainTabbarActivity;
import com.telvinix.warmtime.ui.home.HomeFragment;
import com.telvinix.warmtime.webservice.json.ProfileJson;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends MispListActivity<ProfileJson>{
	
	
	@Override
	public void initRes() {
		activityRes.setName(getResources().getString(R.string.wxsg_title_set));
		activityRes.setAvtivityView(R.layout.activity_profile_set);
		activityRes.getButtonIDList().add(R.id.login_out);
		activityRes.getButtonIDList().add(R.id.button);
		
		listViewRes.setListView(R.id.profile_set_listview);
		listViewRes.setListItemView(R.layout.set_listview_item);
		
		// Clearing before adding keeps the list at exactly two rows if initRes runs again, instead
		// of appending a second copy of each row.
		super.getDataList().clear();
		super.getDataList().addAll(this.getData());
	}
	
	
	
	/**
	 * Rows are built locally rather than loaded; the ids set here are the values that
	 * getListItemView and onItemListClick branch on.
	 */
	private List<ProfileJson> getData(){
		List<ProfileJson> list = new ArrayList<ProfileJson>();
		
		ProfileJson pj1 = new ProfileJson();
		pj1.setName("新消息通知声音");
		pj1.setId(1);
		ProfileJson pj2= new ProfileJson();
		pj2.setName("新消息通知震动");
		pj2.setId(2);
		list.add(pj1);
		list.add(pj2);
		
		return list;
	}

	@Override
	public List<ProfileJson> loadListRecv(Object json) {

		return null;
	}
	
	public static void jump(Context context){
		Intent i = new Intent();
		i.setClass(context, SetActivity.class);
		context.startActivity(i);
	}

	@Override
	public void loadSendList() {
		
	}

	@Override
	public View getListItemView(View view, ProfileJson o) {
		EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
		// Each row layout holds an on image and an off image, and exactly one is made visible;
		// that visible image is the row's switch state.
		ImageView iv_off = (ImageView) view.findViewById(R.id.set_item_iv_switch_off);
		ImageView iv_on = (ImageView) view.findViewById(R.id.set_item_iv_switch_on);
		int id = o.getId();
		if(id == 1){
			//Notice sound
			if( chatOptions.getNoticedBySound()) {
				iv_on.setVisibility(View.VISIBLE);
				iv_off.setVisibility(View.INVISIBLE);
			}else{
				iv_on.setVisibility(View.INVISIBLE);
				iv_off.setVisibility(View.VISIBLE);
			}
		}else if(id == 2){
			//Notice vibrate
			if( chatOptions.getNoticedByVibrate() ) {
				iv_on.setVisibility(View.VISIBLE);
				iv_off.setVisibility(View.INVISIBLE);
			}else{
				iv_on.setVisibility(View.INVISIBLE);
				iv_off.setVisibility(View.VISIBLE);
			}
		}
		
		TextView tv = (TextView) view.findViewById(R.id.set_item_tv_content);
		tv.setText(o.getName());
		return view;
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id,
			ProfileJson o) {
		EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
		ImageView iv_off = (ImageView) view.findViewById(R.id.set_item_iv_switch_off);
		ImageView iv_on = (ImageView) view.findViewById(R.id.set_item_iv_switch_on);
		int type = o.getId();
		if(type == 1){
			//Notice sound
			if(iv_off.getVisibility() == View.VISIBLE) {
				iv_off.setVisibility(View.INVISIBLE);
				iv_on.setVisibility(View.VISIBLE);
				chatOptions.setNoticeBySound(true);
				//保存至本地
				SharedPreUtil.getInstance().put("NoticeBySound", true);
				// Setting the options back on the chat manager applies the change to chat,
				// separately from the SharedPreUtil copy stored just above.
				EMChatManager.getInstance().setChatOptions(chatOptions);
			}else {
				iv_off.setVisibility(View.VISIBLE);
				iv_on.setVisibility(View.INVISIBLE);
				chatOptions.setNoticeBySound(false);
				//保存至本地
				SharedPreUtil.getInstance().put("NoticeBySound", false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
			}
		} else if(type == 2) {
			//Notice vibrate
			if( iv_off.getVisibility() == View.VISIBLE){
				iv_off.setVisibility(View.INVISIBLE);
				iv_on.setVisibility(View.VISIBLE);
				chatOptions.setNoticedByVibrate(true);
				//保存至本地
				SharedPreUtil.getInstance().put("NoticedByVibrate", true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
			}else {
				iv_off.setVisibility(View.VISIBLE);
				iv_on.setVisibility(View.INVISIBLE);
				chatOptions.setNoticedByVibrate(false);
				//保存至本地
				SharedPreUtil.getInstance().put("NoticedByVibrate", false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
			}
		}
	}

	/**
	 * Both dialog buttons share this listener; only BUTTON_POSITIVE acts, so the cancel button
	 * just dismisses the dialog.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				AppCache.getInstance().clear();
				
				// The cache is cleared first, then this screen is finished before the login screen
				// is opened.
				SetActivity.this.finish();
				LoginActivity.jump(SetActivity.this, MainTabbarActivity.class, 2);
				break;
				
			default:
				break;
			}
			
		}
	};

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.login_out) {
			AlertDialog loginOut = new  AlertDialog.Builder(this).create();
			loginOut.setTitle("退出");
			loginOut.setMessage("是否确认退出登录？");
			// setButton assigns the positive button and setButton2 the negative one, which is what
			// lets the listener tell them apart by which.
			loginOut.setButton("确认", listener);
			loginOut.setButton2("取消", listener);
			loginOut.show();
		}
		// A separate if rather than else-if; the two ids differ, so at most one branch runs per
		// click.
		if(v.getId() == R.id.button)
			MainTabbarActivity.jump(this, HomeFragment.class, 2);
			
		
	}
	
	
	
	
}
