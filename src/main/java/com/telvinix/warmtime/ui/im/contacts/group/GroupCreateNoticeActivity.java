/*
 * Lets the user write a notice for a group passed in as GroupJson under "SELECT_ITEM". The title
 * bar's save button is relabelled and registered as a click target. Tapping it sends the trimmed
 * text and the group id through createGroupNotice, closing on success and staying open with the
 * server's message on failure. Empty text is never sent.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupNoticeJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

public class GroupCreateNoticeActivity extends MispBaseActivtiy{

	
	private EditText content;
	
	/**
	 * Only group_id is read from it, to tie the notice to its group.
	 */
	private GroupJson  groupJson;

	/**
	 * Registering misp_title_save is what routes the title bar's save tap to onClick.
	 */
	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.group_chat_create_notice);
		activityRes.setName(getResources().getString(R.string.create_group_notice));
		
		groupJson=(GroupJson) this.getIntent().getSerializableExtra("SELECT_ITEM");
		activityRes.getButtonIDList().add(R.id.misp_title_save);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
		
         // The relabel happens after super.onCreate, since the title button exists only once the
         // layout is inflated.
         Button button=(Button) findViewById(R.id.misp_title_save);
         button.setText(this.getResources().getString(R.string.create_group_notice_sucess));
		
		content=(EditText) findViewById(R.id.content);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.misp_title_save:
			toUpLoadDatas();
		default:
			break;
		}
	}
	
	/**
	 * Text is trimmed first, so input made only of spaces counts as empty and triggers the prompt
	 * instead of a request.
	 */
	private void toUpLoadDatas() {
		
		
		String strContent=content.getText().toString().trim();
		if(!ValidatorUtil.isEmpty(strContent)){
			

			MispBaseReqJson<GroupNoticeJson> req=new MispBaseReqJson<GroupNoticeJson>();
			GroupNoticeJson json=new GroupNoticeJson();
			json.setGr_id(groupJson.getGroup_id());
			json.setGr_notice_content(strContent);
			req.setObj(json);
			WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
				
				@Override
				public void handle(MispHttpMessage message) {
					if(message.isSuccess()){
						showMessage("创建成功");
						GroupCreateNoticeActivity.this.finish();
					}else{
						showMessage(message);
					}
				}
			}).createGroupNotice(req);
			
		}else{
			showMessage("请输入内容");
		}
	}
	
	/**
	 * Passes the group under the key initRes reads and starts the screen with request code 1.
	 */
	public static void jump(final Activity context,GroupJson groupJson ){
		
		Intent  intent=new Intent();
		intent.setClass(context, GroupCreateNoticeActivity.class);
		intent.putExtra("SELECT_ITEM", groupJson);
		context.startActivityForResult(intent, 1);
	}
	
}
