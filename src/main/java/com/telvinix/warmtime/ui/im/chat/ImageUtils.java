/*
 * Builds the local file paths for chat images from their remote URLs, placing files in the chat
 * SDK's image folder and naming them by the URL's last segment.
 */
package com.telvinix.warmtime.ui.im.chat;

import java.io.File;

import com.easemob.util.PathUtil;

/**
 * Where the chat SDK keeps a received image and its thumbnail: in its image folder, under the last
 * part of the remote URL, the thumbnail with "th" in front.
 */
public class ImageUtils {

	public static String getImagePath(String remoteUrl) {
		return new File(PathUtil.getInstance().getImagePath(), fileName(remoteUrl)).getAbsolutePath();
	}

	public static String getThumbnailImagePath(String thumbRemoteUrl) {
		return new File(PathUtil.getInstance().getImagePath(), "th" + fileName(thumbRemoteUrl)).getAbsolutePath();
	}

	private static String fileName(String url) {
		// Everything after the last slash: x/y/abc gives abc; a string without a slash is kept
		// whole, since lastIndexOf gives -1 and the substring starts at 0.
		return url.substring(url.lastIndexOf("/") + 1);
	}
}
