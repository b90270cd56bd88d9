/*
 * Holds one almanac day as three Java-serializable strings, filled through the setters and read
 * through the getters. No field is checked, so any of them may be null or empty.
 */
package com.telvinix.warmtime.webservice.json.calendar;

import java.io.Serializable;

/**
 * One day of the almanac: the lunar date, what suits (宜) and what to avoid (忌).
 */
public class AlmanacResultJson implements Serializable {
	/**
	 * Fixed at 1, so Java serialization accepts stored copies only while this value stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String yinli;// 阴历
	private String yi;// 宜
	private String ji;// 忌

	public String getYinli() {
		return yinli;
	}

	public void setYinli(String yinli) {
		this.yinli = yinli;
	}

	public String getYi() {
		return yi;
	}

	public void setYi(String yi) {
		this.yi = yi;
	}

	public String getJi() {
		return ji;
	}

	public void setJi(String ji) {
		this.ji = ji;
	}
}
