/*
 * Carries one group notice together with its author and the group it was posted in, as a flat data
 * object of ints and Strings. The notice author and the group owner are two separate sets of
 * fields, so they can hold different users. The accessors store and return fields one by one with
 * no checks, so any order of setter calls gives the same result, and unset fields read as 0 or
 * null.
 */
package com.telvinix.warmtime.webservice.json.relation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class GroupNoticeJson extends BaseObjectJson {

	private static final long serialVersionUID = 1L;

	/**
	 * Reads 0 until setGr_notice_id runs, so a notice built without an id cannot be told apart
	 * from one whose id is 0.
	 */
	private int gr_notice_id;

	private String gr_notice_content;
	
	private int gr_notice_owner_user_id;
	
	/**
	 * The field and both of its accessors share the spelling im_regiser. Renaming one without the
	 * others would leave the getter and setter naming a different property from the field.
	 */
	private String gr_notice_owner_im_regiser_id;
	
	private String gr_notice_owner_user_nickname;
	
	private String gr_notice_owner_user_photo;
	
	private int gr_id;

	private int gr_type;

	private String gr_im_register_id;

	private String gr_nickname;
	
	/**
	 * 返回内容群头像
	 */
	private String gr_photo;
	
	/**
	 * 返回内容群拥有者ID
	 */
	private int gr_owner_user_id;
	
	/**
	 * 返回内容群拥有者IM注册ID
	 */
	private String gr_owner_user_im_register_id;
	
	/**
	 * 返回内容群拥有者昵城
	 */
	private String gr_owner_user_nickname;

	/**
	 * 返回内容群拥有者头像
	 */
	private String gr_owner_user_photo;


	public int getGr_notice_id() {
		return gr_notice_id;
	}

	public void setGr_notice_id(int gr_notice_id) {
		this.gr_notice_id = gr_notice_id;
	}

	public String getGr_notice_content() {
		return gr_notice_content;
	}

	public void setGr_notice_content(String gr_notice_content) {
		this.gr_notice_content = gr_notice_content;
	}

	/**
	 * Holds the notice author's id. setGr_owner_user_id writes the group owner's id to a different
	 * field, so filling one leaves the other at 0.
	 */
	public int getGr_notice_owner_user_id() {
		return gr_notice_owner_user_id;
	}

	public void setGr_notice_owner_user_id(int gr_notice_owner_user_id) {
		this.gr_notice_owner_user_id = gr_notice_owner_user_id;
	}

	public String getGr_notice_owner_im_regiser_id() {
		return gr_notice_owner_im_regiser_id;
	}

	public void setGr_notice_owner_im_regiser_id(
			String gr_notice_owner_im_regiser_id) {
		this.gr_notice_owner_im_regiser_id = gr_notice_owner_im_regiser_id;
	}

	public String getGr_notice_owner_user_nickname() {
		return gr_notice_owner_user_nickname;
	}

	public void setGr_notice_owner_user_nickname(
			String gr_notice_owner_user_nickname) {
		this.gr_notice_owner_user_nickname = gr_notice_owner_user_nickname;
	}

	public String getGr_notice_owner_user_photo() {
		return gr_notice_owner_user_photo;
	}

	public void setGr_notice_owner_user_photo(String gr_notice_owner_user_photo) {
		this.gr_notice_owner_user_photo = gr_notice_owner_user_photo;
	}

	public int getGr_id() {
		return gr_id;
	}

	public void setGr_id(int gr_id) {
		this.gr_id = gr_id;
	}

	public int getGr_type() {
		return gr_type;
	}

	public void setGr_type(int gr_type) {
		this.gr_type = gr_type;
	}

	public String getGr_im_register_id() {
		return gr_im_register_id;
	}

	public void setGr_im_register_id(String gr_im_register_id) {
		this.gr_im_register_id = gr_im_register_id;
	}

	public String getGr_nickname() {
		return gr_nickname;
	}

	public void setGr_nickname(String gr_nickname) {
		this.gr_nickname = gr_nickname;
	}

	public String getGr_photo() {
		return gr_photo;
	}

	public void setGr_photo(String gr_photo) {
		this.gr_photo = gr_photo;
	}

	public int getGr_owner_user_id() {
		return gr_owner_user_id;
	}

	public void setGr_owner_user_id(int gr_owner_user_id) {
		this.gr_owner_user_id = gr_owner_user_id;
	}

	public String getGr_owner_user_im_register_id() {
		return gr_owner_user_im_register_id;
	}

	public void setGr_owner_user_im_register_id(
			String gr_owner_user_im_register_id) {
		this.gr_owner_user_im_register_id = gr_owner_user_im_register_id;
	}

	public String getGr_owner_user_nickname() {
		return gr_owner_user_nickname;
	}

	public void setGr_owner_user_nickname(String gr_owner_user_nickname) {
		this.gr_owner_user_nickname = gr_owner_user_nickname;
	}

	public String getGr_owner_user_photo() {
		return gr_owner_user_photo;
	}

	public void setGr_owner_user_photo(String gr_owner_user_photo) {
		this.gr_owner_user_photo = gr_owner_user_photo;
	}

}
