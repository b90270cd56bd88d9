/*
 * Describes one relation between an owner user and a target object as a flat data object, pairing
 * each side's id with its IM id, nickname and photo. The relation itself is given by id, type and
 * status ints, and the object side carries its own type int next to its id. Accessors read or
 * overwrite a single field with no checks or derived values, so call order does not matter and
 * unset fields read as 0 or null.
 */
package com.telvinix.warmtime.webservice.json.relation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class RelationJson extends BaseObjectJson {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 返回内容关系ID
	 */
	private int relation_id;
	
	/**
	 * 返回内容关系类型
	 */
	private int relation_type;
	
	/**
	 * 返回内容关系状态
	 */
	private int relation_status;
	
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
	
	public int getRelation_id() {
		return relation_id;
	}

	public void setRelation_id(int relation_id) {
		this.relation_id = relation_id;
	}

	/**
	 * relation_type and relation_object_type are separate ints, and setting one leaves the other
	 * unchanged, so a response that needs both must call both setters.
	 */
	public int getRelation_type() {
		return relation_type;
	}

	public void setRelation_type(int relation_type) {
		this.relation_type = relation_type;
	}

	/**
	 * Any int is kept as is; a relation built without setRelation_status reports 0.
	 */
	public int getRelation_status() {
		return relation_status;
	}

	public void setRelation_status(int relation_status) {
		this.relation_status = relation_status;
	}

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

	public void setRelation_owner_user_nickname(String relation_owner_user_nickname) {
		this.relation_owner_user_nickname = relation_owner_user_nickname;
	}

	public String getRelation_owner_user_photo() {
		return relation_owner_user_photo;
	}

	public void setRelation_owner_user_photo(String relation_owner_user_photo) {
		this.relation_owner_user_photo = relation_owner_user_photo;
	}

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

	/**
	 * The parameter is spelled with a capital P, but it is assigned to relation_object_photo, the
	 * same field that getRelation_object_photo returns.
	 */
	public void setRelation_object_photo(String relation_object_Photo) {
		this.relation_object_photo = relation_object_Photo;
	}

}
