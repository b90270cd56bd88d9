package com.telvinix.warmtime.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.conversation.ConversationFragment;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.JsonNode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The users of the chat tests, each on a phone of its own, all in this JVM: use(account) makes
 * the app the account's phone (the chat SDK logged in as it the way LoginActivity does, the
 * phone's own chat cache). Relations are made the way the screens of the contacts area make them:
 * their REST call, then their chat SDK call.
 */
public class ImAccounts {

	public static class Account {
		public final UserJson user;
		public final String token;

		Account(UserJson user, String token) {
			this.user = user;
			this.token = token;
		}
	}

	private final TestServer server;

	/** The screens opened on the phone in use. */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	public ImAccounts(TestServer server) {
		this.server = server;
	}

	/** Opens a screen on the phone in use, from the intent its starter made. */
	public <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** The IM tabs on the conversations tab, as MainActivity opens them. */
	public IMTabbarActivity openConversations() {
		Intent tabs = new Intent();
		tabs.setClassName("com.telvinix.warmtime", IMTabbarActivity.class.getName());
		tabs.putExtra("SELECT_ITEM", ConversationFragment.class);
		return open(IMTabbarActivity.class, tabs);
	}

	/** A user of the server, logged in there by SMS code, with the nickname given. */
	public Account register(String phone, String nickname) throws IOException {
		JsonNode obj = server.login(phone);
		Account account = new Account(JsonConvert.jsonToObject(obj.toString(), UserJson.class),
				obj.get("token").getTextValue());
		account.user.setUser_nickname(nickname);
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
			screen.pause().stop().destroy();
		}
		screens.clear();
		EMChatManager.getInstance().logout();
		ChatCache.instance = new ChatCache();
		AppCache.getInstance().update(account.token, account.user);
		HuanXinUtil.instance.login();
		ChatCache.instance.loadRelationNotify();
		ChatCache.instance.loadConversation();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The account's REST call; the reply's obj. */
	public JsonNode post(Account account, String path, Object obj) throws IOException {
		JsonNode rsp = server.post(path, account.token, obj);
		assertEquals(path + ": " + rsp, 0, rsp.get("errorCode").getIntValue());
		return rsp.get("obj");
	}

	/** from invites to, as AddFriendListActivity does (the invitation waits for to's phone). */
	public void invite(Account from, Account to) throws Exception {
		use(from);
		Map<String, Object> friend = new LinkedHashMap<String, Object>();
		friend.put("fs_member_user_id", to.user.getUser_id());
		post(from, "/friends/invite", friend);
		EMContactManager.getInstance().addContact(to.user.getIm_register_id(),
				from.user.getUser_nickname() + "邀请你为好友 ");
	}

	/** a and b friends on the server. */
	public void befriend(Account a, Account b) throws IOException {
		Map<String, Object> friend = new LinkedHashMap<String, Object>();
		friend.put("fs_member_user_id", b.user.getUser_id());
		post(a, "/friends/invite", friend);
		friend.put("fs_member_user_id", a.user.getUser_id());
		post(b, "/friends/accept", friend);
	}

	/** other as friend of account, as the server tells account. */
	public FriendJson friend(Account account, Account other) throws IOException {
		return JsonConvert.jsonToObject(post(account, "/friends/userid/get", String.valueOf(other.user.getUser_id()))
				.toString(), FriendJson.class);
	}

	/**
	 * A group made by owner (its chat group made by the server in the chat hub), the members
	 * invited on the server and in the chat group (GroupInviteListActivity) and accepted on the
	 * server (JoinMessageListActivity). The group as the owner sees it.
	 */
	public GroupJson group(String name, Account owner, Account... members) throws IOException {
		Map<String, Object> group = new LinkedHashMap<String, Object>();
		group.put("group_nickname", name);
		GroupJson json = JsonConvert.jsonToObject(post(owner, "/groups/create", group).toString(), GroupJson.class);
		use(owner);
		for (Account member : members) {
			Map<String, Object> invite = new LinkedHashMap<String, Object>();
			invite.put("gr_id", json.getGroup_id());
			invite.put("gr_member_user_id", member.user.getUser_id());
			post(owner, "/groups/members/invite", Collections.singletonList(invite));
			try {
				EMGroupManager.getInstance().addUsersToGroup(json.getIm_register_id(),
						new String[] { member.user.getIm_register_id() });
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			post(member, "/groups/members/accept", invite);
		}
		return json;
	}

	/**
	 * owner invites member to the group on the server; the member, on its phone, accepts as
	 * JoinMessageListActivity does (the server, then the chat group).
	 */
	public void join(GroupJson group, Account owner, Account member) throws Exception {
		Map<String, Object> invite = new LinkedHashMap<String, Object>();
		invite.put("gr_id", group.getGroup_id());
		invite.put("gr_member_user_id", member.user.getUser_id());
		post(owner, "/groups/members/invite", Collections.singletonList(invite));
		post(member, "/groups/members/accept", invite);
		EMGroupManager.getInstance().acceptApplication(member.user.getIm_register_id(), group.getIm_register_id());
	}

	/** The chat with a friend as the app opens it (ConversationInfo of ChatActivity.jump). */
	public static ConversationInfo chat(FriendJson friend) {
		ConversationInfo info = new ConversationInfo();
		info.setChatName(friend.getFs_member_user_im_register_id());
		info.setChatType(EMMessage.ChatType.Chat);
		info.setFriendJson(friend);
		return info;
	}

	/** The group chat as GroupInfoActivity opens it. */
	public static ConversationInfo chat(GroupJson group) {
		ConversationInfo info = new ConversationInfo();
		info.setChatName(group.getIm_register_id());
		info.setChatType(EMMessage.ChatType.GroupChat);
		info.setGroupJson(group);
		return info;
	}

	/** The row of a list (after the list's header rows), as the list builds it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** The first row whose view id shows the text, or -1. */
	public static int find(ListView list, int id, String shown) {
		int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < rows; i++) {
			View view = row(list, i).findViewById(id);
			if (view instanceof TextView && shown.equals(((TextView) view).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** A tap on a row of a list. */
	public static void click(ListView list, int position) {
		int p = list.getHeaderViewsCount() + position;
		list.performItemClick(row(list, position), p, list.getItemIdAtPosition(p));
	}

	/** The text of a view of a row. */
	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds (REST replies arrive from a worker thread). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
