/*
 * Checks forwarding a chat text into a group under Robolectric. li sends a text to wang,
 * long-presses it and picks the second dialog item, which must finish the chat and start
 * ForwardActivity; on its groups tab a group that li joined only after the phone cached its groups
 * is chosen. The test then waits for the forwarded message to reach SUCCESS and reads it on wang's
 * side as a group-chat text.
 */
package com.telvinix.warmtime.ui.im.chat;

import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.find;
import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	/**
	 * A chat text, long-pressed and forwarded, lands in the group picked on the groups tab: a group
	 * joined after the phone loaded its groups (only 同事 then).
	 */
	@Test
	public void textForwardedToAGroup() throws Exception {
		Account li = phones.register("13900000021", "小李");
		Account wang = phones.register("13900000022", "老王");
		phones.befriend(li, wang);
		// li owns one group and wang another, so li's cached groups start with exactly one entry.
		phones.group("同事", li);
		GroupJson family = phones.group("一家人", wang);
		phones.use(li);
		ChatActivity.jump(launcher(), TestKit.chat(phones.friend(li, wang)), 1);
		ChatActivity chat = phones.startNext(ChatActivity.class);
		((EditText) chat.findViewById(R.id.fragment_family_chat_edittv)).setText("周末爬山");
		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		// Waiting for the cache to hold only that one group before the join ensures the joined
		// group is missing from the cache, the case under test.
		waitFor("the phone's groups", () -> ChatCache.instance.getOldGroupJson().size() == 1);
		phones.join(family, wang, li);

		ListView messages = (ListView) chat.findViewById(R.id.fragment_family_chat_listview);
		row(messages, 0).findViewById(R.id.chat_mine_text).performLongClick();
		// Picking the item must finish the chat before ForwardActivity is started.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 转发
		assertTrue(chat.isFinishing());
		ForwardActivity forward = phones.startNext(ForwardActivity.class);
		forward.findViewById(R.id.contacts_groups).performClick();
		ListView targets = (ListView) forward.findViewById(R.id.forward_listview);
		// The group list loads asynchronously; find returns -1 until the row exists, hence the
		// wait for a non-negative index.
		waitFor("the groups", () -> find(targets, R.id.fragment_friends_list_text, "一家人") >= 0);
		click(targets, find(targets, R.id.fragment_friends_list_text, "一家人"));
		// Choosing the group opens a ChatActivity for it; the sent message is checked on the SDK
		// conversation rather than on screen.
		phones.startNext(ChatActivity.class);
		EMConversation sent = EMChatManager.getInstance().getConversation(family.getIm_register_id());
		waitFor("the forward sent", () -> sent.getLastMessage() != null && sent.getLastMessage().status == EMMessage.Status.SUCCESS);

		phones.use(wang);
		// Read on wang's side: the group conversation's last message must carry the same text and
		// be marked as a group chat.
		EMMessage received = EMChatManager.getInstance().getConversation(family.getIm_register_id()).getLastMessage();
		assertEquals("周末爬山", ((TextMessageBody) received.getBody()).getMessage());
		assertEquals(EMMessage.ChatType.GroupChat, received.getChatType());
	}
}
