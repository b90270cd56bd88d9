/*
 * Holds one member's view of a group as a flat data object: the group's identity and IM id, the
 * owner's id, IM id, photo and nickname, the member's own profile and role, and the member's
 * relation status. Each accessor only reads or overwrites its own field, with no checks,
 * conversion or derived values. Nothing depends on the order of setter calls, and any field never
 * set keeps its Java default: 0 for ints, null for the strings and the date.
 */
package com.telvinix.warmtime.webservice.json.relation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

import java.util.Date;

public class GroupMemberJson extends BaseObjectJson {
	
	/**
	 * Java serialization compares this value with the reading class's value and rejects a
	 * mismatch, so change it only when the field layout becomes incompatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 返回内容zhong用于查询具体群信息而使用的群ID
	 */
	private int gr_id;// 群ID，唯一
	
	/**
	 * Plain int with no range check in setGr_type; a group never given a type reads as 0.
	 */
	private int gr_type;// 群类型
	
	/**
	 * 返回内容用于群成员进行聊天使用，靠这个字段确定信息来源
	 */
	private String gr_im_register_id;

	/**
	 * IM客户端，单个聊天跟群聊天时用自己ID进行渲染的使用
	 */
	private String gr_member_user_im_register_id;
	

	/**
	 * 返回内容用于判断当前用户是群创建用户还是群普通用户
	 */
	private int gr_owner_user_id;
	
	/**
	 * 返回内容用于判断当前用户是群创建用户还是群普通用户
	 */
	private String gr_owner_user_im_register_id;
	
	/**
	 * 返回内容群备注名称
	 */
	private String gr_nickname;
	
	/**
	 * 返回内容群名称
	 */
	private String gr_name;
	
	/**
	 * 返回内容群头像
	 */
	private String gr_photo;
	
	/**
	 * 返回内容群拥有者头像
	 */
	private String gr_owner_user_photo;
	
	/**
	 * 返回内容群拥有者昵城
	 */
	private String gr_owner_user_nickname;
	
	
	/**
	 * Free-text note kept as a String and returned unchanged by getGr_relation_user_note; it stays
	 * null until its setter runs.
	 */
	private String gr_relation_user_note;

	/**
	 * 返回内容群成员ID
	 */
	private int gr_member_user_id;
	
	/**
	 * 返回内容群成员头像
	 */
	private String gr_member_user_photo;
	
	/**
	 * 返回内容群成员昵称
	 */
	private String gr_member_user_nickname;
	
	/**
	 * 返回内容群成员个性签名
	 */
	private String gr_member_user_desc;
	
	/**
	 * 返回内容群成员联系手机号码
	 */
	private String gr_member_user_mobilephone;
	
	/**
	 * 返回内容群成员性别
	 */
	private String gr_member_user_sex;
	
	/**
	 * 返回内容群成员地址信息
	 */
	private String gr_member_user_address;
	
	/**
	 * 返回内容群成员注册时间
	 */
	private Date gr_member_user_register_ts;
	
	/**
	 * 返回群成员当前在群中的人员身份：1：普通群员，2:内容群管理员(踢人等)，3：群主，4：超级管理员
	 */
	private int gr_member_user_role;
	
	/**
	 * 返回内容群成员二维名片信息
	 */
	private String gr_member_user_qrcode_img;
	
	private int	gr_relation_id;
	
	private int gr_relation_type;
	
	/**
	 * 返回内容用于界面渲染时的关系状态判定，比如是否显示拒绝显示同意关系
	 */
	private int gr_relation_status;

	
	/**
	 * Returns 0 until setGr_relation_status is called, so code that branches on the status sees 0
	 * for a freshly built object.
	 */
	public int getGr_relation_status() {
		return gr_relation_status;
	}

	public void setGr_relation_status(int gr_relation_status) {
		this.gr_relation_status = gr_relation_status;
	}

	public String getGr_nickname() {
		return gr_nickname;
	}

	public void setGr_nickname(String gr_nickname) {
		this.gr_nickname = gr_nickname;
	}

	/**
	 * Returns the stored role as is, because setGr_member_user_role accepts any int. A value
	 * outside the four roles listed on the field comes back unchanged, and a member never given a
	 * role reports 0, which matches none of them.
	 */
	public int getGr_member_user_role() {
		return gr_member_user_role;
	}

