/*
 * Lists knowledge page categories, each with a label string and an int code from 1 to 9 in
 * declaration order, and finds a constant from either value by scanning values().
 */
package com.telvinix.warmtime.constant;

public enum KnowledgePageTypeEnum {

	WX_Square_Dance("广场舞资讯", 1),
	WX_Health_Information("养生资讯", 2),
	WX_Child_Care_Information("育儿资讯", 3),
	WX_Physical_Examination("温馨体检", 4),
	WX_Travel_Information("温馨旅游", 5),
	WX_Merchant_Discount("商家优惠", 6),
	WX_Community_Service("社区服务", 7),
	WX_Convenient_Information("便民信息", 8),
	WX_Hospital_Information("医院信息", 9),
	;
	
	
	KnowledgePageTypeEnum(String strValue, int intValue) {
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
	
	
	
	/**
	 * Returns null for any code outside 1 to 9, including 0, so callers must check the result
	 * before using it.
	 */
	public static KnowledgePageTypeEnum getEnumByInt(int intNumber) {
		for(KnowledgePageTypeEnum c : values()) {
			if (intNumber == c.intValue) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * Matches labels exactly with equals; a null argument throws.
	 */
	public static KnowledgePageTypeEnum getEnumByStr(String strNumber) {
		for(KnowledgePageTypeEnum c : values()) {
			if (strNumber.equals(c.strValue)) {
				return c;
			}
		}
		return null;
	}
	
}
