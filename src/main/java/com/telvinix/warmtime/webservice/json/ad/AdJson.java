/*
 * A bean for one advert whose meaning depends on ad_type. It converts nothing, so callers parse
 * ad_url as an id and ad_img as a path or resource id themselves.
 */
package com.telvinix.warmtime.webservice.json.ad;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

/**
 * 广告
 *
 * ad_type says what ad_url names (webservice.constant.AdTypeEnum: 1 activity, 2 knowledge, its id as
 * text); ad_img is a server-relative path or a drawable id as text.
 */
public class AdJson extends BaseObjectJson {
	private static final long serialVersionUID = 1L;

	private String ad_name;
	private String ad_img;
	/**
	 * An int, so an absent type reads as 0, which matches neither listed type.
	 */
	private int ad_type;
	private String ad_url;

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getAd_img() {
		return ad_img;
	}

	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}

	public int getAd_type() {
		return ad_type;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}
}
