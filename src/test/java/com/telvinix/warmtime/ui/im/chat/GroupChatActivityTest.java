/*
 * Covers GroupChatActivity between members of one group under Robolectric. Messages are typed and
 * sent through the chat screen; send waits until the SDK conversation holds the text as its last
 * message at SUCCESS, and conversations opens the conversations tab of the account in use and
 * waits for the group's row to preview a given message with one unread. Tests swap sides with
 * TestKit.use, while online logs an account into the chat service without reopening screens.
 * Notices and album posts are created through server posts and checked as visible rows of the
 * group's feed.
 */
package com.telvinix.warmtime.ui.im.chat;

import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.find;
import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.visibleTexts;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.im.HuanXinUtil;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.conversation.ConversationFragment;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.util.LinkedHashMap;
import java.util.Map;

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
		// The conversation is looked up by group id after the click; the wait needs both the text
		// as last message and SUCCESS, as an earlier message may already be last and succeeded.
		EMConversation sent = EMChatManager.getInstance().getConversation(groupId);
		waitFor(text + " sent", () -> text.equals(((TextMessageBody) sent.getLastMessage().getBody()).getMessage())
				&& sent.getLastMessage().status == EMMessage.Status.SUCCESS);
	}

	/** The conversations tab of the phone in use, with the group's row showing the group's last message. */
	private ListView conversations(String message) {
		IMTabbarActivity.jump(launcher(), ConversationFragment.class, 1);
		ListView list = (ListView) phones.startNext(IMTabbarActivity.class).findViewById(R.id.conversation_list_view);
		// find returns -1 until some row previews the message; the index is taken again after the
		// wait, since the wait only checks presence.
		waitFor(message + " in the conversations", () -> find(list, R.id.fragment_conversation_message, message) >= 0);
		int at = find(list, R.id.fragment_conversation_message, message);
		assertEquals("一家人", text(row(list, at), R.id.fragment_conversation_name));
		// Each exchange leaves exactly one unread message in the group's row, so a second unread
		// arrival would fail this check.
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
		// li is the account in use, so the first message goes out from li.
		GroupChatActivity.jump(launcher(), TestKit.chat(family), 1);
		send(phones.startNext(GroupChatActivity.class), family.getIm_register_id(), "开饭了");

		phones.use(wang);
		ListView list = conversations("开饭了");
		click(list, find(list, R.id.fragment_conversation_message, "开饭了"));
		GroupChatActivity received = phones.startNext(GroupChatActivity.class);
		ListView messages = (ListView) received.findViewById(R.id.fragment_family_chat_listview);
		assertEquals("开饭了", text(row(messages, 0), R.id.chat_mine_text));
		// In the group chat the received row shows its sender's name in groupchat_name.
		assertEquals("小李", text(row(messages, 0), R.id.groupchat_name));
		send(received, family.getIm_register_id(), "收到");

		phones.use(li);
		// Back on li, the answer must show on the group's row with one unread, so li's own earlier
		// message does not count as unread for li.
		conversations("收到");
	}

	/** The owner's notices tab shows the group's notices as rows on screen, the trends tab its album posts. */
	@Test
	public void noticesAndTrendsTabsShowTheirRows() throws Exception {
		Account li = phones.register("13900000013", "小李");
		GroupJson family = phones.group("一家人", li);
		// The notice and album post are created on the server before the screen opens, so the tabs
		// can load them when first shown.
		Map<String, Object> notice = new LinkedHashMap<String, Object>();
		notice.put("gr_id", family.getGroup_id());
		notice.put("gr_notice_content", "周日聚餐");
		phones.post(li, "/groups/notices/create", notice);
		Map<String, Object> album = new LinkedHashMap<String, Object>();
		album.put("gr_id", family.getGroup_id());
		album.put("album_content", "春游照片");
		phones.post(li, "/albums/groups/create", album);
		phones.use(li);
		GroupChatActivity.jump(launcher(), TestKit.chat(family), 1);
		GroupChatActivity chat = phones.startNext(GroupChatActivity.class);
		// Both tabs fill this same view; visibleTexts reads what is currently on screen in it.
		View feed = chat.findViewById(R.id.group_chat_list_view);

		chat.findViewById(R.id.group_chat_middle_notice).performClick();
		waitFor("the notice on screen", () -> visibleTexts(feed).contains("周日聚餐"));
		chat.findViewById(R.id.group_chat_middle_trends).performClick();
		waitFor("the album post on screen", () -> visibleTexts(feed).contains("春游照片"));
		// After switching to trends the notice must no longer show, so the tab's rows replace the
		// notices' rows rather than add to them.
		assertFalse(visibleTexts(feed).contains("周日聚餐"));
	}

	/** A group message that reaches 老王 while his chat with 小李 is open stays unread. */
	@Test
	public void groupMessageDuringAnotherChatStaysUnread() throws Exception {
		Account li = phones.register("13900000014", "小李");
		Account wang = phones.register("13900000015", "老王");
		phones.befriend(li, wang);
		GroupJson family = phones.group("一家人", li, wang);
		phones.use(wang);
		ChatActivity.jump(launcher(), TestKit.chat(phones.friend(wang, li)), 1);
		// wang's chat with li is opened and left in front, the situation the unread check is
		// about.
		phones.startNext(ChatActivity.class);

		// 小李's phone sends to the group while 老王's chat stays open; then 老王's phone is online again
		online(li);
		// The group message is built by hand, with GroupChat type and the group's chat id as
		// receipt, because no group screen is open on li's side.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.addBody(new TextMessageBody("开会了"));
		message.setReceipt(family.getIm_register_id());
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitFor("the group message sent", () -> message.status == EMMessage.Status.SUCCESS);
		// Only after the send has succeeded does wang log in again; his conversations must then
		// show the message with one unread.
		online(wang);
		conversations("开会了");
	}

	/** The account's chat login, as its phone does, with the screens of the phone in use left open. */
	private static void online(Account account) {
		// AppCache is updated first so the login that follows uses this account's token and user.
		AppCache.getInstance().update(account.token, account.user);
		HuanXinUtil.instance.login();
	}
}
