// Stands in for the EaseMob (HuanXin) 2.x chat SDK's server, which can't be had: the in-JVM hub behind the SDK
// stand-in. It holds every account (its conversations, messages and the events waiting for it), the groups and
// the stored message files, and it delivers: a message lands in the recipient's (or every other group member's)
// conversation, unread, and contact and group events are queued for the account they concern. Only the logged-in
// account (EMChatManager.login, logout) gets its queue delivered, on the main thread: new messages as the
// new-message broadcast, events to the listeners the app registered; the rest wait for that account's login.
// An account also keeps the friend invitations to it that it has not answered.
// An account comes into being at its first login (which sets its password) or at the first message or event
// for it. Nothing leaves the JVM.
package com.easemob.chat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.exceptions.EaseMobException;

public final class EMHub {

	static final Object lock = new Object();

	private static final Map<String, Account> accounts = new HashMap<String, Account>();

	private static final Map<String, Group> groups = new HashMap<String, Group>();

	/** What the SDK shows when no account is logged in: an account of nobody, which can send nothing. */
	private static final Account nobody = new Account(null);

	private static Account current;

	/** A new-message broadcast is on its way through the receivers. */
	private static boolean broadcasting;

	private static Context context;

	private static File store;

	private static long lastGroupId;

	private EMHub() {
	}

	/**
	 * The chat server's own group creation, which the app's server calls when it creates a group (the app
	 * itself creates no chat group): a group of the owner and the members (an empty array for none). Returns
	 * the new group's id, the group's im_register_id.
	 */
	public static String createGroup(String owner, String groupName, String[] members) {
		synchronized (lock) {
			lastGroupId = Math.max(System.currentTimeMillis(), lastGroupId + 1);
			Group group = new Group(String.valueOf(lastGroupId), groupName, owner);
			group.members.add(owner);
			Collections.addAll(group.members, members);
			groups.put(group.id, group);
			return group.id;
		}
	}

	/**
	 * A fresh chat server, for a fresh app server (the tests' TestServer, whose new users and groups
	 * reuse the ids of an earlier start): no account, group or waiting event is left, nobody is
	 * logged in.
	 */
	public static void reset() {
		synchronized (lock) {
			accounts.clear();
			groups.clear();
			current = null;
			broadcasting = false;
		}
	}

	// ---- the process side: app context, login

	/** EMChat.init: a (re)started app process, with nobody logged in and no listener yet. */
	static void attach(Context appContext) {
		synchronized (lock) {
			context = appContext.getApplicationContext();
			current = null;
			broadcasting = false;
		}
		EMChatManager.getInstance().connectionListeners.clear();
		EMContactManager.getInstance().listener = null;
		EMGroupManager.getInstance().listeners.clear();
	}

	/**
	 * Here an unknown name becomes a new account with this password, while the EaseMob server
	 * refuses a name that was never registered.
	 */
	static String login(String username, String password) {
		synchronized (lock) {
			if (username == null || username.length() == 0 || password == null) {
				return "user name and password are required";
			}
			Account account = account(username);
			if (account.password == null) {
				account.password = password;
			} else if (!account.password.equals(password)) {
				return "invalid user name or password";
			}
			current = account;
			return null;
		}
	}

	static void logout() {
		synchronized (lock) {
			current = null;
		}
	}

	static Account current() {
		synchronized (lock) {
			return current == null ? nobody : current;
		}
	}

	static EaseMobException notLoggedIn() {
		return new EaseMobException("not logged in");
	}

	// ---- messages

	/** Stores a sent message and delivers it; returns null, or why it could not be sent. */
	static String send(EMMessage message) {
		synchronized (lock) {
			Account sender = current;
			if (sender == null || !sender.name.equals(message.getFrom())) {
				return "not logged in as the sender";
			}
			String to = message.getTo();
			if (to == null) {
				return "no receipt";
			}
			sender.conversation(to).addMessage(message);
			boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
			List<String> recipients = new ArrayList<String>();
			if (group) {
				Group chatGroup = groups.get(to);
				if (chatGroup == null) {
					return "no group " + to;
				}
				if (!chatGroup.members.contains(sender.name)) {
					return sender.name + " is not a member of group " + to;
				}
				recipients.addAll(chatGroup.members);
				recipients.remove(sender.name);
			} else {
				recipients.add(to);
			}
			try {
				message.getBody().upload(store(), message.getMsgId());
				for (String name : recipients) {
					Account recipient = account(name);
					EMMessage received = message.receivedCopy(message.getBody().receivedCopy(recipient.folder()));
					recipient.conversation(group ? to : sender.name).addMessage(received);
					recipient.pending.add(new Event(Event.MESSAGE, received.getMsgId(), received.getFrom(),
							String.valueOf(received.getType().ordinal())));
				}
			} catch (IOException e) {
				return e.toString();
			}
			return null;
		}
	}

