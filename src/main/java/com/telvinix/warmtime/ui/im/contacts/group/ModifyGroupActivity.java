/*
 * Edits one text field of a group and saves the whole group to the server. jump puts the group
 * under "groupJson" and the edit parameter under JUMP_DATA, then starts this screen for a result,
 * and initRes reads the group back. On save, the keyboard is hidden and the trimmed text is
 * checked with result.isValid. The text is then written into location, description or nickname
 * according to the parameter's data key. The activity finishes with the parameter only after
 * updateGroup succeeds.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.common.edit.MispEditParameter;
import cn.weltavex.misp.ui.common.edit.MispTextEditActivity;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

public class ModifyGroupActivity extends MispTextEditActivity {
	private GroupJson groupJson;

	@Override
	public void initRes() {
		super.initRes();
		// The key must match the one used in jump, or groupJson is null.
		groupJson = (GroupJson) getIntent().getSerializableExtra("groupJson");
	}

	public static void jump(Activity activity,GroupJson json, MispEditParameter result, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, ModifyGroupActivity.class);
		intent.putExtra("groupJson", json);
		intent.putExtra(JUMP_DATA, result);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void saveOnClick(View v) {
		//隐藏输入框
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		   // 得到InputMethodManager的实例
						
		if (imm.isActive()) {//如果开启
			imm.hideSoftInputFromWindow(txt_info.getWindowToken(),0);
		}
		
		String data = txt_info.getText().toString().trim();
		// Invalid input shows the parameter's error message and sends no request.
		if (!result.isValid(data)) {
			showMessage(result.getErrorMsg());
		} else {
			result.setDataValue(data);
			updateGroupAddress();
		}
	}

	private void updateGroupAddress() {
		// The value sent is read again and trimmed from the view with id misp_text_edit_txt.
		EditText address = (EditText) findViewById(R.id.misp_text_edit_txt);
		 final MispBaseReqJson<GroupJson> req = new MispBaseReqJson<GroupJson>();
		 String desp = address.getText().toString().trim();
		 // The data key is compared with string resources that GroupInfoActivity names. If none
		 // match, the group is sent without changes.
		 if (result.getDataKey().equals(getResources().getString(GroupInfoActivity.ADDRESS))) {
				groupJson.setGroup_location(desp);
		 }else if (result.getDataKey().equals(getResources().getString(GroupInfoActivity.DESP))) {
			 groupJson.setGroup_desc(desp);
		}else if (result.getDataKey().equals(getResources().getString(GroupInfoActivity.NICK_NAME))) {
			groupJson.setGroup_nickname(desp);
		}
		 
		 req.setObj(groupJson);
		 WebServiceContext.getInstance().getGroupRest(new MispHttpHandler(){

			@Override
			public void handle(MispHttpMessage hm) {
				if(hm.isSuccess()){
					MispBaseRspJson<GroupJson> rsp=(MispBaseRspJson<GroupJson>)hm.getMessage().obj;
					// The local group is replaced by the server's copy, but activityFinish returns
					// only the edit parameter.
					groupJson = rsp.GetReqCommonField(GroupJson.class);
					activityFinish(result);
					showMessage("修改成功");
				}else{
					// On failure the screen stays open, so the user can retry.
					showMessage(hm);
				}
			}
		 }).updateGroup(req);
	}
}
