/*
 * Codes the operations comment (1), like (2) and collection (3), each with a string key. A code or
 * key converts back to its constant, and anything else yields null.
 */
package com.telvinix.warmtime.webservice.constant;

public enum OperationTypeEnum {
	Oper_Type_Comment("oper_type_comment", 1), Oper_Type_Like(
			"oper_type_like", 2), Oper_Type_Collection(
			"oper_type_collection", 3);

	private String strValue;
	private int intValue;

	private OperationTypeEnum(String strValue, int intValue) {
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
	 * Changing the code here changes what getEnumByInt matches for this constant.
	 */
	public void setIntValue(int intValue) {
		this.intValue = intValue;
	}

	public static OperationTypeEnum getEnumByInt(int intValue) {
		for (OperationTypeEnum c : OperationTypeEnum.values()) {
			if (intValue == c.intValue) {
				return c;
			}
		}
		return null;

	}

	/**
	 * A null key throws NullPointerException, since equals is called on the argument.
	 */
	public static OperationTypeEnum getEnumByStr(String strValue) {
		for (OperationTypeEnum c : OperationTypeEnum.values()) {
			if (strValue.equals(c.strValue)) {
				return c;
			}
		}
		return null;

	}
}
