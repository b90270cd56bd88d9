package com.telvinix.warmtime.ui.im.chat;

import static com.telvinix.warmtime.ui.im.ImAccounts.click;
import static com.telvinix.warmtime.ui.im.ImAccounts.find;
import static com.telvinix.warmtime.ui.im.ImAccounts.row;
import static com.telvinix.warmtime.ui.im.ImAccounts.text;
import static com.telvinix.warmtime.ui.im.ImAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.ImAccounts;
import com.telvinix.warmtime.ui.im.ImAccounts.Account;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final ImAccounts accounts = new ImAccounts(server);

	private static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.fragment_family_chat_edittv)).setText(text);
		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
	}

	/** A group message and its answer, each in the other member's conversation list, unread. */
	@Test
	public void membersExchangeGroupMessages() throws Exception {
		Account li = accounts.register("13900000011", "小李");
		Account wang = accounts.register("13900000012", "老王");
		GroupJson family = accounts.group("一家人", li, wang);
		accounts.use(li);
		Intent intent = new Intent();
		intent.setClassName("com.telvinix.warmtime", GroupChatActivity.class.getName());
		intent.putExtra("SELECT_ITEM", ImAccounts.chat(family));
		GroupChatActivity chat = accounts.open(GroupChatActivity.class, intent);
		send(chat, "开饭了");
		final List<EMMessage> sent = EMChatManager.getInstance().getConversation(family.getIm_register_id()).getAllMessages();
		waitFor("the message sent", () -> sent.size() == 1 && sent.get(0).status == EMMessage.Status.SUCCESS);

		accounts.use(wang);
		IMTabbarActivity im = accounts.openConversations();
		final ListView list = (ListView) im.findViewById(R.id.conversation_list_view);
		waitFor("the group in the conversations", () -> find(list, R.id.fragment_conversation_name, "一家人") >= 0);
		int at = find(list, R.id.fragment_conversation_name, "一家人");
		assertEquals("开饭了", text(row(list, at), R.id.fragment_conversation_message));
		assertEquals("1", text(row(list, at), R.id.fragment_conversation_unread_msg_number));
		click(list, at);
		Intent opened = shadowOf(im).getNextStartedActivity();
		assertEquals(GroupChatActivity.class.getName(), opened.getComponent().getClassName());
		GroupChatActivity received = accounts.open(GroupChatActivity.class, opened);
		ListView messages = (ListView) received.findViewById(R.id.fragment_family_chat_listview);
		assertEquals("开饭了", text(row(messages, 0), R.id.chat_mine_text));
		assertEquals("小李", text(row(messages, 0), R.id.groupchat_name));
		send(received, "收到");
		final List<EMMessage> answer = EMChatManager.getInstance().getConversation(family.getIm_register_id()).getAllMessages();
		waitFor("the answer sent", () -> answer.size() == 2 && answer.get(1).status == EMMessage.Status.SUCCESS);

		accounts.use(li);
		final ListView back = (ListView) accounts.openConversations().findViewById(R.id.conversation_list_view);
		waitFor("the answer in the conversations", () -> find(back, R.id.fragment_conversation_message, "收到") >= 0);
		View group = row(back, find(back, R.id.fragment_conversation_message, "收到"));
		assertEquals("一家人", text(group, R.id.fragment_conversation_name));
		assertEquals("1", text(group, R.id.fragment_conversation_unread_msg_number));
	}
}
