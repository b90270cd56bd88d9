// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: the SDK's folders on the device, in the
// app's external files folder (its internal one when there is no external storage). Needs EMChat.init first.
package com.easemob.util;

import java.io.File;

import android.content.Context;

public class PathUtil {

	private static final PathUtil instance = new PathUtil();

	private static Context context;

	public static PathUtil getInstance() {
		return instance;
	}

	/** Called by EMChat.init. */
	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public File getImagePath() {
		return folder("image");
	}

	File getVoicePath() {
		return folder("voice");
	}

	private File folder(String name) {
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File folder = new File(base, name);
		folder.mkdirs();
		return folder;
	}
}