	/** Fetches a received message's file again from the store. */
	static void refetch(EMMessage message) {
		synchronized (lock) {
			try {
				message.addBody(message.getBody().receivedCopy(current().folder()));
				message.status = EMMessage.Status.SUCCESS;
			} catch (IOException e) {
				message.status = EMMessage.Status.FAIL;
			}
		}
	}

	// ---- contacts

	/** Inviting an account whose invitation to me waits for my answer agrees to it. */
	static void invite(String username, String reason) throws EaseMobException {
		synchronized (lock) {
			Account me = loggedIn();
			if (me.inviters.contains(username)) {
				agree(username);
				return;
			}
			queue(username, new Event(Event.CONTACT_INVITED, me.name, reason));
			account(username).inviters.add(me.name);
		}
		flush();
	}

	static void agree(String username) throws EaseMobException {
		synchronized (lock) {
			queue(username, new Event(Event.CONTACT_AGREED, loggedIn().name));
			current.inviters.remove(username);
		}
		flush();
	}

	// ---- groups

	static void apply(String groupId, String reason) throws EaseMobException {
		synchronized (lock) {
			Account me = loggedIn();
			Group group = group(groupId);
			queue(group.owner, new Event(Event.APPLICATION_RECEIVED, group.id, group.name, me.name, reason));
		}
		flush();
	}

	static void acceptApplication(String username, String groupId) throws EaseMobException {
		synchronized (lock) {
			Account me = loggedIn();
			Group group = group(groupId);
			if (!group.owner.equals(me.name)) {
				throw new EaseMobException("only the owner of group " + groupId + " accepts applications");
			}
			group.members.add(username);
			if (!username.equals(me.name)) {
				queue(username, new Event(Event.APPLICATION_ACCEPT, group.id, group.name, me.name));
			}
		}
		flush();
	}

	static void acceptInvitation(String groupId) throws EaseMobException {
		synchronized (lock) {
			Account me = loggedIn();
			group(groupId).members.add(me.name);
		}
	}

	static void addUsers(String groupId, String[] members) throws EaseMobException {
		synchronized (lock) {
			Account me = loggedIn();
			Group group = group(groupId);
			for (String member : members) {
				if (group.members.add(member) && !member.equals(me.name)) {
					queue(member, new Event(Event.INVITATION_RECEIVED, group.id, group.name, me.name, null));
				}
			}
		}
		flush();
	}

	static void removeUser(String groupId, String username) throws EaseMobException {
		synchronized (lock) {
			loggedIn();
			Group group = group(groupId);
			if (group.members.remove(username)) {
				queue(username, new Event(Event.USER_REMOVED, group.id, group.name));
			}
		}
		flush();
	}

	static void exit(String groupId) throws EaseMobException {
		synchronized (lock) {
			Account me = loggedIn();
			group(groupId).members.remove(me.name);
		}
	}

	// ---- delivery

	static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	/**
	 * Delivers, on the main thread and in order, what waits for the logged-in account and can be delivered now.
	 * New-message broadcasts go one at a time: the next waits until every receiver has had the previous one.
	 */
	static void flush() {
		post(new Runnable() {
			@Override
			public void run() {
				Account account;
				List<Event> events;
				synchronized (lock) {
					account = current;
					if (account == null || broadcasting || account.pending.isEmpty()) {
						return;
					}
					events = new ArrayList<Event>(account.pending);
					account.pending.clear();
				}
				List<Event> waiting = new ArrayList<Event>();
				for (int i = 0; i < events.size(); i++) {
					Event event = events.get(i);
					if (!event.deliver()) {
						waiting.add(event);
					} else if (event.kind == Event.MESSAGE) {
						waiting.addAll(events.subList(i + 1, events.size()));
						break;
					}
				}
				synchronized (lock) {
					account.pending.addAll(0, waiting);
				}
			}
		});
	}

