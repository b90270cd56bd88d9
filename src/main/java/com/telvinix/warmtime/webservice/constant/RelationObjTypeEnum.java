/*
 * Distinguishes whether the object of a relation is a user (1) or a group (2). Each has a string
 * key, and a lookup is provided from the int code only.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * r_obj_type_user是与user的R关系
 * r_obj_type_group是与Group的R关系
 *
 */
public enum RelationObjTypeEnum {
    R_OBJ_TYPE_USER(1, "r_obj_type_user"),
    R_OBJ_TYPE_GROUP(2, "r_obj_type_group");//组群关系

    private int intValue;
    private String strValue;

    private RelationObjTypeEnum(int intValue, String strValue) {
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
     * Returns null for any code other than 1 or 2.
     */
    public static RelationObjTypeEnum getEnumByInt(int intValue) {
        for (RelationObjTypeEnum c : RelationObjTypeEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }
}
