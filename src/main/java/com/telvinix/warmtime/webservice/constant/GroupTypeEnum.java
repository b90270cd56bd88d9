/*
 * Defines public (1) and private (2) group types with string keys; a type can be resolved from its
 * int code only.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 群组相关定义
 *
 */
public enum GroupTypeEnum {
    GR_Type_Public("gr_type_public", 1),
    GR_Type_Private("gr_type_private", 2);

    private int intValue;
    private String strValue;

    private GroupTypeEnum(String strValue, int intValue) {
        this.intValue = intValue;
        this.strValue = strValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStrValue() {
        return strValue;
    }



    /**
     * Scans both constants in order and returns null when the code is neither 1 nor 2.
     */
    public static GroupTypeEnum getEnumByInt(int intValue) {
        for (GroupTypeEnum c : GroupTypeEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }
}
