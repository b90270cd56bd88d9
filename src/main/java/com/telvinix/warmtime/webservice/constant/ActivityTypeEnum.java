/*
 * Activity kinds: general, reservation and vote. Each holds a Chinese display label and a numeric
 * code from 1 to 3, and either one can be used to look up the constant.
 */
package com.telvinix.warmtime.webservice.constant;

public enum ActivityTypeEnum{
	Activity_Type_General("普通活动",1),//普通
	Activity_Type_Reservation("预约活动",2),//预约
	Activity_Type_Vote("投票活动",3);//投票
	
	
	private ActivityTypeEnum(String strValue,int intValue){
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
	 * Returns the first constant whose current code equals value, so 3 gives Activity_Type_Vote.
	 * Any other number returns null.
	 */
	public static ActivityTypeEnum getEnumByInt(int value){
		ActivityTypeEnum c = null;
		for(ActivityTypeEnum e : ActivityTypeEnum.values()){
			if(value==e.getIntValue()){
				c=e;
				break;
			}
		}
		return c;
	}
	
	/**
	 * Matches the label text, so 预约活动 gives Activity_Type_Reservation. A null argument throws
	 * NullPointerException.
	 */
	public static ActivityTypeEnum getEnumByStr(String value){
		ActivityTypeEnum c = null;
		for(ActivityTypeEnum e : ActivityTypeEnum.values()){
			if(value.equals(e.getStrValue())){
				c=e;
				break;
			}
		}
		return c;
	}
	
	
}
