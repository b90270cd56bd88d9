/*
 * Holds one living index as four Java-serializable strings. copyWeatherIndexJson refills an
 * existing instance from another one, field by field, in place of a new object.
 */
package com.telvinix.warmtime.webservice.json.weather;

import java.io.Serializable;

/**
 * One living index of the day (e.g. 穿衣): its name, the grade, a short tip and the advice.
 */
public class WeatherIndexJson implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String zs;// 指数
	private String tipt;
	private String des;

	/**
	 * Overwrites this object with the values of obj and returns this.
	 */
	public WeatherIndexJson copyWeatherIndexJson(WeatherIndexJson obj) {
		// A null obj throws NullPointerException here, before any field is overwritten.
		this.title = obj.getTitle();
		this.zs = obj.getZs();
		this.tipt = obj.getTipt();
		this.des = obj.getDes();
		// Returning this allows the call to be chained or used as a value.
		return this;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZs() {
		return zs;
	}

	public void setZs(String zs) {
		this.zs = zs;
	}

	public String getTipt() {
		return tipt;
	}

	public void setTipt(String tipt) {
		this.tipt = tipt;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}
