/*
 * Order states for an activity: created, signed in and ended, coded 1 to 3. Each pairs a text key
 * with a numeric code, and either one can be used to look up the constant.
 */
package com.telvinix.warmtime.webservice.constant;

public enum ActivityOrderStatusEnum {

	Activity_Order_Created("activity_order_created",1),
	Activity_Order_SignIn("activity_order_signin",2),
	Activity_Order_Ended("activity_order_ended",3);
	
	private ActivityOrderStatusEnum(String strValue,int intValue){
		this.strValue=strValue;
		this.intValue=intValue;
	}
	
	private String strValue;
	
	private int intValue;
	
	public String getStrValue() {
		return strValue;
	}

	/**
	 * The setters change the shared constant for the whole process. After setIntValue(9) on
	 * Activity_Order_Created, getEnumByInt(1) returns null.
	 */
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
	 * Scans values() in order. An unmatched code such as 0 returns null rather than throwing.
	 */
	public static ActivityOrderStatusEnum getEnumByInt(int value){
		ActivityOrderStatusEnum c = null;
		for(ActivityOrderStatusEnum e : ActivityOrderStatusEnum.values()){
			if(value==e.getIntValue()){
				c=e;
				break;
			}
		}
		return c;
	}
	
	/**
	 * Uses an exact, case-sensitive match called on the argument, so a null value throws
	 * NullPointerException.
	 */
	public static ActivityOrderStatusEnum getEnumByStr(String value){
		ActivityOrderStatusEnum c = null;
		for(ActivityOrderStatusEnum e : ActivityOrderStatusEnum.values()){
			if(value.equals(e.getStrValue())){
				c=e;
				break;
			}
		}
		return c;
	}
	
	
}
