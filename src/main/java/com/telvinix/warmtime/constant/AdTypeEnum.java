/*
 * Maps ad types to a label string and an int code, 0 and 1, with linear lookups from either value
 * back to the constant.
 */
package com.telvinix.warmtime.constant;

public enum AdTypeEnum {
		
		Activity("活动类", 0),
		
        Knowledge("健康知识类", 1),
	;
		
		
		AdTypeEnum(String strValue,int intValue) {
			this.strValue = strValue;
			this.intValue = intValue;
		}
		
		
		
		public String getStrValue() {
			return strValue;
		}

		/**
		 * Setters change the shared constant itself, so every user and both lookups see the new
		 * value for the rest of the process.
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



		private String strValue;
		
		private int intValue;
		
		
		
		public static AdTypeEnum getEnumByInt(int intNumber) {
			for(AdTypeEnum c : values()) {
				if (intNumber == c.intValue) {
					return c;
				}
			}
			return null;
		}
		
		/**
		 * The match is exact and case-sensitive; a null argument throws.
		 */
		public static AdTypeEnum getEnumByStr(String strNumber) {
			for(AdTypeEnum c : values()) {
				if (strNumber.equals(c.strValue)) {
					return c;
				}
			}
			return null;
}
	}
