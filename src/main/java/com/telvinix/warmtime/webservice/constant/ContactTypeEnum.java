/*
 * Defines two contact marks, white with code 1 and black with code 2, each carrying a string key.
 * Either form can be resolved back to its constant, and an unknown value gives null.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 联系人的类型name
 *
 *
 */
public enum ContactTypeEnum {
    Contact_Type_White("contact_type_white", 1),// 这代表把这个mark为知己
    Contact_Type_Black("contact_type_black", 2);// 这代表把这个mark为不速之客

    private String strValue;
    private int intValue;

    private ContactTypeEnum(String strValue, int intValue) {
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

    /**
     * Linear scan over both constants; any code other than 1 or 2 gives null.
     */
    public static ContactTypeEnum getEnumByInt(int intValue) {
        for (ContactTypeEnum c : ContactTypeEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }

    /**
     * Matching is exact and case-sensitive through equals, and a null argument throws
     * NullPointerException.
     */
    public static ContactTypeEnum getEnumByStr(String strValue) {
        for (ContactTypeEnum c : ContactTypeEnum.values()) {
            if (strValue.equals(c.strValue)) {
                return c;
            }
        }
        return null;

    }
}
