// Stand-in for the QR scanner com.third.qrcode.zxing.CaptureActivity (a copy of the ZXing Android
// client, not served). The camera is a device, so this plain stand-in reads the QR code from the
// newest picture in MediaStore with zxing core instead, parses the app's payload (the JSON text of a
// QrCodeInfoJson, as QrCodeUtil.createImage writes it) and, like the scanner, opens what it names
// itself: operType "1" the user (FriendInfoActivity), "2" the group (GroupInfoActivity). It sets no
// result; its callers read none.
package com.third.qrcode.zxing;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvinix.warmtime.constant.QrCodeType;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.ui.im.contacts.group.GroupInfoActivity;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

	/** longest side the picture is decoded at */
	private static final int MAX_SIDE = 2048;

	public static void jump(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the single newest picture in MediaStore is tried, and only once, whereas the ZXing
		// client keeps decoding camera preview frames until one holds a code; a miss here closes
		// the screen with a toast instead of scanning on.
		String path = newestImage();
		String text = path == null ? null : decode(path);
		QrCodeInfoJson info = JsonConvert.jsonToObject(text, QrCodeInfoJson.class);
		if (info == null) {
			fail("未识别到二维码");
		} else if (QrCodeType.Qr_code_friend.equals(info.getOperType())) {
			openFriend(info.getObjID());
		} else if (QrCodeType.Qr_code_group.equals(info.getOperType())) {
			openGroup(info.getObjID());
		} else {
			fail("无法识别的二维码");
		}
	}

	/** Path of the newest picture on the device, or null. */
	private String newestImage() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
		} finally {
			cursor.close();
		}
	}

	/** The text of the QR code in the picture, or null when there is none. */
	private String decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		bitmap.recycle();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	private void openFriend(String userId) {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(userId);
		WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handle(MispHttpMessage message) {
				FriendJson friendJson = null;
				if (message.isSuccess()) {
					friendJson = ((MispBaseRspJson<FriendJson>) message.getMessage().obj).GetReqCommonField(FriendJson.class);
				}
				if (friendJson == null) {
					fail("未找到该用户");
					return;
				}
				FriendInfoActivity.jump(CaptureActivity.this, friendJson);
				finish();
			}
		}).getFriendByUserId(req);
	}

	private void openGroup(String groupId) {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(groupId);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handle(MispHttpMessage message) {
				GroupJson groupJson = null;
				if (message.isSuccess()) {
					groupJson = ((MispBaseRspJson<GroupJson>) message.getMessage().obj).GetReqCommonField(GroupJson.class);
				}
				if (groupJson == null) {
					fail("未找到该群");
					return;
				}
				GroupInfoActivity.jump(CaptureActivity.this, groupJson);
				finish();
			}
		}).getGroupById(req);
	}

	private void fail(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		finish();
	}
}
