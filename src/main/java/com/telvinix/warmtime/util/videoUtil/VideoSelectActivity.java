/*
 * Dialog-sized activity that lets the user pick a video from the gallery or record one, then hands
 * the file path back to its caller. onCreate sizes the window, and initRes sets the layout and
 * button ids on activityRes and reads the size and title extras. onClick routes to the gallery
 * picker, the recorder activity or finish. Both sources return under FLAG_CHOOSE_VIDEO.
 * onActivityResult then reads the path from the content record and returns it with result code
 * 105.
 */
package com.telvinix.warmtime.util.videoUtil;

import android.app.Activity;
import android.content.Context;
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

import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

import java.io.File;

public class VideoSelectActivity extends MispBaseActivtiy {

	public static final int FLAG_CHOOSE_IMG = 5;
	public static final int FLAG_CHOOSE_PHONE = 6;
	
	
	public static final int FLAG_MODIFY_FINISH = 7;
	/**
	 * The gallery pick and the recorder share this request code, so onActivityResult treats their
	 * results the same way.
	 */
	public static final int FLAG_CHOOSE_VIDEO = 8;

	private static String localTempImageFileName = "";

	// 背景大小
	private int size_h;
	private int size_w;
	private String locPath;

	private String selectedTitle = "";

	public static final String IMAGE_PATH = "ImgCache";
	/**
	 * Resolved when the class loads. FILE_LOCAL and FILE_PIC_SCREENSHOT are paths beneath it, and
	 * neither directory is created here.
	 */
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutParams params = this.getWindow().getAttributes();
		// 设置为整个窗口的0.8
		params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_video_select);
		activityRes.getButtonIDList().add(R.id.gl_choose_img);
		activityRes.getButtonIDList().add(R.id.gl_choose_phone);
		activityRes.getButtonIDList().add(R.id.gl_choose_cancel);

		// Both sizes default to 70 when the caller sets no out_w or out_h extra.
		size_w = getIntent().getIntExtra("out_w", 70);
		size_h = getIntent().getIntExtra("out_h", 70);
		// Becomes null when no sel_t extra is set, replacing the empty default.
		selectedTitle = getIntent().getStringExtra("sel_t");
	}

	/**
	 * The cast requires an Activity context. The intent carries no extras, so initRes falls back
	 * to 70 for both sizes and null for the title.
	 */
	public static void jump(Context context, int w, int h, String supplierName) {
		Intent intent = new Intent(context, VideoSelectActivity.class);
		((Activity) context).startActivityForResult(intent, 100);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.gl_choose_img:// 从本地图库导入
			doGoToAlbum();
			break;
		case R.id.gl_choose_phone:// 录像
			doGoToRecord();
			break;
		case R.id.gl_choose_cancel:
			finish();
			break;

		default:
			break;
		}
	}

	// 打开本地相册选择视频
	private void doGoToAlbum() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("video/*");
		startActivityForResult(intent, FLAG_CHOOSE_VIDEO);

	}

	// 录像
	private void doGoToRecord() {
		// 检查SD卡是否存在，不存在则不允许录像
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// When external storage is not mounted, the record button does nothing.
			Intent intent = new Intent();// 调用录像界面
			intent.setClass(this, SmallRecodeVideoActivity.class);
			// Passes 1, which MediaStore defines as high quality, to the recorder activity.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, FLAG_CHOOSE_VIDEO);

		}
	}

	/**
	 * Holds the last returned path and stays empty until a video record is read.
	 */
	String filePath = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancel, leaves the dialog open.
		if (resultCode == RESULT_OK && requestCode == FLAG_CHOOSE_VIDEO) {
			Uri uri = data.getData();
			// 查询所选视频的记录
			Cursor cursor = getContentResolver().query(uri, null,
					null, null, null);
			// Only the first row is read. If the cursor is null or empty, nothing is returned and
			// the activity stays open. The cursor is closed on every path.
			try {
				if (cursor != null && cursor.moveToNext()) {

					cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

					// Reads the path through the Audio DATA constant, which names the same _data
					// column as the Video one.
					filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

					// 返回视频路径
					Intent i1 = new Intent();
					i1.putExtra("filePath", filePath);
					// Uses result code 105 rather than RESULT_OK, so callers must check for 105
					// and read the filePath extra.
					setResult(105, i1);
					finish();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	
	
	
	
}
