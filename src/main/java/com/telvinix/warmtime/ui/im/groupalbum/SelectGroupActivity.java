/*
 * Lists the user's groups from ChatCache and returns the tapped group to the caller. The list is
 * first filled from the cached groups in initRes, then refreshed when ChatCache.loadGroup signals
 * it is ready. A tap sets result code 104 with the GroupJson under "GroupJson" and finishes;
 * GroupCreateAlbumVideoActivity reads that result in onActivityResult.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.util.List;

/**
 *  选择群列表
 */
public class SelectGroupActivity extends MispListActivity<GroupJson> {

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_select_group);
		activityRes.setName(getResources().getString(R.string.wxsg_select_grout));
		listViewRes.setListView(R.id.select_group_listview);
		listViewRes.setListItemView(R.layout.fragment_contacts_layout_item);
		// Clearing first keeps a repeated initRes from adding the groups twice.
		this.getDataList().clear();
		this.getDataList().addAll(getdata());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChatCache.instance.loadGroup(new LoadDataReadyCallBack() {

			@Override
			public void ready(MispHttpMessage message) {
				// Refreshes with the same getter getdata uses, so the list shows the reloaded
				// cache.
				refreshList(ChatCache.instance.getOldGroupJson());
			}
		});
	}
	
	/**
	 * 获取群的信息
	 * @return
	 */
	private List<GroupJson> getdata(){
		return ChatCache.instance.getOldGroupJson();
	}
	
	@Override
	public void loadSendList() {
		
	}

	@Override
	public List<GroupJson> loadListRecv(Object obj) {
		return null;
	}

	@Override
	public View getListItemView(View view, GroupJson item) {
		ImageView avatar = (ImageView) view.findViewById(R.id.contacts_item_avatar);
		TextView name = (TextView) view.findViewById(R.id.contacts_item_name);
		// A group without a photo shows the app drawable, whose resource id is passed as a string.
		if(ValidatorUtil.isEmpty(item.getGroup_photo())){
			String photo_img = String.valueOf(R.drawable.app_log);
			LoadImageUtil.getInstance().loadImage(avatar, photo_img);
		}else{
			// Photo values are relative and are prefixed with MemoryCache.getImageUrl().
			LoadImageUtil.getInstance().loadImage(avatar, MemoryCache.getImageUrl() +item.getGroup_photo());
		}
		name.setText(item.getGroup_nickname());
		return view;
	}
	
	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id,
			GroupJson item) {
		super.onItemListClick(parent, view, id, item);
		Intent i = new Intent();
		i.putExtra("GroupJson", item);
		// 104 is the code the album screen checks to accept a group.
		setResult(104, i);		
		finish();
	}

    public static void jump(Activity context){    	
    	Intent i = new Intent();
    	i.setClass(context,SelectGroupActivity.class);
    	// The caller ignores request code 100 and matches on the result code only.
    	context.startActivityForResult(i, 100);
    }
}
