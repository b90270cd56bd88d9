// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: a video message body (video file, its
// thumbnail, length in seconds and size in bytes). Upload and download carry the thumbnail along when it exists.
package com.easemob.chat;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VideoMessageBody extends FileMessageBody {

	private final String localThumb;

	private String thumbRemoteUrl;

	private final int length;

	private final long fileLength;

	private String secret;

	public VideoMessageBody(File videoFile, String localThumb, int length, long fileLength) {
		super(videoFile.getAbsolutePath());
		this.localThumb = localThumb;
		this.length = length;
		this.fileLength = fileLength;
	}

	@Override
	void upload(File store, String key) throws IOException {
		super.upload(store, key);
		secret = UUID.randomUUID().toString();
		if (localThumb != null && new File(localThumb).isFile()) {
			thumbRemoteUrl = put(localThumb, store, key + "-thumb");
		}
	}

	@Override
	MessageBody receivedCopy(File folder) throws IOException {
		String thumb = thumbRemoteUrl == null ? null : fetch(thumbRemoteUrl, folder);
		VideoMessageBody copy = new VideoMessageBody(new File(fetch(remoteUrl, folder)), thumb, length, fileLength);
		copy.remoteUrl = remoteUrl;
		copy.thumbRemoteUrl = thumbRemoteUrl;
		copy.secret = secret;
		return copy;
	}

	public String getLocalThumb() {
		return localThumb;
	}

	public long getVideoFileLength() {
		return fileLength;
	}

	public int getLength() {
		return length;
	}

	public String getSecret() {
		return secret;
	}
}
