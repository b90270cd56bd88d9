/*
 * Serializable record of one points change built on BaseObjectJson. It holds the reason text, the
 * integer change amount and a description, each behind a plain getter and setter with no checks.
 */
package com.telvinix.warmtime.webservice.json.user;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

/**
 * 积分
 * 
 */
public class IntegralJson extends BaseObjectJson {
	private static final long serialVersionUID = 1L;

	private String operation_content;// 积分变化原因
	/**
	 * A primitive int, so it reads 0 until set and cannot be null, unlike the two String fields
	 * beside it.
	 */
	private int operation_integral;// 积分变化值
	private String operation_desc;// 积分描述

	public String getOperation_content() {
		return operation_content;
	}

	public void setOperation_content(String operation_content) {
		this.operation_content = operation_content;
	}
	
	public int getOperation_integral() {
		return operation_integral;
	}

	public void setOperation_integral(int operation_integral) {
		this.operation_integral = operation_integral;
	}

	public String getOperation_desc() {
		return operation_desc;
	}

	public void setOperation_desc(String operation_desc) {
		this.operation_desc = operation_desc;
	}
}
