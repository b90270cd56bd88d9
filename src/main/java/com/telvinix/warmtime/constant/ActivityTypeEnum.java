/*
 * Maps activity types to a label string and an int code, with linear lookups from either value
 * back to the constant. Declaration order is VOTE, ORDER, VIEW, so ORDER's code 2 is checked
 * before VIEW's 1.
 */
package com.telvinix.warmtime.constant;

public enum ActivityTypeEnum {
	
	VOTE("投票类", 0),
	ORDER("预约类", 2),
	VIEW("查看类", 1),
	;
	
	
	ActivityTypeEnum(String strValue,int intValue) {
		this.strValue = strValue;
		this.intValue = intValue;
	}
	
	
	
	public String getStrValue() {
		return strValue;
	}

	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}



	public int getIntValue() {
		return intValue;
	}



	public void setIntValue(int intValue) {
		this.intValue = intValue;
	}



	private String strValue;
	
	private int intValue;
	
	
	
	public static ActivityTypeEnum getEnumByInt(int intNumber) {
		for(ActivityTypeEnum c : values()) {
			if (intNumber == c.intValue) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * Returns null for an unknown label, and a null argument throws NullPointerException from the
	 * equals call.
	 */
	public static  ActivityTypeEnum getEnumByStr(String strNumber) {
		for(ActivityTypeEnum c : values()) {
			if (strNumber.equals(c.strValue)) {
				return c;
			}
		}
		return null;
	}
	
}
