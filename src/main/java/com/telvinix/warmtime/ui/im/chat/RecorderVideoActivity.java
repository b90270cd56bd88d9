/*
 * Previews a camera on a SurfaceView, records an MPEG-4 clip (H.264 video, AAC audio) into an
 * app-private file, then copies the clip into MediaStore and returns the result. The camera opens
 * when the surface is created. The start button runs startRecording, which unlocks the camera and
 * hands it to a MediaRecorder. The stop button runs stopRecording, then endRecording, then
 * releaseRecorder, which locks the camera back, and then onRecorded hands the file to insertVideo.
 * The fields camera, mediaRecorder, videoOut and recording are shared by all of these. onPause and
 * surfaceDestroyed always discard a running recording before releasing the camera.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 录制视频：摄像头预览，开始/停止录制，切换前后摄像头，计时。
 * The finished video is moved into MediaStore.Video; the screen returns RESULT_OK with
 * "videoUri" (that content Uri, which ChatActivity queries for DATA and DURATION) and "videoTime"
 * (the length in milliseconds). Leaving without recording returns RESULT_CANCELED.
 */
public class RecorderVideoActivity extends MispBaseActivtiy implements SurfaceHolder.Callback {

	private FuegoLog log = FuegoLog.getLog(getClass());

	private SurfaceHolder surfaceHolder;
	private Chronometer timer;
	private Button startBtn;
	private Button stopBtn;

	private Camera camera;
	private MediaRecorder mediaRecorder;
	/**
	 * Index passed to Camera.open; starts at 0 and is advanced only by switchCamera.
	 */
	private int cameraId = 0;
	/**
	 * Picks the orientation hint (270 front, 90 back); set only in switchCamera, so camera 0 is
	 * treated as a back camera until the first switch.
	 */
	private boolean frontCamera = false;

