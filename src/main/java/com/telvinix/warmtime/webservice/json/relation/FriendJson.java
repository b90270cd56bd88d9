/*
 * Carries one relation between two users as a single flat object: relation id, type and status
 * codes, a note, the owner's id and im register id, and a block of profile fields for the member
 * on the other side. Each accessor passes one field through unchanged; strings and the Date start
 * null and ints start at 0. The member's profile fields are held inline, so a reader gets
 * nickname, photo, address and so on from this one object.
 */
package com.telvinix.warmtime.webservice.json.relation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

import java.util.Date;

public class FriendJson extends BaseObjectJson{

	private static final long serialVersionUID = 1L;
	private int fs_relation_id;
	/**
	 * Type and status are bare ints; any value is accepted and none is given meaning here.
	 */
	private int fs_relation_type;
	private int fs_relation_status;
	private int fs_member_user_id;
	private String fs_member_user_im_register_id;
	private String fs_member_user_nickname;
	private String fs_member_user_mobilephone;
	private String fs_member_user_desc;
	private String fs_member_user_photo;
	/**
	 * The only non-primitive, non-String field: the setter keeps the caller's Date object itself
	 * and the getter hands out that same object, so calling setTime on either reference changes
	 * what this instance holds.
	 */
	private Date fs_member_user_register_ts;
	private String fs_member_user_sex;
	private String fs_member_user_address;
	private String fs_member_user_qrcode_img;
	/**
	 * Owner id and owner im register id are set separately; nothing checks that they describe the
	 * same user or that the owner and member ids differ.
	 */
	private int fs_owner_user_id;
	private String fs_owner_user_im_register_id;
	private String fs_relation_user_note;
	
	/**
	 * Getter placed apart from its setter further down; member order has no effect on behaviour.
	 */
	public int getFs_member_user_id() {
		return fs_member_user_id;
	}
	public int getFs_relation_id() {
		return fs_relation_id;
	}
	public void setFs_relation_id(int fs_relation_id) {
		this.fs_relation_id = fs_relation_id;
	}
	public int getFs_relation_type() {
		return fs_relation_type;
	}
	public void setFs_relation_type(int fs_relation_type) {
		this.fs_relation_type = fs_relation_type;
	}
	public int getFs_relation_status() {
		return fs_relation_status;
	}
	public void setFs_relation_status(int fs_relation_status) {
		this.fs_relation_status = fs_relation_status;
	}
	public void setFs_member_user_id(int fs_member_user_id) {
		this.fs_member_user_id = fs_member_user_id;
	}
	public String getFs_member_user_im_register_id() {
		return fs_member_user_im_register_id;
	}
	public void setFs_member_user_im_register_id(
			String fs_member_user_im_register_id) {
		this.fs_member_user_im_register_id = fs_member_user_im_register_id;
	}
	public String getFs_member_user_nickname() {
		return fs_member_user_nickname;
	}
	public void setFs_member_user_nickname(String fs_member_user_nickname) {
		this.fs_member_user_nickname = fs_member_user_nickname;
	}
	public String getFs_member_user_mobilephone() {
		return fs_member_user_mobilephone;
	}
	public void setFs_member_user_mobilephone(String fs_member_user_mobilephone) {
		this.fs_member_user_mobilephone = fs_member_user_mobilephone;
	}
	public String getFs_member_user_desc() {
		return fs_member_user_desc;
	}
	public void setFs_member_user_desc(String fs_member_user_desc) {
		this.fs_member_user_desc = fs_member_user_desc;
	}
	public String getFs_member_user_photo() {
		return fs_member_user_photo;
	}
	public void setFs_member_user_photo(String fs_member_user_photo) {
		this.fs_member_user_photo = fs_member_user_photo;
	}
	public String getFs_member_user_sex() {
		return fs_member_user_sex;
	}
	public void setFs_member_user_sex(String fs_member_user_sex) {
		this.fs_member_user_sex = fs_member_user_sex;
	}
	public String getFs_member_user_address() {
		return fs_member_user_address;
	}
	public void setFs_member_user_address(String fs_member_user_address) {
		this.fs_member_user_address = fs_member_user_address;
	}
	public String getFs_member_user_qrcode_img() {
		return fs_member_user_qrcode_img;
	}
	public void setFs_member_user_qrcode_img(String fs_member_user_qrcode_img) {
		this.fs_member_user_qrcode_img = fs_member_user_qrcode_img;
	}
	public int getFs_owner_user_id() {
		return fs_owner_user_id;
	}
	public void setFs_owner_user_id(int fs_owner_user_id) {
		this.fs_owner_user_id = fs_owner_user_id;
	}
	public String getFs_owner_user_im_register_id() {
		return fs_owner_user_im_register_id;
	}
	public void setFs_owner_user_im_register_id(String fs_owner_user_im_register_id) {
		this.fs_owner_user_im_register_id = fs_owner_user_im_register_id;
	}
	public Date getFs_member_user_register_ts() {
		return fs_member_user_register_ts;
	}
	/**
	 * Stores the reference as given, including null; no copy is made.
	 */
	public void setFs_member_user_register_ts(Date fs_member_user_register_ts) {
		this.fs_member_user_register_ts = fs_member_user_register_ts;
	}
	public String getFs_relation_user_note() {
		return fs_relation_user_note;
	}
	public void setFs_relation_user_note(String fs_relation_user_note) {
		this.fs_relation_user_note = fs_relation_user_note;
	}
	
	
}
