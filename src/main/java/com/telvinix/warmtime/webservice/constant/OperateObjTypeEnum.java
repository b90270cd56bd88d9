/*
 * Identifies the kind of object an operation targets: activity (1), knowledge (2) or album (3).
 * Each kind has both an int code and a string key, and lookups from either form return null when
 * nothing matches.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 操作obj的类型
 *
 *
 */
public enum OperateObjTypeEnum {
    Oper_Obj_Activity("oper_obj_activity", 1),
    Oper_Obj_Knowledge("oper_obj_knowledge", 2),
    Oper_Obj_Album("oper_obj_album", 3);

    private String strValue;
    private int intValue;

    private OperateObjTypeEnum(String strValue, int intValue) {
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
     * Returns the first constant whose code equals the argument; only 1, 2 and 3 resolve.
     */
    public static OperateObjTypeEnum getEnumByInt(int intValue) {
        for (OperateObjTypeEnum c : OperateObjTypeEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }

    /**
     * Uses equals on the argument, so passing null throws NullPointerException instead of
     * returning null.
     */
    public static OperateObjTypeEnum getEnumByStr(String strValue) {
        for (OperateObjTypeEnum c : OperateObjTypeEnum.values()) {
            if (strValue.equals(c.strValue)) {
                return c;
            }
        }
        return null;

    }
}
