/*
 * Names the chat to open and, optionally, a message to send on opening it. chatName and chatType
 * select the conversation, while friendJson or groupJson describe the other side. TestKit.chat
 * pairs Chat with friendJson and GroupChat with groupJson, leaving the other one null. The fields
 * are plain and unchecked, so that pairing is kept only by whoever fills them.
 */
package com.telvinix.warmtime.webservice.model;

import java.io.Serializable;

import com.easemob.chat.EMMessage;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

/**
 * 会话: what ChatActivity/GroupChatActivity open ("SELECT_ITEM"). chatName is the peer's or the
 * group's IM id; friendJson or groupJson the other side. A non-null messageType asks the chat to
 * send message (text, or a file path) as soon as it opens (forwarding).
 */
public class ConversationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String chatName;
	/**
	 * The chat SDK's chat type: Chat for one peer and GroupChat for a group, as TestKit.chat sets
	 * it.
	 */
	private EMMessage.ChatType chatType;
	private FriendJson friendJson;
	private GroupJson groupJson;
	private EMMessage.Type messageType;
	private String message;

	public String getChatName() {
		return chatName;
	}

	public void setChatName(String chatName) {
		this.chatName = chatName;
	}

	public EMMessage.ChatType getChatType() {
		return chatType;
	}

	public void setChatType(EMMessage.ChatType chatType) {
		this.chatType = chatType;
	}

	public FriendJson getFriendJson() {
		return friendJson;
	}

	public void setFriendJson(FriendJson friendJson) {
		this.friendJson = friendJson;
	}

	public GroupJson getGroupJson() {
		return groupJson;
	}

	public void setGroupJson(GroupJson groupJson) {
		this.groupJson = groupJson;
	}

	public EMMessage.Type getMessageType() {
		return messageType;
	}

	public void setMessageType(EMMessage.Type messageType) {
		this.messageType = messageType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
