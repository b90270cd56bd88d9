/*
 * Groups a city's weather: two strings plus two lists, index of WeatherIndexJson and weather_data
 * of WeatherDataJson. The lists are stored and returned as given, so the setter's caller and every
 * reader share the same list objects.
 */
package com.telvinix.warmtime.webservice.json.weather;

import java.io.Serializable;
import java.util.List;

/**
 * The weather of one city: its PM2.5, the living indexes and the forecast, today first.
 */
public class WeatherResultJson implements Serializable {
	private static final long serialVersionUID = 1L;

	private String currentCity;
	private String pm25;
	/**
	 * Stays null until it is set, so a reader must check it before iterating.
	 */
	private List<WeatherIndexJson> index;
	/**
	 * Today comes first, so element 0 is the entry whose date also carries the current
	 * temperature.
	 */
	private List<WeatherDataJson> weather_data;

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getPm25() {
		return pm25;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public List<WeatherIndexJson> getIndex() {
		return index;
	}

	public void setIndex(List<WeatherIndexJson> index) {
		this.index = index;
	}

	public List<WeatherDataJson> getWeather_data() {
		return weather_data;
	}

	public void setWeather_data(List<WeatherDataJson> weather_data) {
		this.weather_data = weather_data;
	}
}
