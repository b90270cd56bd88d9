/*
 * Reacts to chat-SDK contact and group events. Events that need a notice go through sendMessage,
 * which asks the app server for the relation notice matching the event type, the current user and
 * the other party. It also posts to friendChange so that a relation-change broadcast goes out.
 * When that request succeeds, getNoticeHandler triggers the SDK's new-message alert, marks a new
 * system message in ChatCache and posts a status-bar notification. Contact deletion, group
 * destruction and user removal only post the broadcast.
 */
package com.telvinix.warmtime.ui.im;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.conversation.JoinMessageListActivity;
import com.telvinix.warmtime.webservice.constant.RelationTypeEnum;
import com.telvinix.warmtime.webservice.json.relation.RelationNotifyJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.List;

/**
 * @ClassName: HXListener
 * @Description: 环信系统消息监听器
 */
public class HXListener implements EMContactListener,
		GroupChangeListener {
	private FuegoLog log = FuegoLog.getLog(getClass());

	/**
	 * This activity sends the broadcasts, reaches the notification service and backs the SDK
	 * notifier.
	 */
	private Activity context;

	public HXListener(Activity context) {
		super();
		this.context = context;
	}

	// 更新会话界面handler
	private Handler friendChange = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 发送广播，更新会话界面
			BroadCastUtil.sendBroadCast(context, BroadCastUtil.relation_change);
		}
	};

	// 获取最新系统消息的handler
	private MispHttpHandler getNoticeHandler = new MispHttpHandler() {

		@Override
		public void handle(MispHttpMessage message) {
			// A failed request does nothing: no alert, no cache flag and no notification.
			if (message.isSuccess()) {
				// 触发新消息提醒
				EMNotifier.getInstance(context).notifyOnNewMsg();
				// 缓存中设置有新系统消息
				ChatCache.instance.setNewSystemMessage(true);
				@SuppressWarnings("unchecked")
				MispBaseRspJson<RelationNotifyJson> rsp = (MispBaseRspJson<RelationNotifyJson>) message
						.getMessage().obj;
				RelationNotifyJson json = rsp
						.GetReqCommonField(RelationNotifyJson.class);
				// With an empty notice the alert and the cache flag still fire; only the
				// status-bar notification is skipped.
				if (json != null) {
					contactMessage(json.getRelation_notify_msg());
				}
			}
		}
	};

	/**
	 * @Title: contactMessage
	 * @Description: 发送通知栏消息
	 * @param content
	 * @return void
	 */
	private void contactMessage(String content) {
		try {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Tapping the notification opens JoinMessageListActivity, and the auto-cancel flag
			// removes the notification once it is tapped.
			Notification notification = new Notification(R.drawable.app_log,
					"通知", System.currentTimeMillis());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			Intent intent = new Intent(context, JoinMessageListActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			notification.setLatestEventInfo(context, "新消息", content,
					pendingIntent);
			// The fixed id 1 makes each new notice replace the previous one instead of stacking.
			manager.notify(1, notification);
		} catch (Exception e) {
			// Any failure while building or posting the notification is logged and swallowed.
			log.info("send notify errro", e);
		}
	}

	/**
	 * @Title: sendMessage
	 * @Description: 发送系统消息
	 * @param type
	 * @param person_im_id
	 * @param group_im_id
	 * @return void
	 */
	private void sendMessage(RelationTypeEnum type, String person_im_id,
			String group_im_id) {
		MispBaseReqJson<RelationNotifyJson> req = new MispBaseReqJson<RelationNotifyJson>();
		RelationNotifyJson json = new RelationNotifyJson();
		// The server matches the notice by relation type and by the im register ids of the owner,
		// the member and the group.
		json.setRelation_type(type.getIntValue());
		json.setRelation_owner_user_im_register_id(AppCache.getInstance()
				.getUser().getIm_register_id());
		json.setRelation_member_user_im_register_id(person_im_id);
		// Friend events pass null here, because only group events involve a group id.
		json.setRelation_object_im_register_id(group_im_id);
		req.setObj(json);
		// 获取系统消息
		WebServiceContext.getInstance()
				.getRelationRest(getNoticeHandler)
				.getRelationNotificationByImRegisterId(req);
		// The broadcast is posted right after the request is sent, without waiting for the
		// server's reply.
		friendChange.sendEmptyMessage(1);
	}

	/**
	 * @Title: sendMessage
	 * @Description: 发送好友系统消息
	 * @param type
	 * @param person_im_id
	 * @return void
	 */
	private void sendMessage(RelationTypeEnum type, String person_im_id) {
		// Friend events have no group, so the third id is null.
		sendMessage(type, person_im_id, null);
	}

	/**
	 * @Title: onContactAdded
	 * @Description: 联系人增加回调此方法 (non-Javadoc)
	 * @see com.easemob.chat.EMContactListener#onContactAdded(java.util.List)
	 */
	@Override
	public void onContactAdded(List<String> usernames) {
		log.info("contact add");
		// Only the first username produces a notice; any further names in the list are ignored.
		if (!ValidatorUtil.isEmpty(usernames))
			sendMessage(RelationTypeEnum.R_TYPE_FRIEND, usernames.get(0));

	}

	/**
	 * @Title: onContactAgreed
	 * @Description: 接收联系人发来的同意邀请请求的处理 (non-Javadoc)
	 * @see com.easemob.chat.EMContactListener#onContactAgreed(java.lang.String)
	 */
	@Override
	public void onContactAgreed(String username) {
		log.info("contact agreed");
		sendMessage(RelationTypeEnum.R_TYPE_FRIEND, username);
	}

	/**
	 * @Title: onContactDeleted
	 * @Description: 联系人被从联系人列表删除回调 (non-Javadoc)
	 * @see com.easemob.chat.EMContactListener#onContactDeleted(java.util.List)
	 */
	@Override
	public void onContactDeleted(List<String> usernames) {
		log.info("contact delete");
		if (!ValidatorUtil.isEmpty(usernames)) {
			// Deletion asks the server for no notice and only refreshes the conversation screen,
			// and only when the list is non-empty.
			friendChange.sendEmptyMessage(1);
		}

	}

	/**
	 * @Title: onContactInvited
	 * @Description: 接收到监听到联系人的添加邀请
	 * @param username
	 * @param reason
	 * @see com.easemob.chat.EMContactListener#onContactInvited(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public void onContactInvited(String username, String reason) {
		log.info("contact invited");
		sendMessage(RelationTypeEnum.R_TYPE_FRIEND, username);

	}

	/**
	 * @Title: onContactRefused
	 * @Description: 拒绝联系人请求回调 (non-Javadoc)
	 * @see com.easemob.chat.EMContactListener#onContactRefused(java.lang.String)
	 */
	@Override
	public void onContactRefused(String username) {
		sendMessage(RelationTypeEnum.R_TYPE_FRIEND, username);
	}

	/**
	 * @Title: onApplicationAccept
	 * @Description: 申请加入群被同意后回调 (non-Javadoc)
	 * @see com.easemob.chat.GroupChangeListener#onApplicationAccept(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public void onApplicationAccept(String groupId, String groupName,
			String accepter) {
		log.info("add group is accept");
		// The accepting member's id and the group id form the notice key.
		sendMessage(RelationTypeEnum.R_TYPE_GROUP, accepter, groupId);
	}

	/**
	 * @Title: onApplicationDeclined
	 * @Description: 申请加入群被拒绝回调 (non-Javadoc)
	 * @see com.easemob.chat.GroupChangeListener#onApplicationDeclined(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onApplicationDeclined(String groupId, String groupName,
			String decliner, String reason) {
		sendMessage(RelationTypeEnum.R_TYPE_GROUP, decliner, groupId);
	}

	/**
	 * @Title: onApplicationReceived
	 * @Description: 收到申请加入群的回调 (non-Javadoc)
	 * @see com.easemob.chat.GroupChangeListener#onApplicationReceived(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onApplicationReceived(String groupId, String groupName,
			String applyer, String reason) {
		log.info("receiver message of add grop");
		sendMessage(RelationTypeEnum.R_TYPE_GROUP, applyer, groupId);
	}

	/**
	 * @Title: onGroupDestroy
	 * @Description: 监听到解散群组的回调 (non-Javadoc)
	 * @see com.easemob.chat.GroupChangeListener#onGroupDestroy(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		log.info("this group is destroy");
		// A destroyed group only refreshes the UI; no notice is requested.
		friendChange.sendEmptyMessage(1);
	}

	/**
	 * @Title: onInvitationAccpted
	 * @Description: 接受邀请好友进入群的回调 (non-Javadoc)
	 * @see com.easemob.chat.GroupChangeListener#onInvitationAccpted(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public void onInvitationAccpted(String groupId, String invitee, String reason) {
		sendMessage(RelationTypeEnum.R_TYPE_GROUP, invitee, groupId);

	}

	/**
	 * @Title: onInvitationDeclined
	 * @Description: 邀请好友进群被好友拒绝的回调 (non-Javadoc)
	 * @see com.easemob.chat.GroupChangeListener#onInvitationDeclined(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public void onInvitationDeclined(String groupId, String invitee,
			String reason) {
		sendMessage(RelationTypeEnum.R_TYPE_GROUP, invitee, groupId);
	}

	/**
	 * @Title: onInvitationReceived
	 * @Description: 收到邀请回调 (non-Javadoc)
	 * @see com.easemob.chat.GroupChangeListener#onInvitationReceived(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onInvitationReceived(String groupId, String groupName,
			String inviter, String reason) {
		sendMessage(RelationTypeEnum.R_TYPE_GROUP, inviter, groupId);
	}

	/**
	 * @Title: onUserRemoved
	 * @Description: 监听到用户被移出群组的回调 (non-Javadoc)
	 * @see com.easemob.chat.GroupChangeListener#onUserRemoved(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public void onUserRemoved(String groupId, String groupName) {
		// Removal only triggers the relation-change broadcast.
		friendChange.sendEmptyMessage(1);
	}

}
