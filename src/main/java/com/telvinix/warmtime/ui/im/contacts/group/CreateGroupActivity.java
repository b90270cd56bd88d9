/*
 * Collects a new group's name, introduction, optional address and optional avatar, then asks the
 * server to create the group. Tapping the avatar opens ImgSelectActivity for a 260x260 crop, and
 * onActivityResult keeps the uploaded URL in urlPath and previews the local file. The create
 * button is disabled while a request is built and sent. It is enabled again after a validation or
 * server failure; on success the screen broadcasts a relation change, reloads ChatCache's groups
 * and closes.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.BroadCastUtil;
import com.telvinix.warmtime.util.imgcrop.ImgSelectActivity;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

public class CreateGroupActivity extends MispBaseActivtiy {

	/**
	 * Used only to record a failed create request.
	 */
	private FuegoLog log=FuegoLog.getLog(getClass());
			
	private ImageView	groupAvatar;	
	private EditText groupName;
	private EditText groupPresent;
	private EditText groupAddress;
	
	private Button btCreat;
	 
	/**
	 * Server path of the uploaded avatar, taken from the crop result; it stays null until an image
	 * is picked.
	 */
	private String urlPath;
	
	/**
	 * The avatar click target is a separate view from the ImageView that shows the preview; only
	 * the two registered IDs reach onClick.
	 */
	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_family_create_group);
		activityRes.getButtonIDList().add(R.id.fragment_family_group_avatar);
		activityRes.getButtonIDList().add(R.id.fragemnt_family_group_create);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		groupAvatar=(ImageView) findViewById(R.id.fragment_family_group_avatar_img);
		groupName=(EditText) findViewById(R.id.fragment_family_group_name);
		groupPresent=(EditText) findViewById(R.id.fragment_family_group_present);
		groupAddress=(EditText) findViewById(R.id.fragment_family_group_address);
		
		 btCreat=(Button) findViewById(R.id.fragemnt_family_group_create);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fragment_family_group_avatar:
			ImgSelectActivity.jump(CreateGroupActivity.this, 260, 260, null);
			break;
		case R.id.fragemnt_family_group_create:
			// Disabling before validation blocks double submission. Every path out of
			// createGroupButton enables it again, except the success path, which finishes the
			// screen.
			btCreat.setEnabled(false);
			createGroupButton();
		default:
			break;
		}
	}
	
	/**
	 * Name and introduction are checked in that order, so only the first missing field is
	 * reported. An empty address or photo is sent as "" rather than omitted, and the owner is the
	 * cached current user.
	 */
	private void createGroupButton() {
		
		String groupNameStr=groupName.getText().toString().trim();
		String groupPresentStr=groupPresent.getText().toString().trim();
		String groupAddressStr=groupAddress.getText().toString().trim();
		
		if(ValidatorUtil.isEmpty(groupNameStr)){
			showMessage("群名称不能为空");
			btCreat.setEnabled(true);
			
		}else if(ValidatorUtil.isEmpty(groupPresentStr)){
			showMessage("群介绍不能为空");
			btCreat.setEnabled(true);
			
		}else{
			GroupJson groupJson=new GroupJson();
			
			groupJson.setGroup_nickname(groupNameStr);
			groupJson.setGroup_desc(groupPresentStr);
			if(!ValidatorUtil.isEmpty(urlPath)){
				groupJson.setGroup_photo(urlPath);
			}else{
				// With no uploaded avatar, an empty photo is sent; readers then show their default image.
				groupJson.setGroup_photo("");
			}
			if(!ValidatorUtil.isEmpty(groupAddressStr)){
				groupJson.setGroup_location(groupAddressStr);
			}else{
				groupJson.setGroup_location("");
			}
			groupJson.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());
			
			MispBaseReqJson<GroupJson> req=new MispBaseReqJson<GroupJson>();
			req.setObj(groupJson);
			
			WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
				
				@Override
				public void handle(MispHttpMessage message) {
					if(message.isSuccess()){
						showMessage("已成功创建群组");
						BroadCastUtil.sendBroadCast(CreateGroupActivity.this, "com.telvinix.relation.change");
						// Reloads the cached group list after creation, before the screen closes.
						ChatCache.instance.loadGroup(null);
						CreateGroupActivity.this.finish();
					}else{
						log.error("create failed ");
						btCreat.setEnabled(true);
						showMessage(message);
					}
				}
			}).createGroup(req);
			
			
			
		}
		
	}
	
	/**
	 * The caller chooses the request code, unlike the other jump helpers here, which fix it at 1.
	 */
	public static void jump(Activity activity,int Code){
		Intent intent=new Intent();
		intent.setClass(activity, CreateGroupActivity.class);
		activity.startActivityForResult(intent, Code);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// 105: result of the image crop screen
		if(resultCode==105){
			urlPath=data.getStringExtra("urlPath");
			String locPath=data.getStringExtra("locPath");
			
			if(!ValidatorUtil.isEmpty(locPath)){
				locPath=ImageDownloader.Scheme.FILE.wrap(locPath);
				LoadImageUtil.getInstance().loadImage(groupAvatar,locPath);
			}
		}
	}
	
}
