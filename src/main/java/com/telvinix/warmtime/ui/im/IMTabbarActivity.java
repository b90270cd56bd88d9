/*
 * Runs the chat tab host and keeps a count of unread messages on the conversation tab's button.
 * The host builds its tabs from its own layouts, then onCreate finds the badge and records this
 * screen in shown. newMessageHandler lets other code ask for a redraw at any time, and it acts
 * only while a screen is recorded; onResume also redraws, and onDestroy drops the record.
 */
package com.telvinix.warmtime.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.base.WTTabbarActivity;
import com.telvinix.warmtime.ui.im.conversation.ConversationFragment;

/**
 * 畅聊天地Tabbar：会话、相册、联系人。会话页签显示未读消息数
 */
public class IMTabbarActivity extends WTTabbarActivity {

	/** The IM tab screen that is open, if any; its badge is the one newMessageHandler refreshes. */
	private static IMTabbarActivity shown;

	/**
	 * what 1: the unread count may have changed (a chat closed, a conversation list reloaded), so
	 * the badge is redrawn. Made when the class loads, on the main looper, so senders can use it
	 * whether or not this screen was ever opened.
	 */
	public static Handler newMessageHandler;

	static {
		// The main looper makes handleMessage run on the UI thread, where the badge may be
		// changed.
		newMessageHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Other what values, and messages sent while no IM screen is recorded, are
				// dropped; the next onResume redraws the badge anyway.
				if (msg.what == 1 && shown != null) {
					shown.refreshUnreadMsg();
				}
			}
		};
	}

	private TextView unreadMsg;		// 会话页签的未读消息数

	/**
	 * Opens the tab of fragmentClass (ImTabbarInfoActivity; another class opens the first tab).
	 */
	@SuppressWarnings("rawtypes")
	public static void jump(Context context, Class fragmentClass, int type) {
		jump(context, IMTabbarActivity.class, fragmentClass, type);
	}

	public IMTabbarActivity() {
		// Uses its own content, bar and item layouts instead of the defaults, since this item
		// layout carries the unread badge.
		super(R.layout.im_tabbar_activity, 0, ImTabbarInfoActivity.getFragments(), R.id.im_tabbar_activity_content,
				R.id.im_layout, R.layout.im_tabbar_activity_item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up through the conversation tab's button after super.onCreate has built the tabs,
		// so getTab has a view to return.
		unreadMsg = (TextView) getTab(ImTabbarInfoActivity.getIndexByClass(ConversationFragment.class))
				.findViewById(R.id.im_tabbar_activity_unread_msg);
		// Set only after unreadMsg is looked up, so the handler reaches a screen only once its
		// badge is known.
		shown = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawn on every return to the screen, covering changes made while it was hidden.
		refreshUnreadMsg();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if this is still the recorded instance, since a newer IM screen may already
		// have replaced it.
		if (shown == this) {
			shown = null;
		}
		super.onDestroy();
	}

	/**
	 * 刷新未读消息数
	 */
	private void refreshUnreadMsg() {
		showUnread(unreadMsg, ChatCache.instance.getConversionUnReadMsg());
	}

	/** Shows count in the badge unread, or hides it when there is nothing unread. */
	public static void showUnread(TextView unread, int count) {
		// Zero and negative counts both hide the badge.
		if (count > 0) {
			unread.setText(String.valueOf(count));
			unread.setVisibility(View.VISIBLE);
		} else {
			unread.setVisibility(View.GONE);
		}
	}
}
