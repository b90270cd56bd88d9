// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: records a voice message (AMR) with the
// platform MediaRecorder and tells the handler the sound level (msg.what, 0-13) every 100 ms.
package com.easemob.util;

import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

public class VoiceRecorder {

	/** stopRecoding's answer when no usable file was recorded. */
	private static final int INVALID_FILE = -1011;

	private final Handler handler;

	private MediaRecorder recorder;

	private File file;

	private long startTime;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	/** Starts recording into a new file named for the chat; returns its path. */
	public String startRecording(String appKey, String toChatUsername, Context context) {
		discardRecording();
		file = new File(PathUtil.getInstance().getVoicePath(), toChatUsername + System.currentTimeMillis() + ".amr");
		final MediaRecorder mediaRecorder = new MediaRecorder();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setAudioChannels(1);
		mediaRecorder.setAudioSamplingRate(8000);
		mediaRecorder.setAudioEncodingBitRate(64);
		mediaRecorder.setOutputFile(file.getAbsolutePath());
		try {
			mediaRecorder.prepare();
		} catch (IOException e) {
			mediaRecorder.release();
			throw new IllegalStateException("cannot record to " + file, e);
		}
		mediaRecorder.start();
		synchronized (this) {
			recorder = mediaRecorder;
			startTime = System.currentTimeMillis();
		}
		new Thread() {
			@Override
			public void run() {
				while (true) {
					int level;
					synchronized (VoiceRecorder.this) {
						if (recorder != mediaRecorder) {
							return;
						}
						level = mediaRecorder.getMaxAmplitude() * 13 / 0x7FFF;
					}
					handler.sendEmptyMessage(level);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
		return file.getAbsolutePath();
	}

	/** Stops recording; returns the length in whole seconds, or -1011 when no usable file was recorded. */
	public int stopRecoding() {
		long length;
		synchronized (this) {
			if (recorder == null) {
				return 0;
			}
			length = (System.currentTimeMillis() - startTime) / 1000;
			boolean stopped = stop();
			if (!stopped || !file.isFile() || file.length() == 0) {
				file.delete();
				return INVALID_FILE;
			}
		}
		return (int) length;
	}

	/** Stops recording, if it runs, and deletes the file. */
	public void discardRecording() {
		synchronized (this) {
			if (recorder != null) {
				stop();
			}
			if (file != null) {
				file.delete();
			}
		}
	}

	public String getVoiceFilePath() {
		return file == null ? null : file.getAbsolutePath();
	}

	/** MediaRecorder.stop throws when nothing was recorded (stopped right after start). */
	private boolean stop() {
		boolean stopped = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			stopped = false;
		}
		recorder.release();
		recorder = null;
		return stopped;
	}
}
