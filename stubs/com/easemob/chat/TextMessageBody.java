// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: a text message body.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
