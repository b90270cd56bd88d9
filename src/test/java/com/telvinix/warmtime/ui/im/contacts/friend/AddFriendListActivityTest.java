/*
 * Tests the add-friends screen under Robolectric against a shared TestServer: search by phone
 * number and invite, refusal of an empty or one's own number, and the contact list built from the
 * phone's contacts provider, where an invitation can be agreed to and an existing friend's button
 * is disabled. open starts the screen from the launcher, search types a number and taps the search
 * icon, and contacts reads the friend names from the contacts tab. The Contacts provider keeps
 * every cursor it hands out, so a test can check that the screen closed it.
 */
package com.telvinix.warmtime.ui.im.contacts.friend;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.notice;
import static com.telvinix.warmtime.TestKit.provide;
import static com.telvinix.warmtime.TestKit.rowTexts;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.contacts.ContactsFragment;
import com.telvinix.warmtime.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddFriendListActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	/** The add-friends screen as the contacts tab opens it. */
	private AddFriendListActivity open() {
		AddFriendListActivity.jump(launcher());
		return phones.startNext(AddFriendListActivity.class);
	}

	private static void search(AddFriendListActivity screen, String phone) {
		((EditText) screen.findViewById(R.id.add_newfriend_contact_edit_note)).setText(phone);
		screen.findViewById(R.id.add_newfriend_contact_searchicon).performClick();
	}

	@Test
	public void findsByNumberAndInvitesAndTheOtherAccepts() throws Exception {
		Account a = phones.register("13800001101", "阿明");
		Account b = phones.register("13800001102", "阿芳");

		phones.use(a);
		AddFriendListActivity screen = open();
		search(screen, b.user.getUser_mobilephone());
		// The add row stays GONE until a user is found, so its visibility marks the search result.
		waitFor("the found user", () -> screen.findViewById(R.id.add_newfriend_contact_add).getVisibility() == View.VISIBLE);
		assertEquals("阿芳", ((TextView) screen.findViewById(R.id.add_newfriend_contact_name)).getText().toString());
		// Tapping the indicator sends the invitation; the dialog names the invitee, and its
		// positive button must close the screen.
		screen.findViewById(R.id.add_newfriend_contact_indicator).performClick();
		waitFor("the invitation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("已经将邀请发送给阿芳", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the close", () -> screen.isFinishing());

		// B opens A's details (as from the invitation notice) and accepts
		phones.use(b);
		// b opens a's details as the invitation notice would and accepts from there.
		FriendInfoActivity.jump(launcher(), phones.friend(b, a));
		FriendInfoActivity info = phones.startNext(FriendInfoActivity.class);
		info.findViewById(R.id.contact_friend_detail_message_btninvite).performClick();
		waitFor("the acceptance", () -> "已同意了阿明的邀请".equals(ShadowToast.getTextOfLatestToast()));

		// The server's friend list for a must then hold exactly one row, for b.
		JsonNode friends = phones.post(a, "/friends/get", String.valueOf(a.user.getUser_id())).get("rows");
		assertEquals(1, friends.size());
		assertEquals(b.user.getUser_id(), friends.get(0).get("fs_member_user_id").getIntValue());
	}

	@Test
	public void refusesAnEmptyNumberAndOnesOwn() throws Exception {
		Account a = phones.register("13800001103", "阿明");
		phones.use(a);
		AddFriendListActivity screen = open();

		search(screen, "");
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		search(screen, a.user.getUser_mobilephone());
		assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
		// After the own-number search the add row is still GONE, so no user was shown for adding.
		assertEquals(View.GONE, screen.findViewById(R.id.add_newfriend_contact_add).getVisibility());
	}

	/** The friends in the contacts tab (联系人) of the phone in use. */
	private List<String> contacts() {
		IMTabbarActivity.jump(launcher(), ContactsFragment.class, 1);
		ListView list = (ListView) phones.startNext(IMTabbarActivity.class).findViewById(R.id.contacts_friend_list);
		// The wait needs at least one row; rowTexts then returns the name shown in every row.
		waitFor("the friends", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return rowTexts(list, R.id.contacts_item_name);
	}

	/** B invited A: A's 同意 on B's row makes them friends, and B's phone gets the agreement notice. */
	@Test
	public void agreesToAContactsInvitation() throws Exception {
		Account a = phones.register("13800001106", "阿明");
		Account b = phones.register("13800001107", "阿芳");
		// b invites a first; the provider holds one contact whose data1 is b's number, so a's list
		// has one matching row.
		phones.invite(b, a);
		provide("com.android.contacts", Collections.<Map<String, Object>>singletonList(
				Collections.<String, Object>singletonMap("data1", "13800001107")));

		phones.use(a);
		ListView list = (ListView) open().findViewById(R.id.add_newfriend_contact_list);
		waitFor("the contact rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		Button button = (Button) row(list, 0).findViewById(R.id.fragment_friends_list_agree);
		// A pending invitation from that contact shows 同意 on the row's button.
		assertEquals("同意", button.getText().toString());
		button.performClick();
		waitFor("the agreement", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// After agreeing, a's contacts tab must list b and nobody else.
		assertEquals(Collections.singletonList("阿芳"), contacts());

		phones.use(b);
		// b's MainActivity is started so the agreement notice can be shown on b's phone.
		MainActivity.jump(launcher());
		phones.startNext(MainActivity.class);
		waitFor("the agreement notice", () -> "阿明同意了您的好友邀请".equals(notice()));
		assertEquals(Collections.singletonList("阿明"), contacts());
	}

	/** A contact who is a friend already shows a grey "已添加" that can't be tapped to invite again. */
	@Test
	public void anExistingFriendsButtonStaysDisabled() throws Exception {
		Account a = phones.register("13800001104", "阿明");
		Account c = phones.register("13800001105", "阿强");
		phones.befriend(a, c);
		// The contact's number is stored with a space and a dash, so the list must still match it
		// to c's number.
		provide("com.android.contacts", Collections.<Map<String, Object>>singletonList(
				Collections.<String, Object>singletonMap("data1", "138 0000-1105")));

		phones.use(a);
		AddFriendListActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.add_newfriend_contact_list);
		waitFor("the contact rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(Collections.singletonList("阿强"), rowTexts(list, R.id.fragment_friends_list_text));
		Button button = (Button) row(list, 0).findViewById(R.id.fragment_friends_list_agree);
		assertEquals("已添加", button.getText().toString());
		// The button is made unclickable, not just relabelled, so tapping it cannot send another
		// invitation.
		assertFalse(button.isClickable());
	}

	/** The phone's contacts as a provider that keeps each cursor it gives. */
	public static class Contacts extends TestKit.Rows {
		/**
		 * Static so the test can read cursors made by a provider instance it does not hold; the
		 * list outlives each test, so the test clears it first.
		 */
		static final List<Cursor> given = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// super builds the cursor from TestKit.Rows; each one is recorded before it is handed
			// out.
			Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
			given.add(cursor);
			return cursor;
		}
	}

	/** Reading the phone's contacts for the list closes the cursor it read them through. */
	@Test
	public void theContactsCursorIsClosed() throws Exception {
		Account a = phones.register("13800001108", "阿明");
		// Cleared before the provider is registered under the contacts authority, so cursors from
		// earlier tests are not counted.
		Contacts.given.clear();
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		phones.use(a);
		open();
		waitFor("the contacts read", () -> !Contacts.given.isEmpty());
		// Only the first cursor handed out is checked, once the screen has read the contacts.
		assertTrue(Contacts.given.get(0).isClosed());
	}
}
