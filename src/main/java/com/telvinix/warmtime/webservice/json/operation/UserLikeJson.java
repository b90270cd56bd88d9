/*
 * Carries one like record: ids for the like, the liked object and that object's user, an int type
 * code, and the liking user's id, photo and nickname. Accessors are plain field reads and writes,
 * so values are 0 or null before any set.
 */
package com.telvinix.warmtime.webservice.json.operation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class UserLikeJson extends BaseObjectJson{


	private static final long serialVersionUID = 1L;
	
	private int like_id;
	private int like_object_id;
	/**
	 * An int code with no range check; any value passes through the setter.
	 */
	private int like_object_type;
	private int like_object_user_id;
	private int owner_user_id;
	/**
	 * Set independently of owner_user_id; nothing links the two.
	 */
	private String owner_user_photo;
	private String owner_user_nickname;
	
	
	public int getLike_id() {
		return like_id;
	}
	public void setLike_id(int like_id) {
		this.like_id = like_id;
	}
	public int getLike_object_id() {
		return like_object_id;
	}
	public void setLike_object_id(int like_object_id) {
		this.like_object_id = like_object_id;
	}
	public int getLike_object_type() {
		return like_object_type;
	}
	public void setLike_object_type(int like_object_type) {
		this.like_object_type = like_object_type;
	}
	public int getLike_object_user_id() {
		return like_object_user_id;
	}
	public void setLike_object_user_id(int like_object_user_id) {
		this.like_object_user_id = like_object_user_id;
	}
	public int getOwner_user_id() {
		return owner_user_id;
	}
	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}
	public String getOwner_user_nickname() {
		return owner_user_nickname;
	}
	public void setOwner_user_nickname(String owner_user_nickname) {
		this.owner_user_nickname = owner_user_nickname;
	}
	public String getOwner_user_photo() {
		return owner_user_photo;
	}
	public void setOwner_user_photo(String owner_user_photo) {
		this.owner_user_photo = owner_user_photo;
	}
	
}
