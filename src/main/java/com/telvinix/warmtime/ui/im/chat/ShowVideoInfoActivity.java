/*
 * Plays a chat video from a local path, and downloads the video first when that file is missing.
 * jump puts three extras on the Intent, initRes reads them, and onCreate picks play or download.
 * download runs on its own thread and writes into localUrl + ".tmp", posting percentages to the UI
 * thread through showProgress. On success it renames the temp file to localUrl and plays it; on an
 * IOException it deletes the temp file, shows a message and closes the screen.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 播放聊天中的视频。本地文件不存在时先从远程地址下载到本地路径（带上消息的 share-secret），
 * 显示下载进度，下载完成后播放。
 */
public class ShowVideoInfoActivity extends MispBaseActivtiy {

	private FuegoLog log = FuegoLog.getLog(getClass());

	private String localUrl;
	private String remoteUrl;
	private String secret;

	private LinearLayout loadingLayout;
	private TextView progressText;
	private VideoView videoView;

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_chat_video_view_show_video);
		// localUrl must be present: onCreate builds a File from it to decide between play and
		// download.
		localUrl = getIntent().getStringExtra("localUrl");
		remoteUrl = getIntent().getStringExtra("remoteUrl");
		secret = getIntent().getStringExtra("secret");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingLayout = (LinearLayout) findViewById(R.id.fragment_chat_video_show_loading_layout);
		progressText = (TextView) findViewById(R.id.fragment_chat_video_show_textView);
		videoView = (VideoView) findViewById(R.id.fragment_chat_video_view_main);
		if (new File(localUrl).exists()) {
			play();
		} else {
			download();
		}
	}

	public static void jump(Context context, String localUrl, String remoteUrl, String secret) {
		Intent intent = new Intent(context, ShowVideoInfoActivity.class);
		intent.putExtra("localUrl", localUrl);
		intent.putExtra("remoteUrl", remoteUrl);
		intent.putExtra("secret", secret);
		context.startActivity(intent);
	}

	private void play() {
		loadingLayout.setVisibility(View.GONE);
		videoView.setMediaController(new MediaController(this));
		// Always plays from the local file, never streams remoteUrl.
		videoView.setVideoPath(localUrl);
		videoView.start();
	}

	private void download() {
		loadingLayout.setVisibility(View.VISIBLE);
		progressText.setText("0%");
		new Thread(new Runnable() {
			@Override
			public void run() {
				File target = new File(localUrl);
				// 先写临时文件，下载完整后再改名，中断的下载不会被当成视频
				File temp = new File(localUrl + ".tmp");
				try {
					target.getParentFile().mkdirs();
					URLConnection conn = new URL(remoteUrl).openConnection();
					// The header is sent only when a secret was passed in.
					if (!TextUtils.isEmpty(secret)) {
						conn.setRequestProperty("share-secret", secret);
					}
					// -1 when the server gives no length; no progress is shown then.
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(temp);
					try {
						byte[] buf = new byte[8192];
						// A long, so done * 100 cannot overflow; for example 5,000,000 of
						// 20,000,000 bytes gives 25.
						long done = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							if (total > 0) {
								showProgress((int) (done * 100 / total));
							}
						}
					} finally {
						in.close();
						out.close();
					}
					// renameTo reports failure only through its return value; throwing sends it
					// through the same cleanup as a failed download.
					if (!temp.renameTo(target)) {
						throw new IOException("can not rename " + temp + " to " + target);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							play();
						}
					});
				} catch (IOException e) {
					log.error("download of " + remoteUrl + " failed", e);
					temp.delete();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMessage("视频下载失败");
							finish();
						}
					});
				}
			}
		}).start();
	}

	private void showProgress(final int percent) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressText.setText(percent + "%");
			}
		});
	}
}
