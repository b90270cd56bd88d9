/*
 * Holds one vote record as five int fields, the vote's id, the voted object's id, type code and
 * user, and the voting user, each exposed by a getter and setter that pass the value through
 * unchanged, so unset fields read 0.
 */
package com.telvinix.warmtime.webservice.json.operation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class UserVoteJson extends BaseObjectJson{
	private static final long serialVersionUID = 1L;
	private int user_vote_id;
	private int user_vote_object_id;
	/**
	 * Any int is accepted; the setter applies no range check.
	 */
	private int user_vote_object_type;
	private int user_vote_object_user_id;
	private int owner_user_id;

	
	public int getUser_vote_id() {
		return user_vote_id;
	}
	public void setUser_vote_id(int user_vote_id) {
		this.user_vote_id = user_vote_id;
	}
	public int getUser_vote_object_id() {
		return user_vote_object_id;
	}
	public void setUser_vote_object_id(int user_vote_object_id) {
		this.user_vote_object_id = user_vote_object_id;
	}
	public int getUser_vote_object_type() {
		return user_vote_object_type;
	}
	public void setUser_vote_object_type(int user_vote_object_type) {
		this.user_vote_object_type = user_vote_object_type;
	}
	public int getUser_vote_object_user_id() {
		return user_vote_object_user_id;
	}
	public void setUser_vote_object_user_id(int user_vote_object_user_id) {
		this.user_vote_object_user_id = user_vote_object_user_id;
	}
	public int getOwner_user_id() {
		return owner_user_id;
	}
	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}
	
	
	
}
