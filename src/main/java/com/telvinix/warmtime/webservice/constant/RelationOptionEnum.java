/*
 * Codes relation actions from 0 to 6, where 0 is no action. Codes 1 to 3 cover an invitation and
 * its accept or refuse, and 4 to 6 cover an application and its agree or reject. Lookups by code
 * or by string key return null when nothing matches.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 好友操作状态的描述
 *
 *
 */
public enum RelationOptionEnum {
    R_Option_Null("r_option_null", 0),//无操作
    /**
     * The string key is "r_option_wait", so getEnumByStr finds this constant by that text and not
     * by "r_option_invite".
     */
    R_Option_Invite("r_option_wait", 1),//邀请
    R_Option_Accept("r_option_accept", 2),//同意邀请
    R_Option_Refuse("r_option_refuse", 3),//拒绝邀请
    R_Option_Apply("r_option_apply", 4),//申请组群
    R_Option_Agree("r_option_agree", 5),//同意申请
    R_Option_Reject("r_option_reject", 6);//拒绝申请

    private String strValue;
    private int intValue;

    private RelationOptionEnum(String strValue, int intValue) {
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

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    /**
     * A scan over all seven constants; 0 resolves to R_Option_Null rather than to null.
     */
    public static RelationOptionEnum getEnumByInt(int intValue) {
        for (RelationOptionEnum c : RelationOptionEnum.values()) {
            if (intValue == c.intValue) {

                return c;
            }
        }
        return null;

    }

    /**
     * A null key throws NullPointerException.
     */
    public static RelationOptionEnum getEnumByStr(String strValue) {
        for (RelationOptionEnum c : RelationOptionEnum.values()) {
            if (strValue.equals(c.strValue)) {

                return c;
            }
        }
        return null;

    }
}
