/*
 * Shrinks an image file in two steps and saves the result as a JPEG temp file in the app's cache
 * directory. The first step is a power-of-two subsample while decoding, and the second an exact
 * scale.
 */
package com.telvinix.warmtime.util.imgcrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class BitmapHelper {

	private static final int JPEG_QUALITY = 80;

	/**
	 * Scales the image at srcPath down to fit maxWidth x maxHeight (the long side against the larger
	 * bound, so portrait photos fit too; never scaled up) and writes it as a JPEG in the app's cache.
	 * 
	 * @param deleteSrc delete srcPath once the copy is written
	 * @return the path of the JPEG, or null when the source can not be read or the copy not written
	 */
	public static String compressBitmap(Context context, String srcPath, int maxWidth, int maxHeight, boolean deleteSrc) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass reads only the size; an unreadable file leaves the dimensions non-positive,
		// which the check below turns into null.
		BitmapFactory.decodeFile(srcPath, options);
		int srcWidth = options.outWidth;
		int srcHeight = options.outHeight;
		int srcLong = Math.max(srcWidth, srcHeight);
		int srcShort = Math.min(srcWidth, srcHeight);
		if (srcShort <= 0) {
			return null;
		}
		// E.g. a 4000x3000 photo into 800x600 gives min(800/4000, 600/3000) = 0.2, and a 3000x4000
		// portrait gives the same, since the long side meets the larger bound.
		float scale = Math.min(1f, Math.min((float) Math.max(maxWidth, maxHeight) / srcLong,
				(float) Math.min(maxWidth, maxHeight) / srcShort));

		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Largest power of two that stays above the target: scale 0.2 stops at 4, because 0.2*8 =
		// 1.6 > 1, so 1000x750 is decoded and then scaled to 800x600.
		while (scale * options.inSampleSize * 2 <= 1f) {
			options.inSampleSize *= 2;
		}
		Bitmap decoded = BitmapFactory.decodeFile(srcPath, options);
		if (decoded == null) {
			return null;
		}
		// Sizes come from the original dimensions, not the subsampled bitmap, and never drop below
		// one pixel.
		int width = Math.max(1, Math.round(srcWidth * scale));
		int height = Math.max(1, Math.round(srcHeight * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);

		// Falls back to the internal cache when external storage gives no directory.
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		OutputStream out = null;
		try {
			dir.mkdirs();
			File target = File.createTempFile("img", ".jpg", dir);
			out = new FileOutputStream(target);
			scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
			// Closing here lets a close failure reach the catch, and clearing out keeps the
			// finally from closing it a second time.
			out.close();
			out = null;
			// The source is removed only after the copy is fully written.
			if (deleteSrc) {
				new File(srcPath).delete();
			}
			return target.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			// createScaledBitmap can hand back the same bitmap when the size is unchanged, so the
			// scaled one is recycled only when it is a different object.
			if (scaled != decoded) {
				scaled.recycle();
			}
			decoded.recycle();
		}
	}
}
