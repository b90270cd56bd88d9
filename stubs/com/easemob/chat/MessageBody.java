// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: the common type of message bodies.
package com.easemob.chat;

import java.io.File;
import java.io.IOException;

public abstract class MessageBody {

	MessageBody() {
	}

	/** Sending: a body with a file puts it into the hub's store (the "upload"). */
	void upload(File store, String key) throws IOException {
	}

	/** Receiving: the recipient's body, its file fetched from the store into the recipient's folder. */
	MessageBody receivedCopy(File folder) throws IOException {
		return this;
	}
}
