/*
 * Plain data holder for one activity, pairing descriptive text, a start and end time and image
 * references with like, join and comment counters, two yes/no flags and an owner user id. Every
 * getter returns the stored value and every setter overwrites it without checks, so any int, any
 * Date and null strings are all accepted as given.
 */
package com.telvinix.warmtime.webservice.json.activity;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

import java.util.Date;

public class ActivityJson extends BaseObjectJson {
    /**
     * Java serialization compares this id when reading an instance back, so it should stay
     * unchanged while the stored form remains compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 活动id
     */
    private int activity_id;
    /**
     * 活动类型
     */
    private int activity_type;
    /**
     * 活动标题
     */
    private String activity_title;
    /**
     * 活动内容
     */
    private String activity_content;
    /**
     * 活动详细内容
     */
    private String activity_content_detail;
    /**
     * 活动开始时间
     */
    private Date activity_starttime;
    /**
     * 活动结束时间
     */
    private Date activity_endtime;
    /**
     * 活动奖励
     */
    private String activity_award;
    /**
     * 活动地点
     */
    private String activity_address;
    /**
     * 活动图片
     */
    private String activity_img;
    /**
     * 活动缩略图
     */
    private String activity_img_cover;
    /**
     * 活动赞数量
     */
    private int activity_like_num;
    /**
     * 参与人数
     */
    private int activity_join_num;
    /**
     * 评论量
     */
    private int activity_comment_num;
    
    
    /**
     * Both flags start false and stay so until a setter is called; the explicit false matches the
     * Java default for boolean fields.
     */
    private boolean is_join= false;
    private boolean is_like= false;

    
    /**
     * Defaults to 0 when never set, since int fields start at zero.
     */
    private int owner_user_id;
    
    /**
     * Counters such as this one are plain ints with no lower bound, so a negative value passes
     * through unchanged.
     */
    public int getActivity_comment_num() {
        return activity_comment_num;
    }

    public void setActivity_comment_num(int activity_comment_num) {
        this.activity_comment_num = activity_comment_num;
    }

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public int getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}

	public String getActivity_content() {
		return activity_content;
	}

	public void setActivity_content(String activity_content) {
		this.activity_content = activity_content;
	}

	public String getActivity_content_detail() {
		return activity_content_detail;
	}

	public void setActivity_content_detail(String activity_content_detail) {
		this.activity_content_detail = activity_content_detail;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changing it through the result also
	 * changes this activity's start time.
	 */
	public Date getActivity_starttime() {
		return activity_starttime;
	}

	public void setActivity_starttime(Date activity_starttime) {
		this.activity_starttime = activity_starttime;
	}

	public Date getActivity_endtime() {
		return activity_endtime;
	}

	/**
	 * Stores the given Date reference; nothing here checks that the end time comes after the start
	 * time.
	 */
	public void setActivity_endtime(Date activity_endtime) {
		this.activity_endtime = activity_endtime;
	}

	public String getActivity_award() {
		return activity_award;
	}

	public void setActivity_award(String activity_award) {
		this.activity_award = activity_award;
	}

	public String getActivity_address() {
		return activity_address;
	}

	public void setActivity_address(String activity_address) {
		this.activity_address = activity_address;
	}

	public String getActivity_img() {
		return activity_img;
	}

	public void setActivity_img(String activity_img) {
		this.activity_img = activity_img;
	}

	public String getActivity_img_cover() {
		return activity_img_cover;
	}

	public void setActivity_img_cover(String activity_img_cover) {
		this.activity_img_cover = activity_img_cover;
	}

	public int getActivity_like_num() {
		return activity_like_num;
	}

	public void setActivity_like_num(int activity_like_num) {
		this.activity_like_num = activity_like_num;
	}

	public int getActivity_join_num() {
		return activity_join_num;
	}

	public void setActivity_join_num(int activity_join_num) {
		this.activity_join_num = activity_join_num;
	}

	/**
	 * The doubled prefix comes from the field being named is_join: the bean-style boolean getter
	 * adds another is in front of it.
	 */
	public boolean isIs_join() {
		return is_join;
	}

	public void setIs_join(boolean is_join) {
		this.is_join = is_join;
	}

	public boolean isIs_like() {
		return is_like;
	}

	public void setIs_like(boolean is_like) {
		this.is_like = is_like;
	}

	public int getOwner_user_id() {
		return owner_user_id;
	}

	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}

}
