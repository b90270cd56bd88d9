/*
 * Lists the conversations that ChatCache keeps, friend and group chats plus one system-notice row,
 * and keeps the list current. The list never makes its own request: ChatCache loads asynchronously
 * and calls loadCallback, which runs refreshUI. refreshUI puts getConversationCache into the list,
 * toggles the empty hint and asks IMTabbarActivity to refresh the unread count. A broadcast
 * receiver starts reloads, and onResume redraws with the cached rows. getListItemView draws notice
 * rows and chat rows differently, and onItemListClick opens either the notice list or a chat.
 */
package com.telvinix.warmtime.ui.im.conversation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispDistinctListFragment;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.chat.BiaoqingUtils;
import com.telvinix.warmtime.ui.im.chat.ChatActivity;
import com.telvinix.warmtime.ui.im.chat.GroupChatActivity;
import com.telvinix.warmtime.util.time.TimeShowUtil;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.RelationNotifyJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;

import java.util.Date;
import java.util.List;

/**
 * 会话列表：ChatCache中的会话（好友、群组）和最新的一条系统通知
 */
public class ConversationFragment extends MispDistinctListFragment {

	/**
	 * Built once and reused; non-null also means the receiver has been registered.
	 */
	private View rootView;
	private TextView noChat;		// 没有会话时的提示

	private FuegoLog log = FuegoLog.getLog(getClass());

	/**
	 * Called by ChatCache once it has rebuilt the conversation rows.
	 */
	private LoadDataReadyCallBack loadCallback = new LoadDataReadyCallBack() {
		@Override
		public void ready(MispHttpMessage hm) {
			refreshUI();
		}
	};

	/**
	 * A new chat message reloads the conversations; a relation change reloads the notices, which
	 * rebuilds the conversations too. Registered in the first onCreateView, unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.telvinix.relation.change".equals(intent.getAction())) {
				ChatCache.instance.loadRelationNotify(loadCallback);
			} else {
				ChatCache.instance.loadConversation(loadCallback);
			}
		}
	};

	@Override
	public void initRes() {
		fragmentRes.setFragmentView(R.layout.fragment_conversation_layout);
		fragmentRes.setName(R.string.conversation);
		fragmentRes.setImage(R.drawable.fragment_conversation_bg_selector);
		listViewRes.setListView(R.id.conversation_list_view);
		listViewRes.setListItemView(R.layout.fragment_conversation_friends_list_item);
	}

	/**
	 * The rows come from ChatCache, not from a request of this list.
	 */
	@Override
	public void loadSendList() {
	}

