/*
 * Holds one vote record linked to an activity by activity_id, with its own title, type,
 * description, content, image URL and count, plus an is_vote flag and an owner user id. Accessors
 * store and return values exactly as given, so no field is computed from another.
 */
package com.telvinix.warmtime.webservice.json.activity;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class ActivityVoteJson extends BaseObjectJson {
    private static final long serialVersionUID = 1L;
    /**
     * 活动投票id
     */
    private int activity_vote_id;

    /**
     * 活动id
     */
    private int activity_id;
    /**
     * 投票标题
     */
    private String activity_vote_title;
    /**
     * 投票类型
     */
    private int activity_vote_type;
    /**
     * 投票描述
     */
    private String activity_vote_desc;
    /**
     * 投票内容
     */
    private String activity_vote_content;
    /**
     * 投票图片URL
     */
    private String activity_vote_img;
    /**
     * 投票统计
     */
    private int activity_vote_count;

    /**
     * Starts false; only setIs_vote changes it, and nothing here ties it to activity_vote_count.
     */
    private boolean is_vote= false;

    /**
     * Defaults to 0 when no owner is ever set.
     */
    private int owner_user_id;
    

    public int getActivity_vote_id() {
        return activity_vote_id;
    }

    public void setActivity_vote_id(int activity_vote_id) {
        this.activity_vote_id = activity_vote_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_vote_title() {
        return activity_vote_title;
    }

    public void setActivity_vote_title(String activity_vote_title) {
        this.activity_vote_title = activity_vote_title;
    }

    /**
     * Vote type is a bare int with no checked range.
     */
    public int getActivity_vote_type() {
        return activity_vote_type;
    }

    public void setActivity_vote_type(int activity_vote_type) {
        this.activity_vote_type = activity_vote_type;
    }

    public String getActivity_vote_desc() {
        return activity_vote_desc;
    }

    public void setActivity_vote_desc(String activity_vote_desc) {
        this.activity_vote_desc = activity_vote_desc;
    }

    public String getActivity_vote_content() {
        return activity_vote_content;
    }

    public void setActivity_vote_content(String activity_vote_content) {
        this.activity_vote_content = activity_vote_content;
    }

    public String getActivity_vote_img() {
        return activity_vote_img;
    }

    public void setActivity_vote_img(String activity_vote_img) {
        this.activity_vote_img = activity_vote_img;
    }

    /**
     * Returns whatever was last set; the count is not computed from any list of votes, since this
     * class holds none.
     */
    public int getActivity_vote_count() {
        return activity_vote_count;
    }

    public void setActivity_vote_count(int activity_vote_count) {
        this.activity_vote_count = activity_vote_count;
    }

	/**
	 * Named isIs_vote because the field itself begins with is and the boolean getter adds another
	 * is.
	 */
	public boolean isIs_vote() {
		return is_vote;
	}

	public void setIs_vote(boolean is_vote) {
		this.is_vote = is_vote;
	}

	public int getOwner_user_id() {
		return owner_user_id;
	}

	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}

}
