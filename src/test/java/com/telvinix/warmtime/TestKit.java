/*
 * The static helpers work through Robolectric's shadows of the application and the main looper and
 * need no instance. An instance is bound to one TestServer and keeps the screens opened through
 * open, which use() closes before switching accounts. Helpers that act as a user either switch
 * phones through use() or call post with that account's token, so the phone in use is always the
 * last account passed to use(). waitFor underlies every waiting helper: it idles the main looper
 * and polls every 20 ms, failing after 10 s.
 */
package com.telvinix.warmtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.HuanXinUtil;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.JsonNode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared steps of the app-level tests.
 *
 * Static: waiting on the main looper for what the server's replies bring, the screens that a
 * screen starts (opened from the intent it made, as Android does), list rows and their texts, the
 * title bar's popup menu, the phone's content (contacts, pictures) as content providers.
 *
 * An instance: the users of the chat tests, each on a phone of its own, all in this JVM:
 * use(account) makes the app the account's phone (the chat SDK logged in as it the way
 * LoginActivity does, the phone's own chat cache). Relations are made the way the screens of the
 * contacts area make them: their REST call, then their chat SDK call.
 */
public class TestKit {

	/**
	 * A server user as the tests need it: the parsed UserJson and the token that post sends with
	 * every call made for this account.
	 */
	public static class Account {
		public final UserJson user;
		public final String token;

		/**
		 * Package-private; register builds accounts from the login reply.
		 */
		Account(UserJson user, String token) {
			this.user = user;
			this.token = token;
		}
	}

	/**
	 * Every REST call goes through this server; register logs in there.
	 */
	private final TestServer server;

	/** The screens opened on the phone in use. */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	public TestKit(TestServer server) {
		this.server = server;
	}

	/** Opens a screen on the phone in use, from the intent its starter made. */
	public <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs the visible lifecycle up to resume; the controller is kept so use() can
		// wind the screen down later.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** The screen started last, opened on the phone in use. */
	public <T extends Activity> T startNext(Class<T> cls) {
		// started() waits for the start and asserts that it opens cls before its intent is used.
		return open(cls, started(cls));
	}

	/** The screen that caller started last for a result, opened on the phone in use. */
	public <T extends Activity> T startNextForResult(Activity caller, Class<T> cls) {
		// started() consumes the application-wide record of the start and checks its class; the
		// screen is opened from caller's own for-result record of that same start.
		started(cls);
		return open(cls, shadowOf(caller).getNextStartedActivityForResult().intent);
	}

	/** A user of the server, logged in there by SMS code, with the nickname given. */
	public Account register(String phone, String nickname) throws IOException {
		// server.login signs the phone in by SMS code and returns the reply's obj, which includes
		// the token.
		JsonNode obj = server.login(phone);
		// The obj is reparsed as UserJson from its JSON text, and the token is read from the same
		// obj.
		Account account = new Account(JsonConvert.jsonToObject(obj.toString(), UserJson.class),
				obj.get("token").getTextValue());
		account.user.setUser_nickname(nickname);
		// The nickname is set on the local copy and then posted, so the returned account and the
		// server agree; post fails the test unless the reply is a success.
		post(account, "/users/update", account.user);
		return account;
	}