	@Override
	public List<CommonItemMeta> loadListRecv(Object rsp) {
		// Unused, since loadSendList sends nothing.
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built once and kept across tab switches, so the receiver is registered once.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			noChat = (TextView) rootView.findViewById(R.id.conversation_no_chat_lable);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
			intentFilter.addAction("com.telvinix.relation.change");
			getActivity().registerReceiver(receiver, intentFilter);

			// First load; later loads come from the receiver.
			ChatCache.instance.loadConversation(loadCallback);
		}
		// The kept view may still sit in its previous container.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Back from a chat or the notices the unread counts have changed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshUI();
	}

	private void refreshUI() {
		// ChatCache can answer before the view is built.
		if (rootView == null) {
			log.info("ui is not ready");
			return;
		}
		// An empty list shows the noChat hint instead of rows.
		List<CommonItemMeta> rows = ChatCache.instance.getConversationCache();
		refreshList(rows);
		noChat.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		// 刷新未读消息数
		IMTabbarActivity.newMessageHandler.sendEmptyMessage(1);
	}

	@Override
	public View getListItemView(LayoutInflater inflater, View convertView, CommonItemMeta item) {
		// A new view is inflated for every row; convertView is not reused.
		View v = inflater.inflate(R.layout.fragment_conversation_friends_list_item, null);

		ImageView avatar = (ImageView) v.findViewById(R.id.fragment_conversation_avatar);
		TextView name = (TextView) v.findViewById(R.id.fragment_conversation_name);
		TextView time = (TextView) v.findViewById(R.id.fragment_conversation_time);
		TextView message = (TextView) v.findViewById(R.id.fragment_conversation_message);
		TextView unread = (TextView) v.findViewById(R.id.fragment_conversation_unread_msg_number);

		// Notice rows carry a RelationNotifyJson; all other rows carry a ConversationInfo.
		if (item.getLayoutType() == ChatCache.RELATIONFYTYPE) {
			// 系统通知：未读时记一条
			RelationNotifyJson notify = (RelationNotifyJson) item.getContent();
			LoadImageUtil.getInstance().loadImage(avatar, String.valueOf(R.drawable.app_log));
			name.setText("通知");
			message.setText(notify.getRelation_notify_msg());
			time.setText(TimeShowUtil.GroupTime(notify.getCreate_ts()));
			// The notice row counts at most one unread, and only while ChatCache reports a new
			// system message.
			IMTabbarActivity.showUnread(unread, ChatCache.instance.isNewSystemMessage() ? 1 : 0);
			return v;
		}

		ConversationInfo info = (ConversationInfo) item.getContent();
		if (info.getChatType() == EMMessage.ChatType.GroupChat) {
			GroupJson groupJson = info.getGroupJson();
			if (ValidatorUtil.isEmpty(groupJson.getGroup_photo())) {
				LoadImageUtil.getInstance().loadImage(avatar, String.valueOf(R.drawable.app_log));
			} else {
				LoadImageUtil.getInstance().loadImage(avatar, MemoryCache.getImageUrl() + groupJson.getGroup_photo());
			}
			name.setText(groupJson.getGroup_nickname());
		} else {
			FriendJson friendJson = info.getFriendJson();
			if (ValidatorUtil.isEmpty(friendJson.getFs_member_user_photo())) {
				LoadImageUtil.getInstance().loadImage(avatar, String.valueOf(R.drawable.user));
			} else {
				LoadImageUtil.getInstance().loadImage(avatar, MemoryCache.getImageUrl() + friendJson.getFs_member_user_photo());
			}
			// 优先显示好友的备注名
			if (friendJson.getFs_member_user_desc() == null) {
				name.setText(friendJson.getFs_member_user_nickname());
			} else {
				name.setText(friendJson.getFs_member_user_desc());
			}
		}

		// 最后一条消息和未读数
		EMConversation conversation = EMChatManager.getInstance().getConversation(info.getChatName());
		EMMessage last = conversation.getLastMessage();
		// With no last message, time and message stay blank; other message types leave the message
		// blank too.
		if (last != null) {
			time.setText(TimeShowUtil.GroupTime(new Date(last.getMsgTime())));
			if (last.getType() == EMMessage.Type.TXT) {
				message.setText(BiaoqingUtils.getBiaoqingText(getActivity(),
						((TextMessageBody) last.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			} else if (last.getType() == EMMessage.Type.IMAGE) {
				message.setText("[图片]");
			} else if (last.getType() == EMMessage.Type.VOICE) {
				message.setText("[语音]");
			} else if (last.getType() == EMMessage.Type.VIDEO) {
				message.setText("[视频]");
			}
		}
		// The badge count comes from the EaseMob conversation, not from ChatCache.
		IMTabbarActivity.showUnread(unread, conversation.getUnreadMsgCount());
		return v;
	}

	/**
	 * A conversation opens its chat; the notice row opens the notice list.
	 */
	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id, CommonItemMeta item) {
		if (item.getLayoutType() == ChatCache.RELATIONFYTYPE) {
			// The row id is narrowed to int for JoinMessageListActivity.
			JoinMessageListActivity.jump(this, (int) id);
			return;
		}
		ConversationInfo info = (ConversationInfo) item.getContent();
		if (info.getChatType() == EMMessage.ChatType.GroupChat) {
			GroupChatActivity.jump(this, info, 1);
		} else {
			ChatActivity.jump(this, info, 1);
		}
	}

	@Override
	public void onDestroy() {
		// Registered with the first view.
		if (rootView != null) {
			// Unregisters only when onCreateView registered it, which a null rootView rules out.
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
