// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: what the file bodies (voice, image,
// video) share. The "remote" file is the copy in the hub's store, named by a file:// URL.
package com.easemob.chat;

import java.io.File;
import java.io.IOException;

abstract class FileMessageBody extends MessageBody {

	String localUrl;

	String remoteUrl;

	FileMessageBody(String localUrl) {
		this.localUrl = localUrl;
	}

	@Override
	void upload(File store, String key) throws IOException {
		remoteUrl = put(localUrl, store, key);
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	/** Copies a local file into the store; returns its remote URL. */
	static String put(String localPath, File store, String key) throws IOException {
		File local = new File(localPath);
		File remote = new File(store, key + "-" + local.getName());
		EMHub.copy(local, remote);
		return "file://" + remote.getAbsolutePath();
	}

	/** Copies a stored file into a local folder; returns the local path. */
	static String fetch(String remoteUrl, File folder) throws IOException {
		File remote = new File(remoteUrl.substring("file://".length()));
		File local = new File(folder, remote.getName());
		EMHub.copy(remote, local);
		return local.getAbsolutePath();
	}
}
