/*
 * Holds the creation and last-update times shared by the JSON beans; subclasses add their own
 * fields and serialVersionUID.
 */
package com.telvinix.warmtime.webservice.json;

import java.io.Serializable;
import java.util.Date;

/**
 * Base of the JSON beans: Serializable, so they go into Intents and SharedPreUtil, and the record
 * times the server stamps. Dates travel as Jackson writes them (epoch millis).
 */
public class BaseObjectJson implements Serializable {
	/**
	 * A fixed id lets serialized copies still be read after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private Date create_ts;
	private Date update_ts;

	public Date getCreate_ts() {
		return create_ts;
	}

	public void setCreate_ts(Date create_ts) {
		this.create_ts = create_ts;
	}

	public Date getUpdate_ts() {
		return update_ts;
	}

	public void setUpdate_ts(Date update_ts) {
		this.update_ts = update_ts;
	}
}
