/*
 * Describes one collection record as five int fields: its own id, the id, type code and user of
 * the collected object, and the record's owner. Each getter and setter passes one value through
 * unchanged, so an unset field reads 0 and cannot be told apart from an explicit 0.
 */
package com.telvinix.warmtime.webservice.json.operation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class UserCollectionJson extends BaseObjectJson{
	
	private static final long serialVersionUID = 1L;
	
	private int collection_id;
	private int collection_object_id;
	/**
	 * Any int is accepted; no setter restricts this code to a set of values.
	 */
	private int collection_object_type;
	private int collection_object_user_id;	
	private int owner_user_id;
	
	
	
	public int getCollection_id() {
		return collection_id;
	}
	public void setCollection_id(int collection_id) {
		this.collection_id = collection_id;
	}
	public int getCollection_object_id() {
		return collection_object_id;
	}
	public void setCollection_object_id(int collection_object_id) {
		this.collection_object_id = collection_object_id;
	}
	public int getCollection_object_type() {
		return collection_object_type;
	}
	public void setCollection_object_type(int collection_object_type) {
		this.collection_object_type = collection_object_type;
	}
	public int getCollection_object_user_id() {
		return collection_object_user_id;
	}
	public void setCollection_object_user_id(int collection_object_user_id) {
		this.collection_object_user_id = collection_object_user_id;
	}
	public int getOwner_user_id() {
		return owner_user_id;
	}
	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}

}
