/*
 * Carries the user record as a plain bean: private fields with matching getters and setters, and
 * no validation or logic. JSON names follow the accessors, so renaming a field or accessor changes
 * the wire format. Values the server leaves out stay null for objects, 0 for ints and false for
 * the boolean.
 */
package com.telvinix.warmtime.webservice.json;

import java.util.Date;

/**
 * 用户
 *
 * The logged-in user as the server sends it (/api/users/*), kept by AppCache in SharedPreUtil and
 * written as JSON into each chat message's "userInfo" attribute. user_name/user_pwd are the IM account,
 * photo a server-relative path.
 */
public class UserJson extends BaseObjectJson {
	/**
	 * Declared again here so this class's serialized form is versioned on its own.
	 */
	private static final long serialVersionUID = 1L;

	private int user_id;
	private String user_name;// IM 账号
	private String user_pwd;// IM 密码
	private String im_register_id;
	private String user_nickname;
	private String user_realname;
	private String user_sex;// 男/女
	/**
	 * A Date, carried the same way as the base class timestamps.
	 */
	private Date user_birthday;
	private String user_idcard;
	/**
	 * Text, so leading zeros or a plus sign are kept.
	 */
	private String user_mobilephone;
	private String user_address;
	private String user_photo;
	/**
	 * An int, so an absent value reads as 0.
	 */
	private int user_integral;// 积分
	private Date user_last_checkin_ts;// 最后签到时间
	private boolean is_checkin;// 今天是否已签到
	private String recommend_user_mobilephone;// 推荐人手机号

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_pwd() {
		return user_pwd;
	}

	public void setUser_pwd(String user_pwd) {
		this.user_pwd = user_pwd;
	}

	public String getIm_register_id() {
		return im_register_id;
	}

	public void setIm_register_id(String im_register_id) {
		this.im_register_id = im_register_id;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public Date getUser_birthday() {
		return user_birthday;
	}

	public void setUser_birthday(Date user_birthday) {
		this.user_birthday = user_birthday;
	}

	public String getUser_idcard() {
		return user_idcard;
	}

	public void setUser_idcard(String user_idcard) {
		this.user_idcard = user_idcard;
	}

	public String getUser_mobilephone() {
		return user_mobilephone;
	}

	public void setUser_mobilephone(String user_mobilephone) {
		this.user_mobilephone = user_mobilephone;
	}

	public String getUser_address() {
		return user_address;
	}

	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}

	public String getUser_photo() {
		return user_photo;
	}

	public void setUser_photo(String user_photo) {
		this.user_photo = user_photo;
	}

	public int getUser_integral() {
		return user_integral;
	}

	public void setUser_integral(int user_integral) {
		this.user_integral = user_integral;
	}

	public Date getUser_last_checkin_ts() {
		return user_last_checkin_ts;
	}

	public void setUser_last_checkin_ts(Date user_last_checkin_ts) {
		this.user_last_checkin_ts = user_last_checkin_ts;
	}

	/**
	 * Jackson strips the is prefix from isIs_checkin and reads the property as is_checkin;
	 * renaming this getter to isCheckin would change the JSON key.
	 */
	public boolean isIs_checkin() {
		return is_checkin;
	}

	public void setIs_checkin(boolean is_checkin) {
		this.is_checkin = is_checkin;
	}

	public String getRecommend_user_mobilephone() {
		return recommend_user_mobilephone;
	}

	public void setRecommend_user_mobilephone(String recommend_user_mobilephone) {
		this.recommend_user_mobilephone = recommend_user_mobilephone;
	}
}
