/*
 * Codes the kinds of object an operation targets as a string and an int from 1 to 3, with lookups
 * in either direction that return null on no match.
 */
package com.telvinix.warmtime.constant;

public enum OperateObjTypeEnum {
	
	Activity("activity", 1),
	Knowledge("Knowledge", 2),
	/**
	 * The string value here is "video", so getEnumByStr("video") returns Album.
	 */
	Album("video", 3),
	;
	
	
	OperateObjTypeEnum(String strValue, int intValue) {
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
	
	
	
	public static OperateObjTypeEnum getEnumByInt(int intNumber) {
		for(OperateObjTypeEnum c : values()) {
			if (intNumber == c.intValue) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * The match is case-sensitive: "knowledge" gives null, only "Knowledge" matches.
	 */
	public static OperateObjTypeEnum getEnumByStr(String strNumber) {
		for(OperateObjTypeEnum c : values()) {
			if (strNumber.equals(c.strValue)) {
				return c;
			}
		}
		return null;
	}
	
}
