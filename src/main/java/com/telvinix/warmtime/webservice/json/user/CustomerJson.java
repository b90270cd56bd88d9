/*
 * Adds no fields or methods; everything it serializes comes from BaseObjectJson.
 */
package com.telvinix.warmtime.webservice.json.user;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

/**
 * 住户; AppCache keeps it in SharedPreUtil only.
 */
public class CustomerJson extends BaseObjectJson {
	private static final long serialVersionUID = 1L;
}
