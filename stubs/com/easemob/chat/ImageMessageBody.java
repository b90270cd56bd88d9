// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: an image message body. The stand-in
// always sends the file as it is, and the thumbnail URL names that same stored file.
package com.easemob.chat;

import java.io.File;
import java.io.IOException;

public class ImageMessageBody extends FileMessageBody {

	private String thumbnailUrl;

	public ImageMessageBody(File imageFile) {
		super(imageFile.getAbsolutePath());
	}

	/**
	 * The flag is ignored here, while the SDK, unless told to send the original, sends a
	 * scaled-down copy.
	 */
	public void setSendOriginalImage(boolean sendOriginal) {
	}

	@Override
	void upload(File store, String key) throws IOException {
		super.upload(store, key);
		thumbnailUrl = remoteUrl;
	}

	@Override
	MessageBody receivedCopy(File folder) throws IOException {
		ImageMessageBody copy = new ImageMessageBody(new File(fetch(remoteUrl, folder)));
		copy.remoteUrl = remoteUrl;
		copy.thumbnailUrl = thumbnailUrl;
		return copy;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
