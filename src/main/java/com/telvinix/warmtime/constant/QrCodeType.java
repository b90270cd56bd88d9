/*
 * QR code kinds as the strings "1" to "3", compared as text, not numbers.
 */
package com.telvinix.warmtime.constant;

public class QrCodeType {
	
	public static final String Qr_code_friend = "1";
	
	/** 群二维码 */
	public static final String Qr_code_group = "2";
	
	/** 活动分享二维码 */
	public static final String Qr_code_activity = "3";
}
