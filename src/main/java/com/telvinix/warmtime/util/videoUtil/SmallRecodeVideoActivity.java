/*
 * Specialises RecorderVideoActivity by choosing where each video is written and what follows a
 * finished recording. After recording it writes a thumbnail beside the video and, when a caller
 * waits, adds a media-store entry. It then shows a message and finishes.
 */
package com.telvinix.warmtime.util.videoUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.weltavex.common.log.FuegoLog;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.im.chat.RecorderVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 小视频：录制后保存到 温馨时光/<毫秒>.mp4，并在旁边保存同名的 .jpg 缩略图（我的相册按文件名
 * 分组显示，删除时成对删除）。
 * Started for a result (VideoSelectActivity), a copy also goes into MediaStore and its content
 * Uri is returned as the data of a RESULT_OK (the caller queries it for _ID and _data); started
 * without one, it just saves and closes.
 */
public class SmallRecodeVideoActivity extends RecorderVideoActivity {

	private FuegoLog log = FuegoLog.getLog(getClass());

	public static void jump(Context context) {
		Intent intent = new Intent(context, SmallRecodeVideoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected File createVideoFile() {
		// Named by the current millisecond in a folder directly under the external storage root.
		return new File(Environment.getExternalStorageDirectory(), "温馨时光" + File.separator
				+ System.currentTimeMillis() + ".mp4");
	}

	@Override
	protected void onRecorded(File file, long videoTime) {
		String path = file.getAbsolutePath();
		// Swaps only the last extension, so 123.mp4 becomes 123.jpg in the same folder, keeping
		// the pair matched by name.
		saveThumbnail(path, new File(path.substring(0, path.lastIndexOf(".")) + ".jpg"));
		// 被调用者等待结果时（选择视频），返回媒体库中的视频
		if (getCallingActivity() != null) {
			// A null Uri leaves the result unset, which the caller receives as RESULT_CANCELED.
			Uri uri = insertVideo(file, videoTime);
			if (uri != null) {
				Intent data = new Intent();
				data.setData(uri);
				setResult(RESULT_OK, data);
			}
		}
		// The video and its thumbnail stay saved whether or not a result was set.
		showMessage("视频已保存");
		finish();
	}

	private void saveThumbnail(String videoPath, File thumbFile) {
		// MINI_KIND is the larger of the platform's two video thumbnail sizes.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			// 取不到画面时使用缺省的视频图标
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(thumbFile);
			// Quality 90; a failed write is only logged, leaving the video without its thumbnail.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (IOException e) {
			log.error("can not write " + thumbFile, e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					log.error("can not close " + thumbFile, e);
				}
			}
			bitmap.recycle();
		}
	}
}
