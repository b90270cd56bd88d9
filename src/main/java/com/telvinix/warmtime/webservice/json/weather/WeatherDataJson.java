/*
 * Holds one forecast day as four Java-serializable strings. copyWeatherDataJson overwrites all
 * four from another instance, so an existing object can be refilled in place instead of being
 * replaced. No field is parsed or checked here.
 */
package com.telvinix.warmtime.webservice.json.weather;

import java.io.Serializable;

/**
 * One day of the forecast. For today, date carries the current temperature after the last "：",
 * ending in "℃" (ConvenienceActivity cuts it out); temperature is the day's range.
 */
public class WeatherDataJson implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date;
	private String weather;
	private String wind;
	private String temperature;

	/**
	 * Overwrites this object with the values of obj and returns this.
	 */
	public WeatherDataJson copyWeatherDataJson(WeatherDataJson obj) {
		// Copies field by field through obj's getters; a null obj throws NullPointerException
		// before any field changes.
		this.date = obj.getDate();
		this.weather = obj.getWeather();
		this.wind = obj.getWind();
		this.temperature = obj.getTemperature();
		// Returning this lets a caller use the refilled object directly in an expression.
		return this;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
}
