/*
 * Runs the pick-or-shoot, shrink and upload sequence for one image. A button starts either the
 * gallery picker or the camera, and onActivityResult resolves the chosen file. upload shrinks it
 * with BitmapHelper and hands it to UploadUtil. onUploadDone, called on the upload thread, moves
 * to the UI thread to return the result. size_w and size_h come from the starting Intent and bound
 * the shrunk copy, and locPath is shared between upload and the callback.
 */
package com.telvinix.warmtime.util.imgcrop;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.common.upload.UploadUtil;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.util.videoUtil.VideoSelectActivity;

import java.io.File;
import java.util.HashMap;

/**
 * 选择图片：从相册选取或拍照，缩放到 out_w x out_h 以内后上传。
 * A centered popup started for a result. On a successful upload it returns result code 105 with
 * "urlPath" (the stored path the server answers), "locPath" (the scaled local copy) and "title"
 * (the sel_t the caller passed). Cancel returns nothing; a failed upload shows a message and keeps
 * the popup open.
 */
public class ImgSelectActivity extends MispBaseActivtiy implements UploadUtil.OnUploadProcessListener {

	/**
	 * Request codes for the gallery and camera sub-activities, told apart in onActivityResult.
	 */
	public static final int FLAG_CHOOSE_IMG = 5;
	public static final int FLAG_CHOOSE_PHONE = 6;

	/**
	 * Sent to the caller instead of RESULT_OK, so the caller must test for this code to get the
	 * extras.
	 */
	private static final int RESULT_IMG = 105;

	/**
	 * The name of the photo the camera writes. Static so that it survives when the system
	 * recreates this screen while the camera is open.
	 */
	private static String localTempImageFileName = "";

	private FuegoLog log = FuegoLog.getLog(getClass());

	// 输出图片大小
	private int size_h;
	/**
	 * Bounds handed to BitmapHelper, which fits the long side against the larger bound: with 70 x
	 * 100, a 1000x700 landscape photo comes out 100x70.
	 */
	private int size_w;
	/**
	 * The shrunk copy being uploaded; set in upload and read by the upload callback.
	 */
	private String locPath;

	/**
	 * Null when the Intent carries no sel_t, and then returned as a null extra.
	 */
	private String selectedTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutParams params = this.getWindow().getAttributes();
		// 设置为整个窗口的0.8
		params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
		// Height follows the content, so the popup is only as tall as its buttons.
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		// setAttributes applies the new width and centring to this activity's window.
		getWindow().setAttributes(params);
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_img_select);
		activityRes.getButtonIDList().add(R.id.gl_choose_img);
		activityRes.getButtonIDList().add(R.id.gl_choose_phone);
		activityRes.getButtonIDList().add(R.id.gl_choose_cancel);

		// Missing extras fall back to 70 x 70.
		size_w = getIntent().getIntExtra("out_w", 70);
		size_h = getIntent().getIntExtra("out_h", 70);
		selectedTitle = getIntent().getStringExtra("sel_t");
	}

	/**
	 * @param w
	 *            输出图片的最大宽度
	 * @param h
	 *            输出图片的最大高度
	 * @param title
	 *            原样返回给调用者（"title"），用来识别是哪一项的图片
	 */
	public static void jump(Activity activity, int w, int h, String title) {
		Intent intent = new Intent(activity, ImgSelectActivity.class);
		intent.putExtra("out_w", w);
		intent.putExtra("out_h", h);
		intent.putExtra("sel_t", title);
		// Request code 100 is fixed, so a caller that starts other screens for results must not
		// reuse it.
		activity.startActivityForResult(intent, 100);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.gl_choose_img:// 从本地图库选取
			doGoToImg();
			break;
		case R.id.gl_choose_phone:// 拍照
			doGoToPhone();
			break;
		case R.id.gl_choose_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	// 打开本地相册选择图片
	private void doGoToImg() {
		// ACTION_PICK on the external images table returns a content Uri, resolved to a path in
		// getPickedPath.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, FLAG_CHOOSE_IMG);
	}

	// 拍照
	private void doGoToPhone() {
		// 检查SD卡是否存在，不存在则不允许拍照
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// A millisecond timestamp keeps successive photos from overwriting each other, and the
			// name is stored before the camera starts because onActivityResult rebuilds the path
			// from it.
			localTempImageFileName = System.currentTimeMillis() + ".jpg";
			// The directory must exist before the camera app writes into it.
			VideoSelectActivity.FILE_PIC_SCREENSHOT.mkdirs();
			File f = new File(VideoSelectActivity.FILE_PIC_SCREENSHOT, localTempImageFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the picture to this file and need not return
			// data, so the camera branch below does not read data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			startActivityForResult(intent, FLAG_CHOOSE_PHONE);
		} else {
			showMessage("没有找到存储卡");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel in the picker or camera leaves the popup open without a message.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		// The gallery branch needs the returned Uri, while the camera branch rebuilds the file it
		// named before starting the camera.
		if (requestCode == FLAG_CHOOSE_IMG && data != null && data.getData() != null) {
			path = getPickedPath(data.getData());
		} else if (requestCode == FLAG_CHOOSE_PHONE) {
			path = new File(VideoSelectActivity.FILE_PIC_SCREENSHOT, localTempImageFileName).getAbsolutePath();
		}
		// Also catches a camera that reported success without writing the file, and a media entry
		// whose file is gone; every failure here keeps the popup open for another try.
		if (path == null || !new File(path).exists()) {
			showMessage("没有找到图片");
			return;
		}
		upload(path);
	}

	/** The file behind a picked content Uri; a Uri the resolver does not know is taken as a file path. */
	private String getPickedPath(Uri uri) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Queries only the DATA column, the file path the media store keeps for the image.
		Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			// An empty cursor gives null, which onActivityResult reports as no image found.
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			}
			return null;
		} finally {
			// The cursor is closed on every path, including the returns above.
			cursor.close();
		}
	}

	private void upload(String path) {
		// The original is kept, since it may be the user's gallery photo.
		locPath = BitmapHelper.compressBitmap(this, path, size_w, size_h, false);
		if (locPath == null) {
			showMessage("图片读取失败");
			return;
		}
		// The wait dialog stays up until onUploadDone dismisses it, on success or failure.
		waiting();
		UploadUtil uploadUtil = UploadUtil.getInstance();
		// Registered before uploadFile so the completion callback reaches this screen.
		uploadUtil.setOnUploadProcessListener(this);
		// Sends the shrunk copy, not the original, with an empty parameter map.
		uploadUtil.uploadFile(locPath, "upload", MemoryCache.getUploadUrl(), new HashMap<String, String>());
	}

	@Override
	public void onUploadDone(MispBaseRspJson message) {
		// 在上传线程中回调
		final String urlPath = (message != null && message.isSucess()) ? (String) message.getObj() : null;
		// Dismissing the dialog, showing messages and finishing run on the main thread, hence
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				waitDismiss();
				// A null reply, a failed reply and an empty stored path all count as failure.
				if (ValidatorUtil.isEmpty(urlPath)) {
					log.info("failed to upload " + locPath);
					showMessage("图片上传失败");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("urlPath", urlPath);
				intent.putExtra("locPath", locPath);
				intent.putExtra("title", selectedTitle);
				// setResult comes before finish so the caller receives it.
				setResult(RESULT_IMG, intent);
				finish();
			}
		});
	}

	/**
	 * Progress is not shown; both progress callbacks are left empty.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void initUpload(int fileSize) {
	}
}
