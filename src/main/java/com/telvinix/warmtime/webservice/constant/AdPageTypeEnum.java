/*
 * Pages that carry ads: main, activity and knowledge, coded 0 to 2. These are the same digits that
 * MyConstants holds as strings in HomeType, ActivityType and KnowledgeType. Each constant can be
 * looked up by its code or its text key.
 */
package com.telvinix.warmtime.webservice.constant;

public enum AdPageTypeEnum {

	Ad_Page_Type_Main("ad_page_type_main",0),
	Ad_Page_Type_Activity("ad_page_type_activity",1),
	/**
	 * This key has a capital T, so getEnumByStr matches only ad_page_Type_knowledge spelled
	 * exactly that way.
	 */
	Ad_Page_Type_Knowledge("ad_page_Type_knowledge",2);
	
	private AdPageTypeEnum(String strValue,int intValue){
		this.strValue=strValue;
		this.intValue=intValue;
	}
	
	private String strValue;
	
	private int intValue;
	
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

	/**
	 * Code 0 maps to Ad_Page_Type_Main, so 0 cannot serve as a "no value" marker here. Unknown
	 * codes still return null.
	 */
	public static AdPageTypeEnum getEnumByInt(int value){
		AdPageTypeEnum c = null;
		for(AdPageTypeEnum e : AdPageTypeEnum.values()){
			if(value==e.getIntValue()){
				c=e;
				break;
			}
		}
		return c;
	}
	
	/**
	 * A null argument throws NullPointerException; an unmatched key returns null.
	 */
	public static AdPageTypeEnum getEnumByStr(String value){
		AdPageTypeEnum c = null;
		for(AdPageTypeEnum e : AdPageTypeEnum.values()){
			if(value.equals(e.getStrValue())){
				c=e;
				break;
			}
		}
		return c;
	}
	
	
}
