package com.telvinix.warmtime.webservice.json;

import java.util.Date;

public class AppPageInfoJson extends BaseObjectJson {
	private static final long serialVersionUID = 1L;
	/**
	 * 系统页面类型
	 */
	private int app_page_type;
	/**
	 * 系统页面的页码
	 */
	private int app_page_index;
	/**
	 * 缓存最后修改时间
	 */
	private Date update_ts;
	
	/**
	 * Returns a new object with this one's page type, page index and times, so edits made through
	 * the result leave the original as it is.
	 */
	public AppPageInfoJson copyAppPageInfoJson(){
		AppPageInfoJson copy = new AppPageInfoJson();
		copy.setApp_page_type(app_page_type);
		copy.setApp_page_index(app_page_index);
		copy.setCreate_ts(getCreate_ts());
		copy.setUpdate_ts(update_ts);
    	return copy;
    }
	
	public int getApp_page_type() {
		return app_page_type;
	}

	public void setApp_page_type(int app_page_type) {
		this.app_page_type = app_page_type;
	}

	public int getApp_page_index() {
		return app_page_index;
	}

	public void setApp_page_index(int app_page_index) {
		this.app_page_index = app_page_index;
	}

	/**
	 * Overrides the base accessors, so callers using the base type read and write this field.
	 */
	@Override
	public Date getUpdate_ts() {
		return update_ts;
	}

	@Override
	public void setUpdate_ts(Date update_ts) {
		this.update_ts = update_ts;
	}

}
