// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: a chat message. The sender's copy is
// made by createSendMessage; the hub (EMHub) makes each recipient's copy when it delivers the message.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.easemob.exceptions.EaseMobException;

public class EMMessage {

	public enum Type {
		/**
		 * The SDK's Type also has LOCATION, FILE and CMD; this stub knows only these four.
		 */
		TXT, IMAGE, VIDEO, VOICE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		/**
		 * The SDK's Status also has CREATE, which this stub lacks.
		 */
		SUCCESS, FAIL, INPROGRESS
	}

	private static final AtomicLong sequence = new AtomicLong();

	public Direct direct;

	public Status status;

	private final Type type;

	private ChatType chatType = ChatType.Chat;

	private String msgId;

	private String from;

	private String to;

	private long msgTime;

	private MessageBody body;

	private final Map<String, String> attributes = new HashMap<String, String>();

	/** A received message stays unread until its conversation is marked read. */
	boolean unread;

	private EMMessage(Type type) {
		this.type = type;
	}

	/** A new outgoing message of the logged-in account, not sent yet. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.msgTime = System.currentTimeMillis();
		message.msgId = message.msgTime + "-" + sequence.incrementAndGet();
		message.from = EMChatManager.getInstance().getCurrentUser();
		message.direct = Direct.SEND;
		message.status = Status.INPROGRESS;
		return message;
	}

	/** The copy that lands in a recipient's conversation: same id, time, sender, addressee and attributes. */
	EMMessage receivedCopy(MessageBody receivedBody) {
		EMMessage copy = new EMMessage(type);
		copy.msgId = msgId;
		copy.msgTime = msgTime;
		copy.from = from;
		copy.to = to;
		copy.chatType = chatType;
		copy.body = receivedBody;
		copy.attributes.putAll(attributes);
		copy.direct = Direct.RECEIVE;
		copy.status = Status.SUCCESS;
		copy.unread = true;
		return copy;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	/** The addressee: a user's IM id for a single chat, the group id for a group chat. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key) throws EaseMobException {
		String value = attributes.get(key);
		if (value == null) {
			throw new EaseMobException("no attribute " + key);
		}
		return value;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}
}
