/*
 * Carries one knowledge item as mutable properties: int ids and codes, text and image strings,
 * collect, like and comment counts, and two boolean flags. Each accessor only reads or writes its
 * own field with no checks or conversion, so unset ints read 0, booleans false and strings null.
 * Nothing here ties the counts to the flags or to each other.
 */
package com.telvinix.warmtime.webservice.json.knowledge;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class KnowledgeJson extends BaseObjectJson{
	private static final long serialVersionUID = 1L;
	/**
	 * Zero until set; nothing in this class assigns or checks ids.
	 */
	private int knowledge_id;
	private int knowledge_type;
	private String knowledge_title;
	private String knowledge_img_cover;
	private String knowledge_img;
	private String knowledge_content;
	private String knowledge_content_detail;
	private int knowledge_collect_num;
	private int knowledge_like_num;
	private int knowledge_page_type;
	private int owner_user_id;
	/**
	 * Under JavaBeans naming the getter isIs_collect yields the property is_collect: the is prefix
	 * is stripped and Is_collect is decapitalised because its second letter is lower case.
	 */
	private boolean is_collect;
	private boolean is_like;
	
	
	
	
	public int getKnowledge_id() {
		return knowledge_id;
	}
	
	/**
	 * Reads knowledge_comment_num, which is declared further down; Java lets a method use a field
	 * declared later in the class, so this order has no effect.
	 */
	public int getKnowledge_comment_num() {
		return knowledge_comment_num;
	}
	
	public void setKnowledge_comment_num(int knowledge_comment_num) {
		this.knowledge_comment_num = knowledge_comment_num;
	}
	

	/**
	 * Like the other counts, a plain int that nothing here keeps non-negative or in step with any
	 * comment records.
	 */
	private int knowledge_comment_num;
	public void setKnowledge_id(int knowledge_id) {
		this.knowledge_id = knowledge_id;
	}
	public int getKnowledge_type() {
		return knowledge_type;
	}
	public void setKnowledge_type(int knowledge_type) {
		this.knowledge_type = knowledge_type;
	}
	public String getKnowledge_title() {
		return knowledge_title;
	}
	public void setKnowledge_title(String knowledge_title) {
		this.knowledge_title = knowledge_title;
	}
	public String getKnowledge_img_cover() {
		return knowledge_img_cover;
	}
	public void setKnowledge_img_cover(String knowledge_img_cover) {
		this.knowledge_img_cover = knowledge_img_cover;
	}
	public String getKnowledge_img() {
		return knowledge_img;
	}
	public void setKnowledge_img(String knowledge_img) {
		this.knowledge_img = knowledge_img;
	}
	public String getKnowledge_content() {
		return knowledge_content;
	}
	public void setKnowledge_content(String knowledge_content) {
		this.knowledge_content = knowledge_content;
	}
	public String getKnowledge_content_detail() {
		return knowledge_content_detail;
	}
	public void setKnowledge_content_detail(String knowledge_content_detail) {
		this.knowledge_content_detail = knowledge_content_detail;
	}
	public int getKnowledge_collect_num() {
		return knowledge_collect_num;
	}
	public void setKnowledge_collect_num(int knowledge_collect_num) {
		this.knowledge_collect_num = knowledge_collect_num;
	}
	public int getKnowledge_like_num() {
		return knowledge_like_num;
	}
	public void setKnowledge_like_num(int knowledge_like_num) {
		this.knowledge_like_num = knowledge_like_num;
	}
	public int getKnowledge_page_type() {
		return knowledge_page_type;
	}
	public void setKnowledge_page_type(int knowledge_page_type) {
		this.knowledge_page_type = knowledge_page_type;
	}
	public int getOwner_user_id() {
		return owner_user_id;
	}
	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}
	public boolean isIs_collect() {
		return is_collect;
	}
	public void setIs_collect(boolean is_collect) {
		this.is_collect = is_collect;
	}
	/**
	 * Like isIs_collect, this only mirrors the stored flag, which defaults to false until
	 * setIs_like is called.
	 */
	public boolean isIs_like() {
		return is_like;
	}
	public void setIs_like(boolean is_like) {
		this.is_like = is_like;
	}
	
}
