package com.telvinix.warmtime.ui.im.chat;

import static com.telvinix.warmtime.ui.im.ImAccounts.click;
import static com.telvinix.warmtime.ui.im.ImAccounts.row;
import static com.telvinix.warmtime.ui.im.ImAccounts.text;
import static com.telvinix.warmtime.ui.im.ImAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.ImAccounts;
import com.telvinix.warmtime.ui.im.ImAccounts.Account;
import com.telvinix.warmtime.webservice.model.ConversationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final ImAccounts accounts = new ImAccounts(server);

	private ChatActivity open(ConversationInfo info) {
		Intent intent = new Intent();
		intent.setClassName("com.telvinix.warmtime", ChatActivity.class.getName());
		intent.putExtra("SELECT_ITEM", info);
		return accounts.open(ChatActivity.class, intent);
	}

	/** A text, an emoticon and a camera picture reach the friend's conversation list and chat. */
	@Test
	public void textEmoticonAndPictureReachTheFriend() throws Exception {
		Account li = accounts.register("13900000001", "小李");
		Account wang = accounts.register("13900000002", "老王");
		accounts.befriend(li, wang);
		accounts.use(li);
		ChatActivity chat = open(ImAccounts.chat(accounts.friend(li, wang)));

		((EditText) chat.findViewById(R.id.fragment_family_chat_edittv)).setText("你好");
		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		chat.findViewById(R.id.fragment_family_chat_biaoqing_normal).performClick();
		ViewPager pager = (ViewPager) chat.findViewById(R.id.fragment_family_chat_biaoqing_container_vpager);
		GridView grid = (GridView) ((View) pager.getAdapter().instantiateItem(pager, 0))
				.findViewById(R.id.chat_biaoqing_gridview);
		grid.performItemClick(null, 1, 1); // biaoqing_2
		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		chat.findViewById(R.id.fragment_family_chat_msg_more).performClick();
		chat.findViewById(R.id.fragment_family_other_container_photo_picture).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
		final List<EMMessage> sent = EMChatManager.getInstance().getConversation(wang.user.getIm_register_id())
				.getAllMessages();
		waitFor("three sent messages", () -> sent.size() == 3 && sent.get(2).status == EMMessage.Status.SUCCESS);

		accounts.use(wang);
		IMTabbarActivity im = accounts.openConversations();
		final ListView conversations = (ListView) im.findViewById(R.id.conversation_list_view);
		waitFor("the conversation with 小李", () -> conversations.getCount() > 0
				&& "小李".equals(text(row(conversations, 0), R.id.fragment_conversation_name)));
		View conversation = row(conversations, 0);
		assertEquals("[图片]", text(conversation, R.id.fragment_conversation_message));
		assertEquals("3", text(conversation, R.id.fragment_conversation_unread_msg_number));
		assertEquals("3", ((TextView) im.findViewById(R.id.im_tabbar_activity_unread_msg)).getText().toString());

		click(conversations, 0);
		Intent opened = shadowOf(im).getNextStartedActivity();
		ChatActivity received = accounts.open(ChatActivity.class, opened);
		ListView messages = (ListView) received.findViewById(R.id.fragment_family_chat_listview);
		assertEquals(3, messages.getCount() - messages.getHeaderViewsCount() - messages.getFooterViewsCount());
		assertEquals("你好", text(row(messages, 0), R.id.chat_mine_text));
		Spanned emoticon = (Spanned) ((TextView) row(messages, 1).findViewById(R.id.chat_mine_text))
				.getText();
		assertEquals("[:D]", emoticon.toString());
		assertEquals(1, emoticon.getSpans(0, emoticon.length(), ImageSpan.class).length);
		assertEquals(View.VISIBLE, row(messages, 2).findViewById(R.id.chat_mine_img).getVisibility());
		assertEquals(0, EMChatManager.getInstance().getConversation(li.user.getIm_register_id()).getUnreadMsgCount());
	}

	/** Send with nothing typed: the app asks for a message and sends none. */
	@Test
	public void emptyMessageIsNotSent() throws Exception {
		Account li = accounts.register("13900000003", "小李");
		Account wang = accounts.register("13900000004", "老王");
		accounts.befriend(li, wang);
		accounts.use(li);
		ChatActivity chat = open(ImAccounts.chat(accounts.friend(li, wang)));

		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, EMChatManager.getInstance().getConversation(wang.user.getIm_register_id()).getMsgCount());
	}

	/** Leaving the input keeps what was typed and gives the field its hint back. */
	@Test
	public void typedTextSurvivesLeavingTheInput() throws Exception {
		Account li = accounts.register("13900000005", "小李");
		Account wang = accounts.register("13900000006", "老王");
		accounts.befriend(li, wang);
		accounts.use(li);
		ChatActivity chat = open(ImAccounts.chat(accounts.friend(li, wang)));
		EditText input = (EditText) chat.findViewById(R.id.fragment_family_chat_edittv);

		input.requestFocus();
		input.setText("还没写完");
		chat.findViewById(R.id.fragment_family_chat_comment_voice).performClick();
		input.clearFocus();

		assertEquals("还没写完", input.getText().toString());
		assertEquals("请输入消息", input.getHint().toString());
	}
}
