package com.telvinix.warmtime.ui.im.chat;

import static com.telvinix.warmtime.ui.im.ImAccounts.click;
import static com.telvinix.warmtime.ui.im.ImAccounts.find;
import static com.telvinix.warmtime.ui.im.ImAccounts.row;
import static com.telvinix.warmtime.ui.im.ImAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.ImAccounts;
import com.telvinix.warmtime.ui.im.ImAccounts.Account;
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

	private final ImAccounts accounts = new ImAccounts(server);

	/**
	 * A chat text, long-pressed and forwarded, lands in the group picked on the groups tab: a group
	 * joined after the phone loaded its groups (only 同事 then).
	 */
	@Test
	public void textForwardedToAGroup() throws Exception {
		Account li = accounts.register("13900000021", "小李");
		Account wang = accounts.register("13900000022", "老王");
		accounts.befriend(li, wang);
		accounts.group("同事", li);
		GroupJson family = accounts.group("一家人", wang);
		accounts.use(li);
		Intent intent = new Intent();
		intent.setClassName("com.telvinix.warmtime", ChatActivity.class.getName());
		intent.putExtra("SELECT_ITEM", ImAccounts.chat(accounts.friend(li, wang)));
		ChatActivity chat = accounts.open(ChatActivity.class, intent);
		((EditText) chat.findViewById(R.id.fragment_family_chat_edittv)).setText("周末爬山");
		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		waitFor("the phone's groups", () -> ChatCache.instance.getOldGroupJson().size() == 1);
		accounts.join(family, wang, li);

		ListView messages = (ListView) chat.findViewById(R.id.fragment_family_chat_listview);
		row(messages, 0).findViewById(R.id.chat_mine_text).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(1); // 转发
		assertTrue(chat.isFinishing());
		ForwardActivity forward = accounts.open(ForwardActivity.class, shadowOf(chat).getNextStartedActivity());
		forward.findViewById(R.id.contacts_groups).performClick();
		final ListView targets = (ListView) forward.findViewById(R.id.forward_listview);
		waitFor("the groups", () -> find(targets, R.id.fragment_friends_list_text, "一家人") >= 0);
		click(targets, find(targets, R.id.fragment_friends_list_text, "一家人"));
		Intent groupChat = shadowOf(forward).getNextStartedActivity();
		accounts.open(ChatActivity.class, groupChat);
		final EMConversation sent = EMChatManager.getInstance().getConversation(family.getIm_register_id());
		waitFor("the forward sent", () -> sent.getLastMessage() != null && sent.getLastMessage().status == EMMessage.Status.SUCCESS);

		accounts.use(wang);
		EMMessage received = EMChatManager.getInstance().getConversation(family.getIm_register_id()).getLastMessage();
		assertEquals("周末爬山", ((TextMessageBody) received.getBody()).getMessage());
		assertEquals(EMMessage.ChatType.GroupChat, received.getChatType());
	}
}
