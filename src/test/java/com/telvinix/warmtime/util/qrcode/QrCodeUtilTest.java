package com.telvinix.warmtime.util.qrcode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.Bitmap;

import cn.weltavex.common.util.format.JsonConvert;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvinix.warmtime.constant.QrCodeType;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QrCodeUtilTest {

	@Test
	public void imageDecodesBackToTheGroupPayload() throws Exception {
		QrCodeInfoJson info = new QrCodeInfoJson();
		info.setOperType(QrCodeType.Qr_code_group);
		info.setObjID("15");
		Bitmap image = QrCodeUtil.createImage(info, 400, 400);
		assertEquals(400, image.getWidth());

		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();

		QrCodeInfoJson read = JsonConvert.jsonToObject(text, QrCodeInfoJson.class);
		assertEquals("2", read.getOperType());
		assertEquals("15", read.getObjID());
	}
}
