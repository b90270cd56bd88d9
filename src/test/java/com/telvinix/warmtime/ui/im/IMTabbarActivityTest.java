package com.telvinix.warmtime.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.chat.ChatActivity;
import com.telvinix.warmtime.ui.im.conversation.ConversationFragment;
import com.telvinix.warmtime.ui.im.conversation.JoinMessageListActivity;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat tabs as the grid home opens them, for a user whose new friend has written to them: the
 * conversation with its last message and unread count, the unread badge on the tab, the notice
 * row, and a tap opening the chat or the notices.
 */
@RunWith(RobolectricTestRunner.class)
public class IMTabbarActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** The row whose name is name, or null. */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.fragment_conversation_name)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.fragment_conversation_name)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void conversationWithUnreadMessageOpensItsChat() throws Exception {
		JsonNode friend = server.login("13800000092");
		JsonNode me = server.login("13800000091");
		server.post("/friends/invite", me.get("token").getTextValue(),
				Collections.singletonMap("fs_member_user_id", friend.get("user_id").getIntValue()));
		server.post("/friends/accept", friend.get("token").getTextValue(),
				Collections.singletonMap("fs_member_user_id", me.get("user_id").getIntValue()));

		// the friend writes in the chat
		EMCallBack ignore = new EMCallBack() {
			public void onSuccess() {
			}

			public void onProgress(int progress, String status) {
			}

			public void onError(int code, String message) {
			}
		};
		EMChatManager.getInstance().login(friend.get("user_name").getTextValue(), friend.get("user_pwd").getTextValue(), ignore);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setReceipt(me.get("im_register_id").getTextValue());
		message.addBody(new TextMessageBody("晚上一起跳舞"));
		EMChatManager.getInstance().sendMessage(message, ignore);
		shadowOf(Looper.getMainLooper()).idle();

		// the user is logged in (as the login screen leaves it) on a phone of its own (the JVM keeps
		// the chat cache of the tests before) and opens the chat tabs
		ChatCache.instance = new ChatCache();
		AppCache.getInstance().update(me.get("token").getTextValue(), JsonConvert.getMapper().readValue(me, UserJson.class));
		HuanXinUtil.instance.login();
		ChatCache.instance.loadRelationNotify();
		ChatCache.instance.loadConversation();
		await(() -> me.get("user_name").getTextValue().equals(EMChatManager.getInstance().getCurrentUser()));

		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		IMTabbarActivity.jump(from, ConversationFragment.class, 1);
		IMTabbarActivity tabs = Robolectric.buildActivity(IMTabbarActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		ViewGroup tabbar = (ViewGroup) tabs.findViewById(R.id.im_layout);
		assertEquals(3, tabbar.getChildCount());
		assertEquals(tabs.getString(R.string.conversation), ((TextView) tabbar.getChildAt(0).findViewById(R.id.textview)).getText().toString());
		assertEquals(tabs.getString(R.string.album), ((TextView) tabbar.getChildAt(1).findViewById(R.id.textview)).getText().toString());
		assertEquals(tabs.getString(R.string.contacts), ((TextView) tabbar.getChildAt(2).findViewById(R.id.textview)).getText().toString());
		assertTrue(tabbar.getChildAt(0).isSelected());

		final ListView list = (ListView) tabs.findViewById(R.id.conversation_list_view);
		final String name = friend.get("user_nickname").getTextValue();
		await(() -> row(list, name) != null && row(list, "通知") != null);
		View conversation = row(list, name);
		assertEquals("晚上一起跳舞", ((TextView) conversation.findViewById(R.id.fragment_conversation_message)).getText().toString());
		assertEquals("1", ((TextView) conversation.findViewById(R.id.fragment_conversation_unread_msg_number)).getText().toString());
		TextView badge = (TextView) tabbar.getChildAt(0).findViewById(R.id.im_tabbar_activity_unread_msg);
		await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

		int at = position(list, name);
		list.performItemClick(list.getChildAt(at), at, at);
		Intent chat = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		ConversationInfo info = (ConversationInfo) chat.getSerializableExtra("SELECT_ITEM");
		assertEquals(friend.get("im_register_id").getTextValue(), info.getChatName());
		assertEquals(EMMessage.ChatType.Chat, info.getChatType());
		assertNotNull(info.getFriendJson());

		at = position(list, "通知");
		list.performItemClick(list.getChildAt(at), at, at);
		assertEquals(JoinMessageListActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

		// the chat read and closed: the badge goes
		EMChatManager.getInstance().getConversation(info.getChatName()).markAllMessagesAsRead();
		IMTabbarActivity.newMessageHandler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, badge.getVisibility());
	}
}
