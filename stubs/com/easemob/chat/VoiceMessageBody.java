// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: a voice message body (recorded file
// and its length in seconds).
package com.easemob.chat;

import java.io.File;
import java.io.IOException;

public class VoiceMessageBody extends FileMessageBody {

	private final int length;

	public VoiceMessageBody(File voiceFile, int length) {
		super(voiceFile.getAbsolutePath());
		this.length = length;
	}

	@Override
	MessageBody receivedCopy(File folder) throws IOException {
		VoiceMessageBody copy = new VoiceMessageBody(new File(fetch(remoteUrl, folder)), length);
		copy.remoteUrl = remoteUrl;
		return copy;
	}

	public int getLength() {
		return length;
	}
}
