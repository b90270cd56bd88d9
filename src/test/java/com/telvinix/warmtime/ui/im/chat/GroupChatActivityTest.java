package com.telvinix.warmtime.ui.im.chat;

import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.find;
import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.conversation.ConversationFragment;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	/** Sends text in the group chat and waits until the chat server has it. */
	private static void send(ChatActivity chat, String groupId, String text) {
		((EditText) chat.findViewById(R.id.fragment_family_chat_edittv)).setText(text);
		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		EMConversation sent = EMChatManager.getInstance().getConversation(groupId);
		waitFor(text + " sent", () -> text.equals(((TextMessageBody) sent.getLastMessage().getBody()).getMessage())
				&& sent.getLastMessage().status == EMMessage.Status.SUCCESS);
	}

	/** The conversations tab of the phone in use, with the group's row showing the group's last message. */
	private ListView conversations(String message) {
		IMTabbarActivity.jump(launcher(), ConversationFragment.class, 1);
		ListView list = (ListView) phones.startNext(IMTabbarActivity.class).findViewById(R.id.conversation_list_view);
		waitFor(message + " in the conversations", () -> find(list, R.id.fragment_conversation_message, message) >= 0);
		int at = find(list, R.id.fragment_conversation_message, message);
		assertEquals("一家人", text(row(list, at), R.id.fragment_conversation_name));
		assertEquals("1", text(row(list, at), R.id.fragment_conversation_unread_msg_number));
		return list;
	}

	/** A group message and its answer, each in the other member's conversation list, unread. */
	@Test
	public void membersExchangeGroupMessages() throws Exception {
		Account li = phones.register("13900000011", "小李");
		Account wang = phones.register("13900000012", "老王");
		GroupJson family = phones.group("一家人", li, wang);
		phones.use(li);
		GroupChatActivity.jump(launcher(), TestKit.chat(family), 1);
		send(phones.startNext(GroupChatActivity.class), family.getIm_register_id(), "开饭了");

		phones.use(wang);
		ListView list = conversations("开饭了");
		click(list, find(list, R.id.fragment_conversation_message, "开饭了"));
		GroupChatActivity received = phones.startNext(GroupChatActivity.class);
		ListView messages = (ListView) received.findViewById(R.id.fragment_family_chat_listview);
		assertEquals("开饭了", text(row(messages, 0), R.id.chat_mine_text));
		assertEquals("小李", text(row(messages, 0), R.id.groupchat_name));
		send(received, family.getIm_register_id(), "收到");

		phones.use(li);
		conversations("收到");
	}
}
