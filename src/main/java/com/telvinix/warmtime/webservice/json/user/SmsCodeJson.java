/*
 * SMS verification payload built on BaseObjectJson, carrying a country code, a mobile number and
 * the code, each a String with a plain getter and setter.
 */
package com.telvinix.warmtime.webservice.json.user;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

/**
 * 短信验证码
 * 
 */
public class SmsCodeJson extends BaseObjectJson {
	private static final long serialVersionUID = 1L;
	/**
	 * The country code and the number are kept as separate Strings; nothing here joins, trims or
	 * validates them.
	 */
	private String user_countryCode;
	private String user_mobilePhone;
	private String user_smsCode;
	
	public String getUser_countryCode() {
		return user_countryCode;
	}
	public void setUser_countryCode(String user_countryCode) {
		this.user_countryCode = user_countryCode;
	}
	public String getUser_mobilePhone() {
		return user_mobilePhone;
	}
	public void setUser_mobilePhone(String user_mobilePhone) {
		this.user_mobilePhone = user_mobilePhone;
	}
	public String getUser_smsCode() {
		return user_smsCode;
	}
	public void setUser_smsCode(String user_smsCode) {
		this.user_smsCode = user_smsCode;
	}
}
