/*
 * Searches for a group by its name through the group REST service, shows the first match in a
 * result panel, and lets the user apply to join it. Joining takes two steps: applyJoinGroup on the
 * server, then, if that succeeds, a join request to the chat SDK's group manager on a worker
 * thread. The groupJson field links these steps. The search callback sets it, the panel click and
 * the join button read it, so both expect a search to have filled it. The inherited list callbacks
 * are empty stubs, so the list shows nothing from here.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.ui.widget.RoundImageView;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class JoinGroupListActivity extends MispListActivity<GroupJson> {
	private EditText inputGroupName;
	private FuegoLog log = FuegoLog.getLog(getClass());
	private RelativeLayout showSearchGroup;
	/**
	 * First group from the latest successful search; null until a search returns at least one
	 * group.
	 */
	private GroupJson groupJson;
	private TextView showGroupName;
	private RoundImageView groupAvatar;
	/**
	 * Its label and clickability show the user's relation to the current group, set by
	 * searchGroupName and by ChangedButtonStatus.
	 */
	private Button AddGroupButton;

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.add_new_group_contact);
		listViewRes.setListView(R.id.add_newfriend_group_list);
		listViewRes.setListItemView(R.layout.fragment_contact_friends_list_item);

		// The search icon, the result panel and the join button are the click sources for onClick.
		listViewRes.setClickActivityClass(GroupInfoActivity.class);
		activityRes.getButtonIDList().add(R.id.add_newfriend_group_searchicon);
		activityRes.getButtonIDList().add(R.id.add_newfriend_group_add);
		activityRes.getButtonIDList().add(R.id.add_newfriend_group_indicator);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputGroupName = (EditText) findViewById(R.id.add_newfriend_group_edit_note);
		showSearchGroup = (RelativeLayout) findViewById(R.id.add_newfriend_group_add);
		showGroupName = (TextView) findViewById(R.id.add_newfriend_group_name);
		groupAvatar = (RoundImageView) findViewById(R.id.add_newfriend_group_avatar);
		AddGroupButton = (Button) findViewById(R.id.add_newfriend_group_indicator);
	}

	@Override
	public List<GroupJson> loadListRecv(Object obj) {
		// Returns null and loadSendList sends nothing, so the inherited list is never filled by
		// this activity.
		return null;
	}

	@Override
	public void loadSendList() {
	}

	@Override
	public View getListItemView(View v, GroupJson json) {
		return v;
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the switch routes the three registered ids.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.add_newfriend_group_searchicon:
			searchGroupName();
			break;

		case R.id.add_newfriend_group_add:
			// Opens the detail screen for the group currently shown in the panel.
			GroupInfoActivity.jump(this, groupJson, 1);
			break;

		case R.id.add_newfriend_group_indicator:
			inviteAddGroup();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a membership request from the logged-in user's id and the shown group's id. The
	 * chat-side application is only sent after the server accepts this request.
	 */
	private void inviteAddGroup() {
		final MispBaseReqJson<GroupMemberJson> req = new MispBaseReqJson<GroupMemberJson>();
		final GroupMemberJson groupMemberJson = new GroupMemberJson();
		// The group is copied to a final local so the callback and thread keep the group that was
		// applied to, even if the field changes.
		final GroupJson group = groupJson;
		groupMemberJson
				.setGr_member_user_id(AppCache.getInstance().getUser().getUser_id());
		groupMemberJson.setGr_id(groupJson.getGroup_id());
		req.setObj(groupMemberJson);
		WebServiceContext
				.getInstance()
				.getGroupRest(new MispHttpHandler() {

					@Override
					public void handle(MispHttpMessage hm) {
						if (hm.isSuccess()) {
							MispBaseRspJson<GroupJson> rsp = (MispBaseRspJson<GroupJson>) hm.getMessage().obj;
							// The chat SDK call runs on a new thread, so the HTTP callback returns
							// without waiting for it.
							new Thread(new Runnable() {
								public void run() {
									addGroupToIm(group);
								}
							}).start();
						} else {
							// On server failure the chat application is never sent, and the button
							// stays as it was.
							showMessage(hm);
						}
					}
				}).applyJoinGroup(req);
	}

	/**
	 * Runs on a worker thread, so every UI update is posted with runOnUiThread. It is given the
	 * group that was applied to, even if a later search has shown another one.
	 */
	private void addGroupToIm(GroupJson groupJson) {
		try {
			// 申请加入群组
			EMGroupManager.getInstance().applyJoinToGroup(
					groupJson.getIm_register_id(),
					AppCache.getInstance().getUser().getUser_nickname()
							+ "申请加入群" + groupJson.getGroup_nickname());
			runOnUiThread(new Runnable() {
				public void run() {
					showMessage("申请成功");
					ChangedButtonStatus(AddGroupButton,"已申请此群");
				}
			});

		} catch (EaseMobException e) {
			log.error("add to im failed", e);
			runOnUiThread(new Runnable() {
				public void run() {
					showMessage("申请加入群组失败");
				}
			});
		}
	}

	private void searchGroupName() {
		// The text is trimmed, so input of only spaces counts as empty and shows the prompt
		// instead of sending a request.
		String groupName = inputGroupName.getText().toString().trim();
		// 参数校验
		if (ValidatorUtil.isEmpty(groupName)) {
			Toast.makeText(this, "请输入群组名/群名称", Toast.LENGTH_SHORT).show();
		} else {
			MispBaseReqJson<String> req = new MispBaseReqJson<String>();
			req.setObj(groupName);
			// 与远程服务交互
			WebServiceContext
					.getInstance()
					.getGroupRest(new MispHttpHandler() {

						@Override
						public void handle(MispHttpMessage hm) {
							super.handle(hm);
							if (hm.isSuccess()) {

								MispBaseRspJson<List<GroupJson>> rsp = (MispBaseRspJson<List<GroupJson>>) hm
										.getMessage().obj;
								// 处理查询结果
								List<GroupJson> data = 
										rsp.GetReqCommonField(new TypeReference<List<GroupJson>>() {});
								if (!ValidatorUtil.isEmpty(data)) {
									// Only the first match is used: if two groups share a name,
									// only data.get(0) is shown.
									groupJson = data.get(0);
									showSearchGroup.setVisibility(View.VISIBLE);
									// The label, colours and the click are reset for each new result. The
									// status checks below may then replace them with a disabled state.
									AddGroupButton.setText("加入");
									AddGroupButton.setClickable(true);
									AddGroupButton.setTextColor(getResources().getColor(R.color.white));
									AddGroupButton.setBackgroundResource(R.drawable.friend_btn_orange);
									showGroupName.setText(groupJson
											.getGroup_nickname());
									if (ValidatorUtil.isEmpty(groupJson
											.getGroup_photo())) {
										// With no photo, a local drawable's resource id is passed
										// as a string to the image loader.
										String photo_img = String.valueOf(R.drawable.user);
										LoadImageUtil.getInstance().loadImage(groupAvatar, photo_img);
									} else {
										// Otherwise the URL is the cached image URL prefix
										// followed by the group's photo path.
										LoadImageUtil
												.getInstance()
												.loadImage(
														groupAvatar,
														String.valueOf(MemoryCache
																.getImageUrl())
																+ groupJson.getGroup_photo());
									}
									// An agreed relation shows "已加入" and a pending one shows
									// "已申请", both disabled. Any other status leaves the join
									// button enabled.
									if(groupJson.getUser_group_relation_status() == RelationStatusEnum.R_STATUS_AGREED_APPLY.getIntValue()){
										ChangedButtonStatus(AddGroupButton,"已加入");
									}
									if(groupJson.getUser_group_relation_status() == RelationStatusEnum.R_STATUS_APPLYING.getIntValue()){
										ChangedButtonStatus(AddGroupButton,"已申请");
									}
								}else{
									// An empty result only shows a message, so a panel from an
									// earlier search stays visible with that group.
									showMessage("此群还没有创建");
								}
							}
						}
					}).getGroupsByNickname(req);
		}
	}

	/**
	 * Greys out the button and replaces its label with the given text. It makes the button
	 * unclickable, and setBackgroundResource(0) removes its background. The next search restores
	 * these.
	 */
	public void ChangedButtonStatus(Button button, String desc) {
		button.setTextColor(getResources().getColor(
				R.color.content_text_color_textgray));
		button.setText(desc);
		button.setClickable(false);
		button.setBackgroundResource(0);

	}
	
	/**
	 * Starts the screen with no extras; all of its state comes from a search.
	 */
	public static void jump(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, JoinGroupListActivity.class);
		context.startActivity(intent);
	}
}
