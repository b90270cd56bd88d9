/*
 * Shows the current user's friend and group relation notifications as a list and lets the user
 * accept them or open their details. loadSendList asks the server for the notifications,
 * loadListRecv unpacks the reply into rows, and getListItemView fills each row and wires its
 * button to one of three accept paths. Each accept path confirms with the server first and calls
 * the IM SDK only after the server succeeds, then sends a relation-change broadcast and greys out
 * the button. The list is cleared and reloaded on pull-to-refresh and whenever a screen started
 * from here returns.
 */
package com.telvinix.warmtime.ui.im.conversation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.BroadCastUtil;
import com.telvinix.warmtime.ui.im.contacts.JoinButton;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.ui.im.contacts.group.ApplyFriendInfoActivity;
import com.telvinix.warmtime.ui.im.contacts.group.GroupInfoActivity;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;
import com.telvinix.warmtime.webservice.constant.RelationTypeEnum;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.json.relation.RelationNotifyJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class JoinMessageListActivity extends MispListActivity<RelationNotifyJson> {
	private FuegoLog log = FuegoLog.getLog(getClass());
	
	@Override
	public void initRes() {
		// Layout, list and item resources are handed to the base list activity; the list type
		// value 3 is passed through as is.
		this.activityRes.setAvtivityView(R.layout.fragment_family_message);
		this.listViewRes.setListView(R.id.fragment_family_message_list);
		this.listViewRes.setListItemView(R.layout.fragment_family_message_item);
		this.listViewRes.setListType(3);
		this.activityRes.setName("通知");
		// Clears the chat cache's new-system-message flag as soon as this screen sets up its
		// resources.
		ChatCache.instance.setNewSystemMessage(false);
	}
	
	@Override
	public View getListItemView(View convertView, final RelationNotifyJson item) {
		// Rows may be recycled, so the button's visibility and orange background are reset here
		// before the row's type and status style it again.
		ImageView useravater = (ImageView) convertView.findViewById(R.id.fragment_family_messge_item_avatar);
		TextView userName = (TextView) convertView.findViewById(R.id.fragment_family_messge_item_text);
		TextView userContent = (TextView) convertView.findViewById(R.id.fragment_family_messge_item_content);
		final Button agreeBtn = (Button) convertView.findViewById(R.id.fragment_family_messge_item_agree);
		agreeBtn.setVisibility(View.VISIBLE);
		agreeBtn.setBackgroundResource(R.drawable.friend_btn_orange);
		
		// Friend rows show the note the user wrote if there is one, otherwise the server's
		// notification message; the avatar URL is the cached image base URL followed by the photo
		// path.
		if(item.getRelation_type() == RelationTypeEnum.R_TYPE_FRIEND.getIntValue()){
			
			LoadImageUtil.getInstance().loadImage(useravater, MemoryCache.getImageUrl()+item.getRelation_object_photo());
			userName.setText(item.getRelation_member_user_nickname());
			if(!ValidatorUtil.isEmpty(item.getRelation_notify_user_note())){
				userContent.setText(item.getRelation_notify_user_note());
			}else{
				userContent.setText(item.getRelation_notify_msg());
			}
			JoinButton joinButton = new JoinButton(JoinButton.page_message);
			// JoinButton styles the button from the owner status, and the friend accept handler is
			// attached whatever that status is.
			joinButton.setFriendButtonWithStatus(agreeBtn,item.getRelation_owner_user_status() );
			agreeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					agreeInviteForFriend(item, agreeBtn);
				}
			});
		}
		
		if(item.getRelation_type() == RelationTypeEnum.R_TYPE_GROUP.getIntValue()){
			LoadImageUtil.getInstance().loadImage(useravater, MemoryCache.getImageUrl()+item.getRelation_object_photo());
			// The group nickname set here is replaced by the member's nickname for the invited and
			// applied statuses below.
			userName.setText(item.getRelation_object_nickname());
			if(!ValidatorUtil.isEmpty(item.getRelation_notify_user_note())){
				userContent.setText(item.getRelation_notify_user_note());
			}else{
				userContent.setText(item.getRelation_notify_msg());
			}
			
			JoinButton joinButton = new JoinButton(JoinButton.page_message);
			joinButton.setGroupButtonWithStatus(agreeBtn,item.getRelation_owner_user_status());
			// Invited status means the current user was asked to join, so the accept goes through
			// acceptGroupInvitation. Applied status means someone asked to join, so it goes
			// through agreeApplyingForGroup. Any other status gets no click handler here.
			if(item.getRelation_owner_user_status() == RelationStatusEnum.R_STATUS_INVITED.getIntValue()){
				userName.setText(item.getRelation_member_user_nickname());
				agreeBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						acceptGroupInvitation(item, agreeBtn);
					}
				});
			}else if(item.getRelation_owner_user_status() == RelationStatusEnum.R_STATUS_APPLYED.getIntValue()){
				userName.setText(item.getRelation_member_user_nickname());
				agreeBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						agreeApplyingForGroup(item, agreeBtn);
					}
				});
			}
		}
		return convertView;
	}
	
	/**
	 * The server relation is accepted first, and the IM contact invitation only after that
	 * succeeds. If the IM call then throws, the server side stays accepted and a failure toast is
	 * shown. A failed server reply shows the same failure toast.
	 */
	private void agreeInviteForFriend(final RelationNotifyJson item, final Button button) {
		MispBaseReqJson<FriendJson> req = new MispBaseReqJson<FriendJson>();
		final FriendJson friendJson = new FriendJson();
		// The current user is the owner side of the friendship and the notifying user is the
		// member being accepted.
		friendJson.setFs_owner_user_id(AppCache.getInstance().getUser().getUser_id());
		friendJson.setFs_member_user_id(item.getRelation_member_user_id());
		req.setObj(friendJson);
		WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if(message.isSuccess()){
					try {
						
						@SuppressWarnings("unchecked")
						MispBaseRspJson<FriendJson> rsp = (MispBaseRspJson<FriendJson>)message.getMessage().obj;
						final FriendJson acceptFriendJson = rsp.GetReqCommonField(FriendJson.class);
						// The IM accept uses the notifier's IM register id, not the server user
						// id.
						EMChatManager.getInstance().acceptInvitation(item.getRelation_member_user_im_register_id());
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(JoinMessageListActivity.this, "已同意了" +item.getRelation_member_user_nickname()+ "的邀请", Toast.LENGTH_SHORT).show();
								acceptFriendJson.setFs_relation_status(RelationStatusEnum.R_STATUS_AGREEING_INVITE.getIntValue());
								// The relation-change broadcast is sent only after both the server
								// and the IM accept have succeeded.
								BroadCastUtil.sendBroadCast(JoinMessageListActivity.this,"com.telvinix.relation.change");
								changeButtonStatus(button,"已添加");
							}
						});
						
					} catch (EaseMobException e) {
						log.info("agree invite failed", e);
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								showMessage("同意邀请失败");
							}
						});
					}
				}else{
					showMessage("同意邀请失败");
				}
			}
		}).acceptFriend(req);        
	}
	
	
	
	private void acceptGroupInvitation(final RelationNotifyJson item, final Button button) {
		MispBaseReqJson<GroupMemberJson> req = new MispBaseReqJson<GroupMemberJson>();
		final GroupMemberJson data = new GroupMemberJson();
		data.setGr_id(item.getRelation_object_id());
		// Here the member is the notification's owner user, the current user who was invited.
		// agreeApplyingForGroup instead sends the applicant's member user id.
		data.setGr_member_user_id(item.getRelation_owner_user_id());
		req.setObj(data);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if(message.isSuccess()){
					@SuppressWarnings("unchecked")
					MispBaseRspJson<GroupMemberJson> rsp = (MispBaseRspJson<GroupMemberJson>)message.getMessage().obj;
					// The parsed member record carries the IM register ids that aggreeJoinGroup
					// needs.
					final GroupMemberJson groupMemberJson = rsp.GetReqCommonField(GroupMemberJson.class);
					// aggreeJoinGroup runs on its own thread and brings its UI updates back
					// through runOnUiThread.
					new Thread(new Runnable() {
						public void run() {
							aggreeJoinGroup(item, groupMemberJson,button);
						}
					}).start();
				}else{
					showMessage("同意失败");
				}
			}
		}).acceptGroupInvitation(req);
	}

	private void agreeApplyingForGroup(final RelationNotifyJson item,final Button button) {
		MispBaseReqJson<GroupMemberJson> req = new MispBaseReqJson<GroupMemberJson>();
		final GroupMemberJson data = new GroupMemberJson();
		data.setGr_id(item.getRelation_object_id());
		// The applicant's user id, so the server records the applicant as the new member.
		data.setGr_member_user_id(item.getRelation_member_user_id());
		req.setObj(data);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if(message.isSuccess()){
					@SuppressWarnings("unchecked")
					MispBaseRspJson<GroupMemberJson> rsp = (MispBaseRspJson<GroupMemberJson>)message.getMessage().obj;
					final  GroupMemberJson groupMemberJson = rsp.GetReqCommonField(GroupMemberJson.class);
					new Thread(new Runnable() {
						public void run() {
							aggreeJoinGroup(item, groupMemberJson,button);
						}
					}).start();
				}else{
					showMessage("同意失败");
				}
			}
		}).agreeJoinGroupApplication(req);
	}

	/**
	 * The member's IM id comes from the server response and the group's IM id from the
	 * notification. The owner approves an application; an invited member accepts the invitation
	 * himself, as GroupInfoActivity does. Any exception is caught, logged and reported as a
	 * failure toast.
	 */
	private void aggreeJoinGroup(final RelationNotifyJson json,GroupMemberJson groupMemberJson,final Button button){
		try {
			// The status is read again from the notification to choose between the owner-approves
			// and member-accepts IM calls.
			if(json.getRelation_owner_user_status() == RelationStatusEnum.R_STATUS_APPLYED.getIntValue())
				EMGroupManager.getInstance().acceptApplication(groupMemberJson.getGr_member_user_im_register_id(), json.getRelation_object_im_register_id());
			else
				EMGroupManager.getInstance().acceptInvitation(json.getRelation_object_im_register_id(), groupMemberJson.getGr_owner_user_im_register_id());
				// Only the acceptInvitation line belongs to the else branch, so this UI update
				// runs after whichever IM call succeeded.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BroadCastUtil.sendBroadCast(JoinMessageListActivity.this,"com.telvinix.relation.change");
						showMessage("同意成功");
						changeButtonStatus(button, "已添加");
					}
				});
		}catch (Exception e) {
			// Catching Exception rather than only EaseMobException means parse or null errors from
			// either IM branch also end in the failure toast.
			log.error("e", e);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showMessage("同意失败");
				}
			});
		}	
	}
	
	/**
	 * Greys the text, replaces the label, stops clicks and removes the background (resource id 0),
	 * leaving the row looking final. getListItemView restores the background when the row is
	 * reused.
	 */
	public void changeButtonStatus(Button button,String result){
		button.setTextColor(this.getResources().getColor(R.color.content_text_color_textgray));
		button.setText(result);
		button.setClickable(false);
		button.setBackgroundResource(0);
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id,
			final RelationNotifyJson item) {
		// Friend rows look up the friend record by user id and open its info screen; on a failed
		// reply nothing happens.
		if(item.getRelation_type() == RelationTypeEnum.R_TYPE_FRIEND.getIntValue()){
			MispBaseReqJson<String> req = new MispBaseReqJson<String>();
			req.setObj(String.valueOf(item.getRelation_member_user_id()));
			
			WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void handle(MispHttpMessage message) {
					if(message.isSuccess()){
						MispBaseRspJson<FriendJson> rsp = (MispBaseRspJson<FriendJson>)message.getMessage().obj;
						FriendJson friendjson = rsp.GetReqCommonField(FriendJson.class);
						FriendInfoActivity.jump(JoinMessageListActivity.this, friendjson);
					}
				}
			}).getFriendByUserId(req);
		}else if(item.getRelation_type() == RelationTypeEnum.R_TYPE_GROUP.getIntValue()){
			// Group rows in the applied, rejecting, inviting or refused states open the member's
			// request details. All other group states open the group itself.
			if(	item.getRelation_owner_user_status() == RelationStatusEnum.R_STATUS_APPLYED.getIntValue() || 
				item.getRelation_owner_user_status() == RelationStatusEnum.R_STATUS_REJUCTING.getIntValue() ||
				item.getRelation_owner_user_status() == RelationStatusEnum.R_STATUS_INVITING.getIntValue() ||
				item.getRelation_owner_user_status() == RelationStatusEnum.R_STATUS_REFUSED.getIntValue()){
				
				MispBaseReqJson<GroupMemberJson> req = new MispBaseReqJson<GroupMemberJson>();
				GroupMemberJson data = new GroupMemberJson();
				data.setGr_id(item.getRelation_object_id());
				data.setGr_member_user_id(item.getRelation_member_user_id());
				req.setObj(data);
				WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void handle(MispHttpMessage message) {
						if(message.isSuccess()){
							MispBaseRspJson<GroupMemberJson> rsp = (MispBaseRspJson<GroupMemberJson>)message.getMessage().obj;
							GroupMemberJson data = rsp.GetReqCommonField(GroupMemberJson.class);
							// A successful reply with no member data leaves the user on this
							// screen.
							if(data != null){
								ApplyFriendInfoActivity.jump(JoinMessageListActivity.this, data);
							}
						}
					}
				}).getGroupMemberInfo(req);
			}else{
				MispBaseReqJson<String> req = new MispBaseReqJson<String>();
				req.setObj(String.valueOf(item.getRelation_object_id()));
				
				WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
					
					@SuppressWarnings("unchecked")
					@Override
					public void handle(MispHttpMessage message) {
						if(message.isSuccess()){
							MispBaseRspJson<GroupJson> rsp = (MispBaseRspJson<GroupJson>)message.getMessage().obj;
							GroupJson groupJson = rsp.GetReqCommonField(GroupJson.class);
							// The group info screen is opened with the extra argument 1.
							GroupInfoActivity.jump(JoinMessageListActivity.this, groupJson,1);
						}
					}
				}).getGroupById(req);
			}
		}
	}

	@Override
	public void loadSendList() {
		MispBaseReqJson<String> sendJson = new MispBaseReqJson<String>();
		// A page size of 2000 asks for up to 2000 notifications in a single page, so this screen
		// never pages.
		sendJson.getPage().setPageSize(2000);
		sendJson.setObj(String.valueOf(AppCache.getInstance().getUser().getUser_id()));
		// This activity is passed as the reply handler, and the request carries the current user's
		// id as a string.
		WebServiceContext.getInstance().getRelationRest(this).getAllRelationNotifications(sendJson);
	}

	@Override
	public List<RelationNotifyJson> loadListRecv(Object obj) {
		// The refresh indicator is stopped before parsing, so it also stops when the reply holds
		// no page data.
		this.OnRefreshComplete();
		@SuppressWarnings("unchecked")
		MispBaseRspJson<MispPageDataJson<RelationNotifyJson>> recvJson = (MispBaseRspJson<MispPageDataJson<RelationNotifyJson>>)obj;
		MispPageDataJson<RelationNotifyJson> data = recvJson.GetReqCommonField(new TypeReference<MispPageDataJson<RelationNotifyJson>>(){});
		// Yields null rather than an empty list when the reply has no page data.
		return (data !=null)?data.getRows():null;
	}
	
	@Override
	public void finish() {
		// Every exit reports RESULT_OK, so the fragment that opened this screen through jump
		// always gets a result back.
		setResult(Activity.RESULT_OK);
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored: any returning screen triggers a full reload, since
		// actions there may have changed notification states.
		this.getDataList().clear();
		this.loadSendList();
	}
	
	/**
	 * itemIndex becomes the request code, and starting from the fragment routes the result to that
	 * fragment's onActivityResult.
	 */
	public static void jump(Fragment context,int itemIndex){
		Intent intent = new Intent();
		intent.setClass(context.getActivity(), JoinMessageListActivity.class);
		context.startActivityForResult(intent, itemIndex);
	}

	@Override
	protected void OnPullToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing before the reload keeps the fresh server rows from being added after the old
		// ones.
		this.getDataList().clear();
		this.loadSendList();
	}
}
