/*
 * Describes one relation notification: its id, display message and note, the status and options
 * offered to the notified user, and three parties. The parties are the relation owner, a member
 * user and the relation's target object, each with an id, IM id, nickname and photo. It repeats
 * the relation id, type, owner and object fields of RelationJson but has no general relation
 * status, carrying a per-user status and an option string instead. Accessors read or overwrite one
 * field each with no checks or parsing, so the option string is passed through exactly as set,
 * call order does not matter, and unset fields read as 0 or null.
 */
package com.telvinix.warmtime.webservice.json.relation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class RelationNotifyJson extends BaseObjectJson {

	private static final long serialVersionUID = 1L;

	/**
	 * 返回内容之一关系建立通知ID
	 */
	private int relation_notify_id;
	
	/**
	 * 返回内容之一，用于显示在通知列表中的消息
	 */
	private String relation_notify_msg;

	/**
	 * 返回内容用于备注信息显示用
	 */
	private String relation_notify_user_note;
	

	/**
	 * 当前要通知用户的关系状态
	 */
	private int relation_owner_user_status;
	
	

	/**
	 * 返回内容，当前要通知用户的关系选项
	 */
	private String relation_owner_user_options;

	/** 
	 * 返回内容关系ID
	 */
	private int relation_id;
	
	/**
	 * 返回内容关系类型
	 */
	private int relation_type;

	/**
	 * 返回内容关系拥有者ID
	 */
	private int relation_owner_user_id;

	/**
	 * 返回内容关系拥有者IM注册ID
	 */
	private String relation_owner_user_im_register_id;

	/**
	 * 返回内容关系拥有者昵城
	 */
	private String relation_owner_user_nickname;

	/**
	 * 返回内容关系拥有者头像
	 */
	private String relation_owner_user_photo;
	
	/**
	 * 返回内容成员ID
	 */
	private int relation_member_user_id;

	/**
	 * 返回内容成员IM注册ID
	 */
	private String relation_member_user_im_register_id;

	/**
	 * 返回内容成员昵城
	 */
	private String relation_member_user_nickname;

	/**
	 * 返回内容成员头像
	 */
	private String relation_member_user_photo;

	/**
	 * 返回内容关系对象ID
	 */
	private int relation_object_id;

	/**
	 * 返回内容关系对象类型
	 */
	private int relation_object_type;

	/**
	 * 返回内容关系对象IM注册ID
	 */
	private String relation_object_im_register_id;

	/**
	 * 返回内容关系对象昵称
	 */
	private String relation_object_nickname;

	/**
	 * 返回内容关系对象头像
	 */
	private String relation_object_photo;

	/**
	 * Reads 0 until setRelation_notify_id runs, so a notification never given an id cannot be told
	 * apart from one with id 0.
	 */
	public int getRelation_notify_id() {
		return relation_notify_id;
	}

	public void setRelation_notify_id(int relation_notify_id) {
		this.relation_notify_id = relation_notify_id;
	}

	public String getRelation_notify_msg() {
		return relation_notify_msg;
	}

	public void setRelation_notify_msg(String relation_notify_msg) {
		this.relation_notify_msg = relation_notify_msg;
	}

	/**
	 * The list message and this note are separate fields, and setting one leaves the other null.
	 */
	public String getRelation_notify_user_note() {
		return relation_notify_user_note;
	}

	public void setRelation_notify_user_note(String relation_notify_user_note) {
		this.relation_notify_user_note = relation_notify_user_note;
	}

	/**
	 * relation_owner_user_id and relation_member_user_id are independent fields. Both default to
	 * 0, so comparing them on an object where neither was set reports equal ids.
	 */
	public int getRelation_owner_user_id() {
		return relation_owner_user_id;
	}

	public void setRelation_owner_user_id(int relation_owner_user_id) {
		this.relation_owner_user_id = relation_owner_user_id;
	}

	public String getRelation_owner_user_im_register_id() {
		return relation_owner_user_im_register_id;
	}

	public void setRelation_owner_user_im_register_id(
			String relation_owner_user_im_register_id) {
		this.relation_owner_user_im_register_id = relation_owner_user_im_register_id;
	}

	public String getRelation_owner_user_nickname() {
		return relation_owner_user_nickname;
	}

	public void setRelation_owner_user_nickname(
			String relation_owner_user_nickname) {
		this.relation_owner_user_nickname = relation_owner_user_nickname;
	}

	public String getRelation_owner_user_photo() {
		return relation_owner_user_photo;
	}

	public void setRelation_owner_user_photo(String relation_owner_user_photo) {
		this.relation_owner_user_photo = relation_owner_user_photo;
	}

	/**
	 * Returns the stored status with no range check; a notification never given one reports 0.
	 */
	public int getRelation_owner_user_status() {
		return relation_owner_user_status;
	}

	public void setRelation_owner_user_status(int relation_owner_user_status) {
		this.relation_owner_user_status = relation_owner_user_status;
	}

	/**
	 * Held as one String that is never split or checked here, so whatever structure the options
	 * have is set wherever the value is built and read.
	 */
	public String getRelation_owner_user_options() {
		return relation_owner_user_options;
	}

	public void setRelation_owner_user_options(
			String relation_owner_user_options) {
		this.relation_owner_user_options = relation_owner_user_options;
	}

	/**
	 * The member user is a third party beside the relation owner and the relation object. Its four
	 * fields are filled only by their own setters and stay 0 or null unless those setters are
	 * called.
	 */
	public int getRelation_member_user_id() {
		return relation_member_user_id;
	}

	public void setRelation_member_user_id(int relation_member_user_id) {
		this.relation_member_user_id = relation_member_user_id;
	}

	public String getRelation_member_user_im_register_id() {
		return relation_member_user_im_register_id;
	}

	public void setRelation_member_user_im_register_id(
			String relation_member_user_im_register_id) {
		this.relation_member_user_im_register_id = relation_member_user_im_register_id;
	}

	public String getRelation_member_user_nickname() {
		return relation_member_user_nickname;
	}

	public void setRelation_member_user_nickname(
			String relation_member_user_nickname) {
		this.relation_member_user_nickname = relation_member_user_nickname;
	}

	public String getRelation_member_user_photo() {
		return relation_member_user_photo;
	}

	public void setRelation_member_user_photo(String relation_member_user_photo) {
		this.relation_member_user_photo = relation_member_user_photo;
	}

	public int getRelation_id() {
		return relation_id;
	}

	public void setRelation_id(int relation_id) {
		this.relation_id = relation_id;
	}

	public int getRelation_type() {
		return relation_type;
	}

	public void setRelation_type(int relation_type) {
		this.relation_type = relation_type;
	}

	/**
	 * Object id and object type are set separately, so an id filled without
	 * setRelation_object_type leaves the type at 0.
	 */
	public int getRelation_object_id() {
		return relation_object_id;
	}

	public void setRelation_object_id(int relation_object_id) {
		this.relation_object_id = relation_object_id;
	}

	public int getRelation_object_type() {
		return relation_object_type;
	}

	public void setRelation_object_type(int relation_object_type) {
		this.relation_object_type = relation_object_type;
	}

	public String getRelation_object_im_register_id() {
		return relation_object_im_register_id;
	}

	public void setRelation_object_im_register_id(
			String relation_object_im_register_id) {
		this.relation_object_im_register_id = relation_object_im_register_id;
	}

	public String getRelation_object_nickname() {
		return relation_object_nickname;
	}

	public void setRelation_object_nickname(String relation_object_nickname) {
		this.relation_object_nickname = relation_object_nickname;
	}

	public String getRelation_object_photo() {
		return relation_object_photo;
	}

	public void setRelation_object_photo(String relation_object_photo) {
		this.relation_object_photo = relation_object_photo;
	}

}
