/*
 * Shows one member's profile (avatar, nickname, remark and three info rows) and lets the user act
 * on the relation with that member. The FriendJson comes from the Intent, and every on-screen
 * choice is drawn from its relation status by showRemark and showButtons. Each action sends
 * friendReq through the friend rest of WebServiceContext. Invite and accept also call the EaseMob
 * contact APIs inside the reply. changed replaces friendJson with the server's copy, redraws the
 * screen and broadcasts relation_change. Delete broadcasts and closes the screen.
 */
package com.telvinix.warmtime.ui.im.contacts.friend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.info.MispInfoListActivity;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.ui.widget.RoundImageView;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.exceptions.EaseMobException;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.im.BroadCastUtil;
import com.telvinix.warmtime.ui.im.chat.ChatActivity;
import com.telvinix.warmtime.ui.im.contacts.JoinButton;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

/**
 * 好友或陌生人的详细资料，passed in under "SELECT_ITEM". What can be done depends on the
 * relation status: a friend can be sent a message, given a remark or deleted; an invitation from
 * the other can be accepted or refused; anyone else can be invited (an invitation already sent
 * shows a greyed button).
 */
public class FriendInfoActivity extends MispInfoListActivity {

	private FuegoLog log = FuegoLog.getLog(getClass());

	/**
	 * Read from the Intent in initRes and replaced by changed; isFriend, showButtons and onClick
	 * all decide from its current status.
	 */
	private FriendJson friendJson;

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_contact_friend_detaial_message);
		activityRes.setName("详细资料");
		activityRes.getButtonIDList().add(R.id.contact_friend_detail_message_btnadd);
		activityRes.getButtonIDList().add(R.id.contact_friend_detail_message_btnsendmsg);
		activityRes.getButtonIDList().add(R.id.contact_friend_detail_message_btninvite);
		activityRes.getButtonIDList().add(R.id.contact_friend_detail_message_btnrefuse);
		activityRes.getButtonIDList().add(R.id.contact_friend_detail_message_remark_content);
		listViewRes.setListView(R.id.misp_info_list);

		// The "SELECT_ITEM" extra must hold a FriendJson; jump puts it there.
		friendJson = (FriendJson) getIntent().getSerializableExtra("SELECT_ITEM");
		getDataList().clear();
		// Each row has layout type 1 and pairs a label string with a value from friendJson.
		getDataList().add(new CommonItemMeta(1, getResources().getString(R.string.wxsg_info_user_sex), friendJson.getFs_member_user_sex()));
		getDataList().add(new CommonItemMeta(1, getResources().getString(R.string.wxsg_info_user_address), friendJson.getFs_member_user_address()));
		getDataList().add(new CommonItemMeta(1, getResources().getString(R.string.wxsg_info_user_cellphone), friendJson.getFs_member_user_mobilephone()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing here is saved through the base form; changes go through the dialogs and rest
		// calls.
		getSaveButton().setVisibility(View.GONE);

		RoundImageView avatar = (RoundImageView) findViewById(R.id.contact_friend_detail_message_remark_avatar);
		// 没有头像时用缺省图片
		if (!ValidatorUtil.isEmpty(friendJson.getFs_member_user_photo())) {
			LoadImageUtil.getInstance().loadImage(avatar, MemoryCache.getImageUrl() + friendJson.getFs_member_user_photo());
		} else {
			// Without a photo the loader gets the default drawable's resource id as a string.
			LoadImageUtil.getInstance().loadImage(avatar, String.valueOf(R.drawable.user));
		}

		TextView nickName = (TextView) findViewById(R.id.contact_friend_detail_message_nickname_nickn);
		String strNick = getResources().getString(R.string.wxsg_info_user_nickname) + "：" + "<font color='#33312e'>"
				+ friendJson.getFs_member_user_nickname() + "</font>";
		// fromHtml lets the nickname use the font color while the label keeps the default.
		nickName.setText(Html.fromHtml(strNick));

		showRemark();
		showButtons();
	}

	public static void jump(Context context, FriendJson friendJson) {
		Intent intent = new Intent(context, FriendInfoActivity.class);
		intent.putExtra("SELECT_ITEM", friendJson);
		context.startActivity(intent);
	}

	private boolean isFriend() {
		// Two statuses count as friends: R_STATUS_AGREEING_INVITE and R_STATUS_AGREED_INVITE.
		int status = friendJson.getFs_relation_status();
		return status == RelationStatusEnum.R_STATUS_AGREEING_INVITE.getIntValue()
				|| status == RelationStatusEnum.R_STATUS_AGREED_INVITE.getIntValue();
	}

	private void showRemark() {
		TextView desc = (TextView) findViewById(R.id.contact_friend_detail_message_remark_desc);
		// Hidden when the remark is empty, so no bare label is shown.
		if (!ValidatorUtil.isEmpty(friendJson.getFs_member_user_desc())) {
			desc.setVisibility(View.VISIBLE);
			String strDesc = getResources().getString(R.string.friend_detai_remark) + "：" + "<font color='#33312e'>"
					+ friendJson.getFs_member_user_desc() + "</font>";
			desc.setText(Html.fromHtml(strDesc));
		} else {
			desc.setVisibility(View.GONE);
		}
	}

	/**
	 * Friends: send message and delete, remark editable. Invited by the other: accept and refuse.
	 * Others: the add button as JoinButton shows it on an information page (greyed and not
	 * clickable while our invitation waits).
	 */
	private void showButtons() {
		View btn1 = findViewById(R.id.contact_friend_detail_message_btn1);
		View btn2 = findViewById(R.id.contact_friend_detail_message_btn2);
		View remark = findViewById(R.id.contact_friend_detail_message_remark_content);
		Button addBtn = (Button) findViewById(R.id.contact_friend_detail_message_btnadd);
		Button sendMsgBtn = (Button) findViewById(R.id.contact_friend_detail_message_btnsendmsg);

		if (isFriend()) {
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.GONE);
			remark.setVisibility(View.VISIBLE);
			sendMsgBtn.setVisibility(View.VISIBLE);
			// For friends the add button becomes the delete button; onClick tests isFriend again
			// to choose between the two.
			addBtn.setText(R.string.contact_friend_detail_delbtn);
		} else if (friendJson.getFs_relation_status() == RelationStatusEnum.R_STATUS_INVITED.getIntValue()) {
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			remark.setVisibility(View.GONE);
		} else {
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.GONE);
			remark.setVisibility(View.GONE);
			sendMsgBtn.setVisibility(View.GONE);
			// JoinButton sets the add button's text and state from the status.
			new JoinButton(JoinButton.page_information).setFriendButtonWithStatus(addBtn, friendJson.getFs_relation_status());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.contact_friend_detail_message_btnadd:
			// Decided at click time, so after changed redraws the screen the same button follows
			// the new status.
			if (isFriend()) {
				deleteFriend();
			} else {
				inviteFriend();
			}
			break;
		case R.id.contact_friend_detail_message_btnsendmsg:
			sendMessage();
			break;
		case R.id.contact_friend_detail_message_btninvite:
			acceptFriend();
			break;
		case R.id.contact_friend_detail_message_btnrefuse:
			refuseFriend();
			break;
		case R.id.contact_friend_detail_message_remark_content:
			editRemark();
			break;
		default:
			break;
		}
	}

	/** The request the friend calls take: the current user and this member. */
	private MispBaseReqJson<FriendJson> friendReq() {
		MispBaseReqJson<FriendJson> req = new MispBaseReqJson<FriendJson>();
		FriendJson json = new FriendJson();
		// Assumes a logged-in user in AppCache.
		json.setFs_owner_user_id(AppCache.getInstance().getUser().getUser_id());
		json.setFs_member_user_id(friendJson.getFs_member_user_id());
		req.setObj(json);
		return req;
	}

	/** Takes the server's copy of the relation and redraws the screen from it. */
	@SuppressWarnings("unchecked")
	private void changed(MispHttpMessage message) {
		MispBaseRspJson<FriendJson> rsp = (MispBaseRspJson<FriendJson>) message.getMessage().obj;
		FriendJson json = rsp.GetReqCommonField(FriendJson.class);
		// When the response carries no FriendJson the old one is kept, but the screen is still
		// redrawn and the broadcast still sent.
		if (json != null) {
			friendJson = json;
		}
		showRemark();
		showButtons();
		BroadCastUtil.sendBroadCast(this, BroadCastUtil.relation_change);
	}

	private void inviteFriend() {
		WebServiceContext.getInstance().getFriendRest(new Reply() {
			@Override
			public void done(MispHttpMessage message) {
				try {
					// Runs only after the server reply; changed follows addContact, so if EaseMob
					// throws, the screen keeps the old status.
					EMContactManager.getInstance().addContact(friendJson.getFs_member_user_im_register_id(),
							AppCache.getInstance().getUser().getUser_nickname() + "邀请你为好友 ");
					changed(message);
					showMessage("已经将邀请发送给" + friendJson.getFs_member_user_nickname());
				} catch (EaseMobException e) {
					log.error("inviting failed", e);
					showMessage("邀请失败");
				}
			}
		}).inviteFriend(friendReq());
	}

	private void acceptFriend() {
		WebServiceContext.getInstance().getFriendRest(new Reply() {
			@Override
			public void done(MispHttpMessage message) {
				try {
					// Same order as inviting: the EaseMob accept must succeed before the screen is
					// redrawn.
					EMChatManager.getInstance().acceptInvitation(friendJson.getFs_member_user_im_register_id());
					changed(message);
					showMessage("已同意了" + friendJson.getFs_member_user_nickname() + "的邀请");
				} catch (EaseMobException e) {
					log.error("agree invite failed", e);
					showMessage("同意邀请失败");
				}
			}
		}).acceptFriend(friendReq());
	}

	private void refuseFriend() {
		WebServiceContext.getInstance().getFriendRest(new Reply() {
			@Override
			public void done(MispHttpMessage message) {
				// Refusing calls only the server; no EaseMob call is made.
				changed(message);
				showMessage("已拒绝");
			}
		}).refuseFriend(friendReq());
	}

	private void deleteFriend() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除好友" + friendJson.getFs_member_user_nickname() + "吗？")
				.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WebServiceContext.getInstance().getFriendRest(new Reply() {
							@Override
							public void done(MispHttpMessage message) {
								// No changed here: the screen closes, and the broadcast alone
								// tells other lists to reload.
								BroadCastUtil.sendBroadCast(FriendInfoActivity.this, BroadCastUtil.relation_change);
								showMessage("删除成功");
								finish();
							}
						}).deleteFriend(friendReq());
					}
				}).show();
	}

	/** 修改备注：an empty remark removes it. */
	private void editRemark() {
		final EditText input = new EditText(this);
		// Prefills the current remark so the dialog edits it rather than retyping it.
		input.setText(friendJson.getFs_member_user_desc());
		new AlertDialog.Builder(this).setTitle(R.string.friend_detai_remark).setView(input).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MispBaseReqJson<FriendJson> req = friendReq();
						// Trimmed, so a remark of only spaces is sent as an empty string and
						// removes the remark.
						req.getObj().setFs_member_user_desc(input.getText().toString().trim());
						WebServiceContext.getInstance().getFriendRest(new Reply() {
							@Override
							public void done(MispHttpMessage message) {
								changed(message);
								showMessage("修改成功");
							}
						}).updateFriend(req);
					}
				}).show();
	}

	private void sendMessage() {
		ConversationInfo conversationInfo = new ConversationInfo();
		// The chat is keyed by the member's IM register id, the same name ConversationFragment
		// uses to look up the conversation.
		conversationInfo.setChatName(friendJson.getFs_member_user_im_register_id());
		conversationInfo.setChatType(ChatType.Chat);
		conversationInfo.setFriendJson(friendJson);
		ChatActivity.jump(this, conversationInfo, 1);
		// Closing the profile means back from the chat skips it.
		finish();
	}
}
