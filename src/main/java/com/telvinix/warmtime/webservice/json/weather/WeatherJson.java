/*
 * Serializable weather reply with a status code, status text, date and a list of per-city results.
 * copyWeatherJson fills an instance from another one and rebuilds the nested result, index and
 * weather data lists, so the copy does not share those lists.
 */
package com.telvinix.warmtime.webservice.json.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeatherJson implements Serializable {
	private static final long serialVersionUID = 1L;

	private int error = 0;// 返回的状态码
	private String status;
	private String date;
	private List<WeatherResultJson> results;

	/**
	 * Overwrites every field of this instance from obj and returns this, so it chains as new
	 * WeatherJson().copyWeatherJson(src). currentCity and pm25 are assigned directly, while index
	 * and weather_data entries go through their own copy methods into fresh lists.
	 */
	public WeatherJson copyWeatherJson(WeatherJson obj) {
		this.error = obj.getError();
		this.status = obj.getStatus();
		this.date = obj.getDate();

		this.results = new ArrayList<WeatherResultJson>();
		// obj.getResults(), and each result's getIndex() and getWeather_data(), must be non-null.
		// Otherwise the for-each throws NullPointerException after error, status, date and results
		// have already been replaced.
		for (WeatherResultJson result : obj.getResults()) {
			WeatherResultJson result_Json = new WeatherResultJson();
			result_Json.setCurrentCity(result.getCurrentCity());
			result_Json.setPm25(result.getPm25());

			List<WeatherIndexJson> indexJsonList = new ArrayList<WeatherIndexJson>();
			for (WeatherIndexJson index : result.getIndex()) {
				indexJsonList.add(new WeatherIndexJson().copyWeatherIndexJson(index));
			}
			result_Json.setIndex(indexJsonList);

			List<WeatherDataJson> dataJsonLst = new ArrayList<WeatherDataJson>();
			for (WeatherDataJson data : result.getWeather_data()) {
				dataJsonLst.add(new WeatherDataJson().copyWeatherDataJson(data));
			}

			result_Json.setWeather_data(dataJsonLst);
			this.results.add(result_Json);
		}

		return this;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<WeatherResultJson> getResults() {
		return results;
	}

	public void setResults(List<WeatherResultJson> results) {
		this.results = results;
	}

}
