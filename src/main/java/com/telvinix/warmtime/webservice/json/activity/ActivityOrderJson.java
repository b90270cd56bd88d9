/*
 * Describes one activity participation record: its own id and status, the activity it belongs to,
 * a copy of that activity's title and address, and the owning user's id, names, phone and address.
 * All fields are set and read through plain accessors, with no checks and no values derived from
 * one another.
 */
package com.telvinix.warmtime.webservice.json.activity;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class ActivityOrderJson extends BaseObjectJson {
    private static final long serialVersionUID = 1L;
    /**
     * 活动参与Id
     */
    private int activity_order_id;
    /**
     * 活动id
     */
    private int activity_id;
    /**
     * 订单描述
     */
    private String activity_order_desc;
    /**
     * 订单状态
     */
    private int activity_order_status;
    
    
    /**
     * Stored as separate copies beside activity_id; nothing in this class keeps them in step with
     * the activity that id refers to.
     */
    private String activity_title;
    
    private String activity_address;
    
    
    /**
     * The owner fields describe one user; the id is an int that defaults to 0, and the four
     * strings stay null until set.
     */
    private int owner_user_id;
    private String owner_user_nickname;
    private String owner_user_realname;
    private String owner_user_mobilephone;
    private String owner_user_address;

    public int getActivity_order_id() {
        return activity_order_id;
    }

    public void setActivity_order_id(int activity_order_id) {
        this.activity_order_id = activity_order_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_order_desc() {
        return activity_order_desc;
    }

    public void setActivity_order_desc(String activity_order_desc) {
        this.activity_order_desc = activity_order_desc;
    }

    /**
     * Status is a bare int; this class gives no meaning to its values and accepts any of them.
     */
    public int getActivity_order_status() {
        return activity_order_status;
    }

    public void setActivity_order_status(int activity_order_status) {
        this.activity_order_status = activity_order_status;
    }

	public int getOwner_user_id() {
		return owner_user_id;
	}

	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}

	public String getActivity_address() {
		return activity_address;
	}

	public void setActivity_address(String activity_address) {
		this.activity_address = activity_address;
	}

	public String getOwner_user_nickname() {
		return owner_user_nickname;
	}

	public void setOwner_user_nickname(String owner_user_nickname) {
		this.owner_user_nickname = owner_user_nickname;
	}

	public String getOwner_user_realname() {
		return owner_user_realname;
	}

	public void setOwner_user_realname(String owner_user_realname) {
		this.owner_user_realname = owner_user_realname;
	}

	public String getOwner_user_mobilephone() {
		return owner_user_mobilephone;
	}

	public void setOwner_user_mobilephone(String owner_user_mobilephone) {
		this.owner_user_mobilephone = owner_user_mobilephone;
	}

	public String getOwner_user_address() {
		return owner_user_address;
	}

	public void setOwner_user_address(String owner_user_address) {
		this.owner_user_address = owner_user_address;
	}

}
