/*
 * Two kinds of ad target, activity coded 1 and knowledge coded 2, each with a text key. Lookups
 * from a code or a key return null when nothing matches.
 */
package com.telvinix.warmtime.webservice.constant;

public enum AdTypeEnum{

	Ad_Type_Activity("ad_type_activity",1),
	Ad_Type_Knowledge("ad_type_knowledge",2);
	
	private AdTypeEnum(String strValue,int intValue){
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
	 * getEnumByInt(2) returns Ad_Type_Knowledge. The lookup reads current codes, which the setters
	 * can change at runtime.
	 */
	public static AdTypeEnum getEnumByInt(int value){
		AdTypeEnum c = null;
		for(AdTypeEnum e : AdTypeEnum.values()){
			if(value==e.getIntValue()){
				c=e;
				break;
			}
		}
		return c;
	}
	
	/**
	 * A null argument throws NullPointerException because equals is called on it.
	 */
	public static AdTypeEnum getEnumByStr(String value){
		AdTypeEnum c = null;
		for(AdTypeEnum e : AdTypeEnum.values()){
			if(value.equals(e.getStrValue())){
				c=e;
				break;
			}
		}
		return c;
	}
	
	
}
