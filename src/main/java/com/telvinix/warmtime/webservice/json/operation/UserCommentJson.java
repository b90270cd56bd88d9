/*
 * Holds one comment: its id, the target object's id, type code and user, the comment text, and the
 * commenting user's id, photo and nickname in the same object. Every accessor reads or writes one
 * field as is, so strings stay null and ints 0 until set.
 */
package com.telvinix.warmtime.webservice.json.operation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class UserCommentJson extends BaseObjectJson {
	private static final long serialVersionUID = 1L;
	private int comment_id;
	private int comment_object_id;
	private int comment_object_type;
	private int comment_object_user_id;
	/**
	 * Stored exactly as given; no trimming, length limit or null check is applied here.
	 */
	private String comment_content;
	private int owner_user_id;
	/**
	 * The photo and nickname sit beside owner_user_id, but each is set on its own and nothing here
	 * checks that they belong to that id.
	 */
	private String owner_user_photo;
	private String owner_user_nickname;
		
	public int getComment_id() {
		return comment_id;
	}
	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}
	public int getComment_object_id() {
		return comment_object_id;
	}
	public void setComment_object_id(int comment_object_id) {
		this.comment_object_id = comment_object_id;
	}
	public int getComment_object_type() {
		return comment_object_type;
	}
	public void setComment_object_type(int comment_object_type) {
		this.comment_object_type = comment_object_type;
	}
	public int getComment_object_user_id() {
		return comment_object_user_id;
	}
	public void setComment_object_user_id(int comment_object_user_id) {
		this.comment_object_user_id = comment_object_user_id;
	}
	public String getComment_content() {
		return comment_content;
	}
	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}
	public int getOwner_user_id() {
		return owner_user_id;
	}
	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}
	public String getOwner_user_photo() {
		return owner_user_photo;
	}
	public void setOwner_user_photo(String owner_user_photo) {
		this.owner_user_photo = owner_user_photo;
	}
	public String getOwner_user_nickname() {
		return owner_user_nickname;
	}
	public void setOwner_user_nickname(String owner_user_nickname) {
		this.owner_user_nickname = owner_user_nickname;
	}
	
	
}
