// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: the chat manager of the app process.
// Login switches the hub (EMHub) to an account synchronously and answers its callback later on the main thread;
// the conversations and messages it hands out are the logged-in account's. sendMessage returns at once; on the
// main thread it stores and delivers the message, sets its status, then calls the callback.
package com.easemob.chat;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private static final String NEW_MESSAGE_ACTION = "easemob.newmsg";

	/** Error codes of this stand-in, given to EMCallBack.onError. */
	private static final int ERROR_LOGIN = -1005, ERROR_SEND = -2;

	final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

	private EMChatOptions options = new EMChatOptions();

	public static EMChatManager getInstance() {
		return instance;
	}

	public String getNewMessageBroadcastAction() {
		return NEW_MESSAGE_ACTION;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public void setChatOptions(EMChatOptions options) {
		this.options = options;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	/** Logs the account in (the first login of a name sets its password), replacing any account logged in. */
	public void login(String username, String password, final EMCallBack callback) {
		final String error = EMHub.login(username, password);
		EMHub.post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					callback.onError(ERROR_LOGIN, error);
					return;
				}
				callback.onSuccess();
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
				EMHub.flush();
			}
		});
	}

	public void logout() {
		EMHub.logout();
	}

	public String getCurrentUser() {
		return EMHub.current().name;
	}

	/** Keeps loaded, in each conversation of the account, only the newest messages the options ask for. */
	public void loadAllConversations() {
		synchronized (EMHub.lock) {
			for (EMConversation conversation : EMHub.current().conversations.values()) {
				conversation.keepLoaded(options.getNumberOfMessagesLoaded());
			}
		}
	}

	/**
	 * Sets no nick here: it answers only whether an account is logged in, while the SDK sends the
	 * nick to its server.
	 */
	public boolean updateCurrentUserNick(String nick) {
		return EMHub.current().name != null;
	}

	/** The account's conversation with a user or group, made empty if there is none yet. */
	public EMConversation getConversation(String username) {
		synchronized (EMHub.lock) {
			return EMHub.current().conversation(username);
		}
	}

	/** The account's conversations that hold at least one message, by user or group id. */
	public Hashtable<String, EMConversation> getAllConversations() {
		synchronized (EMHub.lock) {
			Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
			for (EMConversation conversation : EMHub.current().conversations.values()) {
				if (!conversation.isEmpty()) {
					all.put(conversation.getUserName(), conversation);
				}
			}
			return all;
		}
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** Any message the account sent, received or holds in its history. */
	public EMMessage getMessage(String msgId) {
		synchronized (EMHub.lock) {
			return EMHub.current().messages.get(msgId);
		}
	}

	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		EMHub.post(new Runnable() {
			@Override
			public void run() {
				String error = EMHub.send(message);
				message.status = error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
				if (error == null) {
					callback.onSuccess();
				} else {
					callback.onError(ERROR_SEND, error);
				}
				EMHub.flush();
			}
		});
	}

	/** Fetches a received message's file again (the app calls it off the main thread and waits). */
	public void asyncFetchMessage(EMMessage message) {
		EMHub.refetch(message);
	}

	public void acceptInvitation(String username) throws EaseMobException {
		EMHub.agree(username);
	}
}