	/**
	 * The account's phone: the last phone's screens closed, the chat SDK logged out of its account;
	 * then what LoginActivity does after the login reply (AppCache.update, the chat login by
	 * HuanXinUtil, the notices and conversations loaded into this phone's ChatCache).
	 */
	public void use(Account account) {
		for (ActivityController<?> screen : screens) {
			// Each open screen is wound down through pause, stop and destroy, the order in which
			// Android closes screens.
			screen.pause().stop().destroy();
		}
		screens.clear();
		EMChatManager.getInstance().logout();
		// A fresh ChatCache for each phone, so the previous account's notices and conversations do
		// not carry over.
		ChatCache.instance = new ChatCache();
		AppCache.getInstance().update(account.token, account.user);
		HuanXinUtil.instance.login();
		ChatCache.instance.loadRelationNotify();
		ChatCache.instance.loadConversation();
		// Runs what the logins and loads posted to the main looper, so the phone has settled when
		// use returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The account's REST call; the reply's obj. */
	public JsonNode post(Account account, String path, Object obj) throws IOException {
		// Posts obj with the account's token; any errorCode other than SUCCESS fails the test,
		// with the path and the whole reply in the message.
		JsonNode rsp = server.post(path, account.token, obj);
		assertEquals(path + ": " + rsp, MispErrorCode.SUCCESS, rsp.get("errorCode").getIntValue());
		// Only obj is returned, and it is null when the reply has no obj field.
		return rsp.get("obj");
	}

	/** from invites to, as AddFriendListActivity does (the invitation waits for to's phone). */
	public void invite(Account from, Account to) throws Exception {
		// Switches to from's phone first, because the chat SDK call below acts as whoever is
		// logged in.
		use(from);
		post(from, "/friends/invite", Collections.singletonMap("fs_member_user_id", to.user.getUser_id()));
		// The chat SDK contact request goes to the invitee's IM id, not to its user id.
		EMContactManager.getInstance().addContact(to.user.getIm_register_id(),
				from.user.getUser_nickname() + "邀请你为好友 ");
	}

	/** a and b friends on the server. */
	public void befriend(Account a, Account b) throws IOException {
		// Runs on the server only: a invites and b accepts. Neither phone is switched, and no chat
		// SDK call is made, so the chat contacts stay as they were.
		post(a, "/friends/invite", Collections.singletonMap("fs_member_user_id", b.user.getUser_id()));
		post(b, "/friends/accept", Collections.singletonMap("fs_member_user_id", a.user.getUser_id()));
	}

	/** other as friend of account, as the server tells account. */
	public FriendJson friend(Account account, Account other) throws IOException {
		// The id is sent as a bare string body; the reply's obj is turned back into JSON text and
		// parsed as FriendJson, as account sees that friend.
		return JsonConvert.jsonToObject(post(account, "/friends/userid/get", String.valueOf(other.user.getUser_id()))
				.toString(), FriendJson.class);
	}

	/**
	 * A group made by owner (its chat group made by the server in the chat hub), the members
	 * invited on the server and in the chat group (GroupInviteListActivity) and accepted on the
	 * server (JoinMessageListActivity). The group as the owner sees it.
	 */
	public GroupJson group(String name, Account owner, Account... members) throws Exception {
		// The group is created on the server with only its nickname; the reply supplies the group
		// id and the chat group's IM id used below.
		GroupJson json = JsonConvert.jsonToObject(post(owner, "/groups/create",
				Collections.singletonMap("group_nickname", name)).toString(), GroupJson.class);
		// The phone switches to the owner after the create, so the chat-group additions below run
		// as the owner.
		use(owner);
		for (Account member : members) {
			// For each member: the server invitation, the owner's chat-group addition, then the
			// member's acceptance posted with the same gr_id/gr_member_user_id map.
			Map<String, Object> invite = invite(json, owner, member);
			EMGroupManager.getInstance().addUsersToGroup(json.getIm_register_id(),
					new String[] { member.user.getIm_register_id() });
			post(member, "/groups/members/accept", invite);
		}
		// Returned as parsed from the create reply; it is not fetched again after the members have
		// joined.
		return json;
	}

	/**
	 * owner invites member to the group on the server; the member, on its phone, accepts as
	 * JoinMessageListActivity does (the server, then the chat group).
	 */
	public void join(GroupJson group, Account owner, Account member) throws Exception {
		// Posts the member's acceptance with the owner's invitation map, then runs the SDK accept
		// on whichever phone is in use. join does not switch phones, so a caller that wants the
		// accept on the member's phone calls use(member) first.
		post(member, "/groups/members/accept", invite(group, owner, member));
		EMGroupManager.getInstance().acceptInvitation(group.getIm_register_id(), owner.user.getIm_register_id());
	}

	/** owner's invitation of member to the group on the server. */
	public Map<String, Object> invite(GroupJson group, Account owner, Account member) throws IOException {
		// A LinkedHashMap keeps gr_id ahead of gr_member_user_id in the posted JSON.
		Map<String, Object> invite = new LinkedHashMap<String, Object>();
		invite.put("gr_id", group.getGroup_id());
		invite.put("gr_member_user_id", member.user.getUser_id());
		// The server takes a list of invitations; one is sent, and the same map is returned for
		// the accept call.
		post(owner, "/groups/members/invite", Collections.singletonList(invite));
		return invite;
	}

	/** The chat with a friend as the app opens it (ConversationInfo of ChatActivity.jump). */
	public static ConversationInfo chat(FriendJson friend) {
		ConversationInfo info = new ConversationInfo();
		// The chat is named by the friend's IM id, not by a user id.
		info.setChatName(friend.getFs_member_user_im_register_id());
		info.setChatType(EMMessage.ChatType.Chat);
		info.setFriendJson(friend);
		return info;
	}

	/** The group chat as GroupInfoActivity opens it. */
	public static ConversationInfo chat(GroupJson group) {
		ConversationInfo info = new ConversationInfo();
		// A group chat is named by the group's IM id. No messageType is set, so the chat only
		// opens and sends nothing.
		info.setChatName(group.getIm_register_id());
		info.setChatType(EMMessage.ChatType.GroupChat);
		info.setGroupJson(group);
		return info;
	}

	/** Runs the main looper until the condition holds (the server's replies arrive from worker threads). */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Allows ten seconds of wall time, because replies come from real worker threads that
		// idling the looper alone cannot hurry.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles first, so anything already posted runs before the check; a condition that
			// already holds returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				// fail throws AssertionError, so the loop never runs past the deadline.
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the wait as a test failure.
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the toast with text. */
	public static void toastIs(String text) {
		// Compares only the latest toast: an older toast with this text does not count, and a
		// later toast hides it.
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text of the status-bar notice the app shows (HXListener's, id 1), or null. */
	public static String notice() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// With no notice under id 1, the method returns null.
		Notification notification = notifications.getNotification(1);
		// A notice without EXTRA_TEXT yields the string "null" through String.valueOf, not a null
		// reference.
		return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	/** A screen of the app's to open others from (their jump needs an activity). */
	public static Activity launcher() {
		// A bare Activity, not one of the app's screens, that only gives the jump methods a
		// context to start from.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Waits for the next start of a screen and returns its intent, which must open cls. */
	public static Intent started(Class<?> cls) {
		// Peeks so that the record stays queued until it exists; getNextStartedActivity then
		// consumes it, so each call takes exactly one start.
		waitFor("a start of " + cls.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A start of a different screen fails the test, and that start has already been consumed.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen started next, opened. */
	public static <T extends Activity> T next(Class<T> cls) {
		// Unlike startNext, the controller is not kept here, so use() will not close this screen.
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}

	/**
	 * The intent as the started screen gets it on a device: through a Parcel, so its extras are
	 * copies and not the objects the starting screen keeps.
	 */
	public static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			// Rewinds to position 0 so that createFromParcel reads from the start of what was
			// written.
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			// Recycled in finally, after the new Intent has been read out of the parcel.
			parcel.recycle();
		}
	}

	/** Hands the result that the finished screen set back to the screen that started it. */
	public static void returnResult(Activity caller, Activity finished) {
		waitFor("the finish", () -> finished.isFinishing());
		// Hands caller the finished screen's result code and data, using the finished screen's own
		// intent to identify the original request.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Tells a pull-to-refresh list that it was scrolled to its last row, as scrolling does. */
	public static void scrollToEnd(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		int total = lv.getAdapter().getCount();
		// onScroll with first 0 and visible equal to total claims that every row is on screen, the
		// last one included; the change to idle that follows is what ran onLastItemVisible in
		// MispListActivityTest.
		list.onScroll(lv, 0, total, total);
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The row of a list (after the list's header rows), as the list builds it. */
	public static View row(ListView list, int position) {
		// getView without a convertView builds a fresh row on every call; the position is shifted
		// past the header rows.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** The first row whose view id shows the text, or -1. */
	public static int find(ListView list, int id, String shown) {
		// Returns the data position of the first match, which can be used directly with row and
		// click.
		return rowTexts(list, id).indexOf(shown);
	}

	/** A tap on a row of a list. */
	public static void click(ListView list, int position) {
		// p is the adapter position including header rows, and the id passed with the tap is the
		// one the list reports for p.
		int p = list.getHeaderViewsCount() + position;
		list.performItemClick(row(list, position), p, list.getItemIdAtPosition(p));
	}

	/** The text of a view of a row. */
	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The text of a view of a screen. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the view textId in each row of the list (without header and footer rows). */
	public static List<String> rowTexts(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		// Data rows are counted by taking the header and footer rows off the list's count; a list
		// without an adapter gives an empty result.
		int rows = list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < rows; i++) {
			View view = row(list, i).findViewById(textId);
			// A row whose view is missing, or is not a TextView, gives null at its place, so
			// indexes stay aligned with data positions.
			texts.add(view instanceof TextView ? ((TextView) view).getText().toString() : null);
		}
		return texts;
	}

	/** The items of a list, as its adapter gives them (without the pull-to-refresh header and footer). */
	public static List<Object> rows(AdapterView<?> list) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Null items are skipped, so indexes in the result need not match adapter positions.
			if (list.getAdapter().getItem(i) != null) {
				rows.add(list.getAdapter().getItem(i));
			}
		}
		return rows;
	}

	/** The texts of the shown text views under view (hints of empty fields), in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE ends the walk for its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// The hint stands in only when the text is empty and a hint exists; for example, an
			// empty field with hint 请输入 adds 请输入.
			CharSequence shown = tv.getText().length() > 0 || tv.getHint() == null ? tv.getText() : tv.getHint();
			String text = shown.toString().trim();
			// Texts that are empty after trimming are left out.
			if (text.length() > 0) {
				texts.add(text);
			}
		}
		// Depth-first, with children in index order, which gives the layout order.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Picks the entry label in the title bar's popup menu (OperatePopup) shown last. */
	public static void choose(String label) {
		// Works on the latest popup shown anywhere in the app; its list must use
		// contact_title_right_list and hold CommonItemMeta items.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.contact_title_right_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(((CommonItemMeta) list.getAdapter().getItem(i)).getTitle())) {
				// Only the first entry with a matching title is tapped.
				click(list, i);
				return;
			}
		}
		// A missing entry fails the test, naming the label.
		throw new AssertionError("no " + label + " in the menu");
	}

	/** Writes the bitmap as a PNG file in the app's cache folder. */
	public static File png(Bitmap bitmap, String name) throws IOException {
		// Created inside the cache folder; an existing file with the same name is overwritten.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so Android ignores the quality of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * The phone's content under authority: query answers every uri of it with these rows, in
	 * this order, in the columns asked for (all of the first row's without a projection).
	 */
	public static void provide(String authority, List<Map<String, Object>> rows) {
		// setupContentProvider registers a new Rows under authority; rows replaces its list, so
		// each call resets that authority's content.
		Robolectric.setupContentProvider(Rows.class, authority).rows = rows;
	}

	/**
	 * The phone's pictures (MediaStore), newest first: the files given. The media store also takes
	 * in the file of a capture intent: the app targets SDK 22, so a newer Android hands the camera
	 * the file's content Uri (shoot writes it).
	 */
	public static void pictures(File... newestFirst) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (File file : newestFirst) {
			// Each file becomes a row with only _data, its absolute path, and the order given is
			// kept.
			rows.add(Collections.<String, Object>singletonMap("_data", file.getAbsolutePath()));
		}
		// Registered under "media", the authority of MediaStore's content Uris.
		provide("media", rows);
	}

	/** The camera's part: the picture written to the Uri that the capture intent gives. */
	public static void shoot(Intent capture, byte[] picture) throws IOException {
		// The capture intent's EXTRA_OUTPUT Uri is opened through the resolver, so a media Uri
		// reaches Rows.openFile and writes to that row's file.
		try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
				.openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			// The bytes are written as given; no image encoding happens here.
			out.write(picture);
		}
	}

	/**
	 * An in-memory provider for one authority: query, call and openFile read or extend one list of
	 * rows.
	 */
	public static class Rows extends ContentProvider {
		/**
		 * Empty until provide sets it; this default is immutable, and the list provide supplies
		 * may be immutable too.
		 */
		List<Map<String, Object>> rows = Collections.emptyList();

		/** MediaStore.scanFile: the file becomes the next row, and its Uri ends in the row's number. */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Copying first leaves the earlier list untouched and allows adding even when that
			// list is immutable.
			rows = new ArrayList<Map<String, Object>>(rows);
			rows.add(Collections.<String, Object>singletonMap("_data", path));
			Bundle out = new Bundle();
			// The Uri ends in the new size, the 1-based row number: a third row gives .../file/3,
			// which openFile maps back to index 2.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + rows.size()));
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The last path segment is the 1-based row number. A non-numeric segment throws
			// NumberFormatException, and a number past the end throws IndexOutOfBoundsException.
			File file = new File((String) rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).get("_data"));
			// parseMode turns a mode string such as "w" into the open flags.
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public boolean onCreate() {
			// There is nothing to set up; returning true reports that the provider loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			if (projection == null) {
				// Without a projection, the first row's keys become the columns, and with no rows
				// there are no columns. The uri, selection and sort order are ignored, so every
				// query returns all rows.
				projection = rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Map<String, Object> row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// A column that a row lacks is given as null in the cursor.
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// No MIME type is given, and insert, delete and update change nothing; only query,
			// call and openFile work with the rows.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
