/*
 * Wraps the reply in one result field, so callers read getResult(), which is null when the reply
 * lacks it.
 */
package com.telvinix.warmtime.webservice.json.calendar;

import java.io.Serializable;

/**
 * 黄历 reply of /almanac/date/get.
 */
public class AlmanacJson implements Serializable {
	private static final long serialVersionUID = 1L;

	private AlmanacResultJson result;

	public AlmanacResultJson getResult() {
		return result;
	}

	public void setResult(AlmanacResultJson result) {
		this.result = result;
	}
}