	public void setGr_member_user_role(int gr_member_user_role) {
		this.gr_member_user_role = gr_member_user_role;
	}

	public int getGr_member_user_id() {
		return gr_member_user_id;
	}

	public void setGr_member_user_id(int gr_member_user_id) {
		this.gr_member_user_id = gr_member_user_id;
	}

	/**
	 * This is a separate field from gr_im_register_id, and each setter writes only its own field,
	 * so a response that needs both the group's and the member's IM id must call both setters.
	 */
	public String getGr_member_user_im_register_id() {
		return gr_member_user_im_register_id;
	}

	public void setGr_member_user_im_register_id(
			String gr_member_user_im_register_id) {
		this.gr_member_user_im_register_id = gr_member_user_im_register_id;
	}

	public String getGr_member_user_desc() {
		return gr_member_user_desc;
	}

	public void setGr_member_user_desc(String gr_member_user_desc) {
		this.gr_member_user_desc = gr_member_user_desc;
	}

	public String getGr_member_user_nickname() {
		return gr_member_user_nickname;
	}

	public void setGr_member_user_nickname(String gr_member_user_nickname) {
		this.gr_member_user_nickname = gr_member_user_nickname;
	}

	/**
	 * Kept as a String, so leading zeros or a leading plus sign survive unchanged; no format check
	 * is made.
	 */
	public String getGr_member_user_mobilephone() {
		return gr_member_user_mobilephone;
	}

	public void setGr_member_user_mobilephone(String gr_member_user_mobilephone) {
		this.gr_member_user_mobilephone = gr_member_user_mobilephone;
	}

	public String getGr_member_user_photo() {
		return gr_member_user_photo;
	}

	public void setGr_member_user_photo(String gr_member_user_photo) {
		this.gr_member_user_photo = gr_member_user_photo;
	}

	public String getGr_member_user_sex() {
		return gr_member_user_sex;
	}

	public void setGr_member_user_sex(String gr_member_user_sex) {
		this.gr_member_user_sex = gr_member_user_sex;
	}

	public String getGr_member_user_address() {
		return gr_member_user_address;
	}

	public void setGr_member_user_address(String gr_member_user_address) {
		this.gr_member_user_address = gr_member_user_address;
	}

	public String getGr_member_user_qrcode_img() {
		return gr_member_user_qrcode_img;
	}

	public void setGr_member_user_qrcode_img(String gr_member_user_qrcode_img) {
		this.gr_member_user_qrcode_img = gr_member_user_qrcode_img;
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

	/**
	 * When this is compared with gr_member_user_id, note that both default to 0. On an object
	 * where neither was set, the comparison reports a match.
	 */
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

	

	
	/**
	 * Returns the same Date object that was passed to the setter, not a copy, so a change made
	 * through either reference shows up here; it is null until set.
	 */
	public Date getGr_member_user_register_ts() {
		return gr_member_user_register_ts;
	}

	public void setGr_member_user_register_ts(Date gr_member_user_register_ts) {
		this.gr_member_user_register_ts = gr_member_user_register_ts;
	}

	public String getGr_owner_user_nickname() {
		return gr_owner_user_nickname;
	}

	public void setGr_owner_user_nickname(String gr_owner_user_nickname) {
		this.gr_owner_user_nickname = gr_owner_user_nickname;
	}

	public String getGr_name() {
		return gr_name;
	}

	public void setGr_name(String gr_name) {
		this.gr_name = gr_name;
	}

	public String getGr_photo() {
		return gr_photo;
	}

	public void setGr_photo(String gr_photo) {
		this.gr_photo = gr_photo;
	}

	public String getGr_owner_user_photo() {
		return gr_owner_user_photo;
	}

	public void setGr_owner_user_photo(String gr_owner_user_photo) {
		this.gr_owner_user_photo = gr_owner_user_photo;
	}


	public String getGr_relation_user_note() {
		return gr_relation_user_note;
	}

	public void setGr_relation_user_note(String gr_relation_user_note) {
		this.gr_relation_user_note = gr_relation_user_note;
	}

}
