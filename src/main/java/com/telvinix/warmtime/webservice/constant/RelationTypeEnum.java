/*
 * Classifies a relation as a plain user relation (0), a friend (1) or a group (2), each with a
 * string key, and provides a lookup from the int code.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 好友关系及组群关系的描述
 *
 *
 */
public enum RelationTypeEnum {
    R_TYPE_USER(0, "r_type_user"),//单纯的是个人关系
    R_TYPE_FRIEND(1, "r_type_friend"),//好友关系
    R_TYPE_GROUP(2, "r_type_group");//组群关系

    private int intValue;
    private String strValue;

    private RelationTypeEnum(int intValue, String strValue) {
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
     * Returns null for codes outside 0 to 2, so 0 is a valid code here, not a missing value.
     */
    public static RelationTypeEnum getEnumByInt(int intValue) {
        for (RelationTypeEnum c : RelationTypeEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }
}