	private static void queue(String username, Event event) {
		account(username).pending.add(event);
	}

	private static Account loggedIn() throws EaseMobException {
		if (current == null) {
			throw notLoggedIn();
		}
		return current;
	}

	private static Group group(String groupId) throws EaseMobException {
		Group group = groups.get(groupId);
		if (group == null) {
			throw new EaseMobException("no group " + groupId);
		}
		return group;
	}

	private static Account account(String username) {
		Account account = accounts.get(username);
		if (account == null) {
			account = new Account(username);
			accounts.put(username, account);
		}
		return account;
	}

	/**
	 * The files sit in one temp folder that a JVM shutdown hook deletes, so they last one run,
	 * while the service keeps them on its servers.
	 */
	private static File store() throws IOException {
		if (store == null) {
			store = Files.createTempDirectory("easemob-hub").toFile();
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					delete(store);
				}
			});
		}
		return store;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	static void copy(File from, File to) throws IOException {
		to.getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	static final class Account {

		final String name;

		String password;

		final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

		final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();

		final List<Event> pending = new ArrayList<Event>();

		/** The accounts whose friend invitation to this one waits for its answer. */
		final Set<String> inviters = new LinkedHashSet<String>();

		Account(String name) {
			this.name = name;
		}

		EMConversation conversation(String id) {
			EMConversation conversation = conversations.get(id);
			if (conversation == null) {
				conversation = new EMConversation(id, groups.containsKey(id), messages);
				conversations.put(id, conversation);
			}
			return conversation;
		}

		/** Where this account's received files are fetched to. */
		File folder() throws IOException {
			return new File(new File(store(), "users"), name);
		}
	}

	static final class Group {

		final String id;

		final String name;

		final String owner;

		final Set<String> members = new LinkedHashSet<String>();

		Group(String id, String name, String owner) {
			this.id = id;
			this.name = name;
			this.owner = owner;
		}
	}

	/** Something that waits for its account: a new message to announce, or a contact or group event. */
	static final class Event {

		static final int MESSAGE = 0, CONTACT_INVITED = 1, CONTACT_AGREED = 2, INVITATION_RECEIVED = 3,
				APPLICATION_RECEIVED = 4, APPLICATION_ACCEPT = 5, USER_REMOVED = 6;

		final int kind;

		final String[] args;

		Event(int kind, String... args) {
			this.kind = kind;
			this.args = args;
		}

		/** Returns false when nobody can take it yet (no app context, no listener): it then waits. */
		boolean deliver() {
			if (kind == MESSAGE) {
				Context appContext = context;
				if (appContext == null) {
					return false;
				}
				Intent intent = new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction());
				intent.putExtra("msgid", args[0]);
				intent.putExtra("from", args[1]);
				intent.putExtra("type", Integer.parseInt(args[2]));
				synchronized (lock) {
					broadcasting = true;
				}
				appContext.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
					@Override
					public void onReceive(Context receiverContext, Intent broadcast) {
						synchronized (lock) {
							broadcasting = false;
						}
						flush();
					}
				}, null, Activity.RESULT_OK, null, null);
				return true;
			}
			if (kind == CONTACT_INVITED || kind == CONTACT_AGREED) {
				EMContactListener listener = EMContactManager.getInstance().listener;
				if (listener == null) {
					return false;
				}
				if (kind == CONTACT_INVITED) {
					listener.onContactInvited(args[0], args[1]);
				} else {
					listener.onContactAgreed(args[0]);
				}
				return true;
			}
			List<GroupChangeListener> listeners = EMGroupManager.getInstance().listeners;
			if (listeners.isEmpty()) {
				return false;
			}
			for (GroupChangeListener listener : listeners) {
				if (kind == INVITATION_RECEIVED) {
					listener.onInvitationReceived(args[0], args[1], args[2], args[3]);
				} else if (kind == APPLICATION_RECEIVED) {
					listener.onApplicationReceived(args[0], args[1], args[2], args[3]);
				} else if (kind == APPLICATION_ACCEPT) {
					listener.onApplicationAccept(args[0], args[1], args[2]);
				} else {
					listener.onUserRemoved(args[0], args[1]);
				}
			}
			return true;
		}
	}
}
