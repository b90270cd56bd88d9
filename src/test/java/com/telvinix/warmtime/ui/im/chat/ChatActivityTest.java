/*
 * Drives the one-to-one ChatActivity under Robolectric against a shared TestServer. The chat
 * helper registers two accounts, makes them friends and opens the first account's chat with the
 * second, storing both accounts in the li and wang fields for the test body to use. Tests send
 * through the real views, wait on the chat SDK conversation until messages reach SUCCESS, then
 * switch the account in use with TestKit.use and check what the receiving side shows. Each test
 * registers its own distinct numbers, so no two tests on the class-wide server share an account.
 */
package com.telvinix.warmtime.ui.im.chat;

import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.find;
import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.pictures;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.shoot;
import static com.telvinix.warmtime.TestKit.started;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.conversation.ConversationFragment;
import com.telvinix.warmtime.ui.im.conversation.JoinMessageListActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);
	/**
	 * Set by chat or directly by a test and read later for each side's chat id, so they hold the
	 * current test's accounts only after registration.
	 */
	private Account li;
	private Account wang;

	/** 小李's chat with his friend 老王, opened on 小李's phone. */
	private ChatActivity chat(String phoneLi, String phoneWang) throws Exception {
		// Assigns the li and wang fields as a side effect that later assertions rely on; use(li)
		// before jump makes the chat open on li's side.
		li = phones.register(phoneLi, "小李");
		wang = phones.register(phoneWang, "老王");
		phones.befriend(li, wang);
		phones.use(li);
		ChatActivity.jump(launcher(), TestKit.chat(phones.friend(li, wang)), 1);
		// Returns the ChatActivity that the jump call above asked to start, so the two calls stay
		// paired.
		return phones.startNext(ChatActivity.class);
	}

	/**
	 * A text, an emoticon and a camera picture reach the friend's conversation list (unread count,
	 * the badge on the tab) and chat; read, the badge goes. The notices row opens the notices.
	 */
	@Test
	public void textEmoticonAndPictureReachTheFriend() throws Exception {
		ChatActivity chat = chat("13900000001", "13900000002");
		((EditText) chat.findViewById(R.id.fragment_family_chat_edittv)).setText("你好");
		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		chat.findViewById(R.id.fragment_family_chat_biaoqing_normal).performClick();
		ViewPager pager = (ViewPager) chat.findViewById(R.id.fragment_family_chat_biaoqing_container_vpager);
		GridView grid = (GridView) ((View) pager.getAdapter().instantiateItem(pager, 0))
				.findViewById(R.id.chat_biaoqing_gridview);
		// Clicking grid position 1 puts an emoticon into the input; the second received row later
		// reads [:D] with one ImageSpan, so that position and that code must match.
		grid.performItemClick(null, 1, 1); // biaoqing_2
		chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		chat.findViewById(R.id.fragment_family_chat_msg_more).performClick();
		pictures();
		chat.findViewById(R.id.fragment_family_other_container_photo_picture).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivity();
		// The photo button must launch a camera capture intent; shoot then supplies the four given
		// bytes as the captured image for that intent before the result comes back.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shoot(camera, new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		// Returning RESULT_OK to the activity is what sends the picture; it becomes the third of
		// the sent messages.
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
		List<EMMessage> sent = EMChatManager.getInstance().getConversation(wang.user.getIm_register_id()).getAllMessages();
		// The wait needs three messages and the third at SUCCESS; the earlier two are only
		// counted.
		waitFor("three sent messages", () -> sent.size() == 3 && sent.get(2).status == EMMessage.Status.SUCCESS);

		phones.use(wang);
		IMTabbarActivity.jump(launcher(), ConversationFragment.class, 1);
		IMTabbarActivity im = phones.startNext(IMTabbarActivity.class);
		ViewGroup tabbar = (ViewGroup) im.findViewById(R.id.im_layout);
		// The tab bar's second child must carry the album label.
		assertEquals(im.getString(R.string.album), text(tabbar.getChildAt(1), R.id.textview));
		ListView conversations = (ListView) im.findViewById(R.id.conversation_list_view);
		// find returns the row index of the matching name; requiring 0 means the conversation with
		// li is the top row.
		waitFor("the conversation with 小李", () -> find(conversations, R.id.fragment_conversation_name, "小李") == 0);
		// The row previews the last message, the picture, and counts all three messages as unread;
		// the tab badge below shows the same total.
		assertEquals("[图片]", text(row(conversations, 0), R.id.fragment_conversation_message));
		assertEquals("3", text(row(conversations, 0), R.id.fragment_conversation_unread_msg_number));
		TextView badge = (TextView) im.findViewById(R.id.im_tabbar_activity_unread_msg);
		assertEquals("3", badge.getText().toString());

		// Opening the conversation reads it: afterwards li's conversation on this phone reports
		// zero unread.
		click(conversations, 0);
		ChatActivity received = phones.startNext(ChatActivity.class);
		ListView messages = (ListView) received.findViewById(R.id.fragment_family_chat_listview);
		// Header and footer views are subtracted so only message rows are counted.
		assertEquals(3, messages.getCount() - messages.getHeaderViewsCount() - messages.getFooterViewsCount());
		assertEquals("你好", text(row(messages, 0), R.id.chat_mine_text));
		Spanned emoticon = (Spanned) ((TextView) row(messages, 1).findViewById(R.id.chat_mine_text)).getText();
		// The emoticon stays in the text as its code and is drawn with exactly one ImageSpan
		// across the whole text.
		assertEquals("[:D]", emoticon.toString());
		assertEquals(1, emoticon.getSpans(0, emoticon.length(), ImageSpan.class).length);
		assertEquals(View.VISIBLE, row(messages, 2).findViewById(R.id.chat_mine_img).getVisibility());
		assertEquals(0, EMChatManager.getInstance().getConversation(li.user.getIm_register_id()).getUnreadMsgCount());
		// The badge is only refreshed when the handler receives message 1; idling the main looper
		// runs it, after which the badge, with nothing left unread, is gone.
		IMTabbarActivity.newMessageHandler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, badge.getVisibility());

		// Besides the chat, the conversations list holds a notices row; tapping it must start
		// JoinMessageListActivity.
		click(conversations, find(conversations, R.id.fragment_conversation_name, "通知"));
		started(JoinMessageListActivity.class);
	}

	/** Send with nothing typed: the app asks for a message and sends none. */
	@Test
	public void emptyMessageIsNotSent() throws Exception {
		chat("13900000003", "13900000004").findViewById(R.id.fragment_family_chat_msg_send).performClick();
		toastIs("请输入消息内容");
		// Checks the SDK conversation too, so a toast shown after a message was still sent would
		// fail the test.
		assertEquals(0, EMChatManager.getInstance().getConversation(wang.user.getIm_register_id()).getMsgCount());
	}

	/** Leaving the input keeps what was typed and gives the field its hint back. */
	@Test
	public void typedTextSurvivesLeavingTheInput() throws Exception {
		ChatActivity chat = chat("13900000005", "13900000006");
		EditText input = (EditText) chat.findViewById(R.id.fragment_family_chat_edittv);
		input.requestFocus();
		input.setText("还没写完");
		// The voice button is clicked while the field still has focus and text; clearing focus
		// after that must not wipe the text.
		chat.findViewById(R.id.fragment_family_chat_comment_voice).performClick();
		input.clearFocus();
		assertEquals("还没写完", input.getText().toString());
		assertEquals("请输入消息", input.getHint().toString());
	}

	/** With more history than the first page, the first pull-down shows the older messages. */
	@Test
	public void firstPullDownShowsOlderMessages() throws Exception {
		ChatActivity chat = chat("13900000007", "13900000008");
		// Fourteen messages make the history longer than the first page the receiving chat loads;
		// the assertion below proves fewer than 14 rows show at first.
		for (int i = 1; i <= 14; i++) {
			((EditText) chat.findViewById(R.id.fragment_family_chat_edittv)).setText("第" + i + "条");
			chat.findViewById(R.id.fragment_family_chat_msg_send).performClick();
		}
		List<EMMessage> sent = EMChatManager.getInstance().getConversation(wang.user.getIm_register_id()).getAllMessages();
		waitFor("14 sent messages", () -> sent.size() == 14 && sent.get(13).status == EMMessage.Status.SUCCESS);

		phones.use(wang);
		ChatActivity.jump(launcher(), TestKit.chat(phones.friend(wang, li)), 1);
		MyListView messages = (MyListView) phones.startNext(ChatActivity.class).findViewById(R.id.fragment_family_chat_listview);
		// The adapter count includes header rows, so only header views are subtracted.
		assertTrue(messages.getAdapter().getCount() - messages.getHeaderViewsCount() < 14);
		// a drag down from the top of the list: it scrolls up to the first message, then pulls
		long now = SystemClock.uptimeMillis();
		// All events share one timestamp; the down at y=0 starts at the top edge of the list.
		messages.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 0, 0));
		// Twenty moves in 200-pixel steps take the pointer from 200 to 4000, far enough to scroll
		// to the first message and then pull; the up at 4000 releases the pull.
		for (int y = 200; y <= 4000; y += 200) {
			messages.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		messages.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 4000, 0));
		// Older messages load asynchronously; once all 14 show, the oldest, 第1条, is the top row.
		waitFor("the older messages", () -> messages.getAdapter().getCount() - messages.getHeaderViewsCount() == 14);
		assertEquals("第1条", text(row(messages, 0), R.id.chat_mine_text));
	}

	/** A new-message broadcast naming a message this phone does not hold: the app and the open chat run on. */
	@Test
	public void broadcastOfAnUnknownMessageIsSurvived() throws Exception {
		ChatActivity chat = chat("13900000009", "13900000010");
		// The intent uses the SDK's own new-message action but a message id that no stored message
		// has, so the receiver's lookup finds nothing.
		Intent broadcast = new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction());
		broadcast.putExtra("msgid", "gone").putExtra("from", wang.user.getIm_register_id());
		// The broadcast is ordered and the looper idled so every receiver has run before the title
		// is read; the title still naming wang shows the chat stayed open.
		chat.sendOrderedBroadcast(broadcast, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("老王", text(chat, R.id.misp_title_name));
	}

	/**
	 * A voice from 老王's phone that carries no sender info: tapping his avatar leaves no wait
	 * dialog up; tapping the voice plays it, tapping it again stops it.
	 */
	@Test
	public void receivedVoiceStopsOnSecondTap() throws Exception {
		// The accounts are built here instead of with chat, because the voice has to be sent from
		// wang's side before li's chat is opened.
		li = phones.register("13900000016", "小李");
		wang = phones.register("13900000017", "老王");
		phones.befriend(li, wang);
		phones.use(wang);
		File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
		Files.write(voice.toPath(), new byte[] { 1, 2, 3 });
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(voice, 2));
		message.setReceipt(li.user.getIm_register_id());
		// The callback does nothing; the test waits on the message's own status field instead.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitFor("the voice sent", () -> message.status == EMMessage.Status.SUCCESS);
		phones.use(li);
		ChatActivity.jump(launcher(), TestKit.chat(phones.friend(li, wang)), 1);
		ChatActivity chat = phones.startNext(ChatActivity.class);
		View row = row((ListView) chat.findViewById(R.id.fragment_family_chat_listview), 0);
		// Tapping the avatar of a sender with no info must leave no dialog showing; the check
		// passes if no dialog was ever made or the latest one is already dismissed.
		row.findViewById(R.id.chat_other_avatar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// Every media source gets a 2000 ms duration and no preparation delay, so the shadow
		// player can play the file at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ImageView icon = (ImageView) row.findViewById(R.id.chat_mine_voice_icon);
		// The first tap starts playback and the second stops it; the stopped state is recognised
		// by the icon being rebuilt from the chat_msg_voice_03 resource.
		row.findViewById(R.id.chat_mine_voice).performClick();
		assertNull("playing: the animation shows", icon.getDrawable());
		row.findViewById(R.id.chat_mine_voice).performClick();
		assertNotNull("stopped: the still icon is back", icon.getDrawable());
		assertEquals(R.drawable.chat_msg_voice_03, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
