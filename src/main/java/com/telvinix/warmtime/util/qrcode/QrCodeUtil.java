/*
 * Turns a QrCodeInfoJson into a QR bitmap. It serialises the object to JSON, encodes the text with
 * ZXing, then copies each module into an ARGB pixel array.
 */
package com.telvinix.warmtime.util.qrcode;

import java.util.EnumMap;
import java.util.Map;

import android.graphics.Bitmap;

import cn.weltavex.common.util.format.JsonConvert;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;

/**
 * 二维码生成: the code holds the JSON text of the QrCodeInfoJson, e.g. {"operType":"1","objID":"12"}.
 */
public class QrCodeUtil {

	/**
	 * @return a width x height black-on-white QR code of info, or null when it can not be encoded
	 */
	public static Bitmap createImage(QrCodeInfoJson info, int width, int height) {
		String text = JsonConvert.ObjectToJson(info);
		if (text == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// UTF-8, so non-ASCII characters in the JSON survive encoding.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// A quiet zone of one module instead of ZXing's wider default.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		// ZXing may return a matrix larger than asked when width or height is too small for the
		// code, so the bitmap takes its size from the matrix.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major: pixel (x, y) sits at y * w + x; set modules are opaque black and the
				// rest opaque white.
				pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
