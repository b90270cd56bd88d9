// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: one account's conversation with a user
// or a group. It keeps the whole history (the SDK's local database) and the live list of loaded messages that
// getAllMessages hands out; loading more prepends older history to that same list.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String userName;

	private boolean isGroup;

	/** The owning account's messages by id, for EMChatManager.getMessage. */
	private final Map<String, EMMessage> registry;

	/** Every message, oldest first. */
	private final List<EMMessage> history = new ArrayList<EMMessage>();

	/** The loaded messages, a tail of the history, oldest first. */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName, boolean isGroup, Map<String, EMMessage> registry) {
		this.userName = userName;
		this.isGroup = isGroup;
		this.registry = registry;
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public void markAllMessagesAsRead() {
		synchronized (EMHub.lock) {
			for (EMMessage message : history) {
				message.unread = false;
			}
		}
	}

	public EMMessage getMessage(int position) {
		synchronized (EMHub.lock) {
			return messages.get(position);
		}
	}

	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		synchronized (EMHub.lock) {
			int end = indexOf(history, startMsgId);
			List<EMMessage> page = new ArrayList<EMMessage>();
			for (EMMessage message : history.subList(Math.max(0, end - pageSize), Math.max(0, end))) {
				if (indexOf(messages, message.getMsgId()) < 0) {
					page.add(message);
				}
			}
			messages.addAll(0, page);
			return page;
		}
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	public int getMsgCount() {
		synchronized (EMHub.lock) {
			return messages.size();
		}
	}

	/** Adds a message once: a message already held (same id) is left as it is. */
	public void addMessage(EMMessage message) {
		synchronized (EMHub.lock) {
			if (indexOf(history, message.getMsgId()) >= 0) {
				return;
			}
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				isGroup = true;
			}
			history.add(message);
			messages.add(message);
			registry.put(message.getMsgId(), message);
		}
	}

	public String getUserName() {
		return userName;
	}

	public EMMessage getLastMessage() {
		synchronized (EMHub.lock) {
			return history.isEmpty() ? null : history.get(history.size() - 1);
		}
	}

	public int getUnreadMsgCount() {
		synchronized (EMHub.lock) {
			int count = 0;
			for (EMMessage message : history) {
				if (message.unread) {
					count++;
				}
			}
			return count;
		}
	}

	public boolean getIsGroup() {
		return isGroup;
	}

	public EMConversationType getType() {
		return isGroup ? EMConversationType.GroupChat : EMConversationType.Chat;
	}

	boolean isEmpty() {
		return history.isEmpty();
	}

	/** After login only the newest messages stay loaded, as many as the options say. */
	void keepLoaded(int count) {
		messages.clear();
		messages.addAll(history.subList(Math.max(0, history.size() - count), history.size()));
	}

	private static int indexOf(List<EMMessage> list, String msgId) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getMsgId().equals(msgId)) {
				return i;
			}
		}
		return -1;
	}
}
