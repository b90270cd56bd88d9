/*
 * Version status as a string and int pair, NORMAL 0 and MUST 1, with lookups that scan values()
 * and return null when nothing matches.
 */
package com.telvinix.warmtime.constant;

public enum VersionStatusEnum {
	
	NORMAL("normal", 0),
	MUST("must", 1),
	;
	
	
	VersionStatusEnum(String strValue,int intValue) {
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



	/**
	 * Changes the shared constant for the whole process, including what getEnumByInt compares
	 * against.
	 */
	public void setIntValue(int intValue) {
		this.intValue = intValue;
	}



	private String strValue;
	
	private int intValue;
	
	
	
	public static VersionStatusEnum getEnumByInt(int intNumber) {
		for(VersionStatusEnum c : values()) {
			if (intNumber == c.intValue) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * Case-sensitive, so "Must" gives null; a null argument throws NullPointerException.
	 */
	public static VersionStatusEnum getEnumByStr(String strNumber) {
		for(VersionStatusEnum c : values()) {
			if (strNumber.equals(c.strValue)) {
				return c;
			}
		}
		return null;
	}
	
}