	/**
	 * True only between a successful mediaRecorder.start and endRecording; start, stop, discard
	 * and switch all test it, so each runs at most once per recording.
	 */
	private boolean recording = false;
	private File videoFile;
	/** The open video file the recorder writes into. */
	private RandomAccessFile videoOut;
	/**
	 * Read once at start; it is both the chronometer base and the origin of the videoTime returned
	 * to the caller.
	 */
	private long startTime;

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_small_recode_video);
		activityRes.getButtonIDList().add(R.id.fragment_chat_video_view_recorder_start);
		activityRes.getButtonIDList().add(R.id.fragment_chat_video_view_recorder_stop);
		activityRes.getButtonIDList().add(R.id.fragment_chat_video_view_switch_btn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the display could sleep during a long recording.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.fragment_chat_video_view_main);
		timer = (Chronometer) findViewById(R.id.fragment_chat_video_view_timer);
		startBtn = (Button) findViewById(R.id.fragment_chat_video_view_recorder_start);
		stopBtn = (Button) findViewById(R.id.fragment_chat_video_view_recorder_stop);
		Button switchBtn = (Button) findViewById(R.id.fragment_chat_video_view_switch_btn);
		// 只有一个摄像头时不能切换
		if (Camera.getNumberOfCameras() < 2) {
			switchBtn.setVisibility(View.GONE);
		}
		surfaceHolder = surfaceView.getHolder();
		// The camera is opened only from surfaceCreated, because setPreviewDisplay needs this
		// holder's surface to exist.
		surfaceHolder.addCallback(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fragment_chat_video_view_recorder_start:
			startRecording();
			break;
		case R.id.fragment_chat_video_view_recorder_stop:
			stopRecording();
			break;
		case R.id.fragment_chat_video_view_switch_btn:
			switchCamera();
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Discard first: releaseRecorder relocks the camera, so the camera must still be open when
		// the recorder is torn down.
		discardRecording();
		releaseCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 离开页面时放弃正在录制的视频并释放摄像头
		discardRecording();
		releaseCamera();
	}

	/** Opens the chosen camera and starts its preview; false when the camera cannot be used. */
	private boolean openCamera() {
		// The early return lets startRecording call this just to make sure a camera is open.
		if (camera != null) {
			return true;
		}
		try {
			camera = Camera.open(cameraId);
			// The preview is turned a fixed 90 degrees; the recorded file is rotated separately by
			// setOrientationHint.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			return true;
		} catch (Exception e) {
			log.error("can not open camera " + cameraId, e);
			// Nulls the field again, so the next openCamera call retries from scratch.
			releaseCamera();
			showMessage("无法打开摄像头");
			return false;
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void switchCamera() {
		// While recording, the camera belongs to the MediaRecorder, so switching is refused.
		if (recording) {
			return;
		}
		releaseCamera();
		// Cycles through the indices; with two cameras 0 becomes 1 and 1 becomes 0.
		cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		frontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
		openCamera();
	}

	private void startRecording() {
		// Reopens the camera if the attempt in surfaceCreated failed; no recording starts without
		// one.
		if (recording || !openCamera()) {
			return;
		}
		videoFile = createVideoFile();
		// The chosen folder may not exist yet, and the recorder cannot create it.
		videoFile.getParentFile().mkdirs();
		try {
			// MediaRecorder can use the camera only after unlock; releaseRecorder locks it again.
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			// MediaRecorder needs the sources before setOutputFormat and the encoders and size
			// after it; reordering these calls makes them throw.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setVideoSize(640, 480);
			// 1024 * 1024 = 1,048,576 bits per second.
			mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
			mediaRecorder.setOrientationHint(frontCamera ? 270 : 90);
			// Stays open in videoOut while the recorder writes through its descriptor;
			// releaseRecorder closes it.
			videoOut = new RandomAccessFile(videoFile, "rw");
			mediaRecorder.setOutputFile(videoOut.getFD());
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			log.error("can not start recording", e);
			// Releases whatever part was set up and relocks the camera; recording stays false, so
			// the buttons are left unchanged.
			releaseRecorder();
			videoFile.delete();
			showMessage("录制失败");
			return;
		}
		recording = true;
		startTime = SystemClock.elapsedRealtime();
		timer.setBase(startTime);
		timer.start();
		startBtn.setVisibility(View.GONE);
		stopBtn.setVisibility(View.VISIBLE);
	}

	private void stopRecording() {
		if (!recording) {
			return;
		}
		// Taken before stop, so the time stop takes is not counted.
		long videoTime = SystemClock.elapsedRealtime() - startTime;
		boolean saved = true;
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			// stop right after start: no valid data was written
			log.error("recording too short", e);
			saved = false;
		}
		// Runs before onRecorded so the recorder is released and the file descriptor closed before
		// the file is copied.
		endRecording();
		if (saved) {
			onRecorded(videoFile, videoTime);
		} else {
			videoFile.delete();
			showMessage("录制时间太短");
		}
	}

	/** Stops a recording in progress and deletes its file. */
	private void discardRecording() {
		// onPause and surfaceDestroyed can both arrive; after the first call the flag makes the
		// second one return here.
		if (!recording) {
			return;
		}
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			// A failed stop only means there is nothing to keep; the file is deleted either way.
			log.info("recording discarded", e);
		}
		endRecording();
		videoFile.delete();
	}

	private void endRecording() {
		recording = false;
		// Also used when start fails midway, so releaseRecorder checks each resource for null.
		releaseRecorder();
		timer.stop();
		stopBtn.setVisibility(View.GONE);
		startBtn.setVisibility(View.VISIBLE);
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			// The recorder is released before the file is closed, so all its writes are done.
			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (videoOut != null) {
			try {
				videoOut.close();
			} catch (IOException e) {
				log.error("can not close " + videoFile, e);
			}
			videoOut = null;
		}
		if (camera != null) {
			// Gives the camera back to this process so releaseCamera can stop and release it.
			camera.lock();
		}
	}

	/** The file the next recording is written to. */
	protected File createVideoFile() {
		// getExternalFilesDir returns null when external storage is unavailable; the internal
		// files dir is then used.
		File folder = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		if (folder == null) {
			folder = getFilesDir();
		}
		return new File(folder, System.currentTimeMillis() + ".mp4");
	}

	/** Called with the finished video and its length in milliseconds. */
	protected void onRecorded(File file, long videoTime) {
		Uri uri = insertVideo(file, videoTime);
		// the media store holds its own copy now
		file.delete();
		if (uri == null) {
			showMessage("保存视频失败");
			return;
		}
		Intent data = new Intent();
		// The key names are what the launching activity reads back.
		data.putExtra("videoUri", uri);
		data.putExtra("videoTime", videoTime);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Adds a copy of the video to MediaStore.Video (the store picks the file, under Movies);
	 * returns its content Uri, or null when the store refused it.
	 */
	protected Uri insertVideo(File file, long videoTime) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Video.Media.TITLE, file.getName());
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		// Stored in milliseconds, the same value returned as "videoTime".
		values.put(MediaStore.Video.Media.DURATION, videoTime);
		values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
		ContentResolver resolver = getContentResolver();
		Uri uri = null;
		try {
			// Creates the row first; the store chooses the backing file that openOutputStream then
			// writes.
			uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			if (uri == null) {
				return null;
			}
			InputStream in = new FileInputStream(file);
			OutputStream out = resolver.openOutputStream(uri);
			try {
				// Copies in 8 KB blocks; the finally closes both streams even when a write throws.
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return uri;
		} catch (Exception e) {
			log.error("can not add " + file + " to the media store", e);
			// Removes the row created above, so a failed copy leaves no entry behind.
			if (uri != null) {
				resolver.delete(uri, null, null);
			}
			return null;
		}
	}
}
