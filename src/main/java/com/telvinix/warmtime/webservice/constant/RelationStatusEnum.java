/*
 * Codes relation states from 0 to 12 with string keys and converts a code back to a state,
 * returning null outside that range. Apart from 0, the states come in pairs: each odd code is an
 * -ING state and the following even code is the matching -ED state. For example, 7 is APPLYING and
 * 8 is APPLYED.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 对于关系状态的描述
 *
 *
 */
public enum RelationStatusEnum {
    /**
     * Code 0 is a real state, so it must not be confused with a missing value.
     */
    R_STATUS_NULL(0, "r_status_null"),//两者都无关系
    R_STATUS_INVITING(1, "r_status_inviting"),//我发起邀对方为好友
    R_STATUS_INVITED(2, "r_status_invited"),//对方邀我为好友
    R_STATUS_REFUSING(3, "r_status_refusing"),//我拒绝对方邀请
    R_STATUS_REFUSED(4, "r_status_refused"),//对方拒绝我邀请
    R_STATUS_AGREEING_INVITE(5, "r_status_agreeing_invite"),//我同意对方的邀请
    R_STATUS_AGREED_INVITE(6, "r_status_agreed_invite"),//对方同意我的邀请
    R_STATUS_APPLYING(7, "r_status_applying"),//我申请加入群
    R_STATUS_APPLYED(8, "r_status_applyed"),//对方请求加入群
    R_STATUS_REJUCTING(9, "r_status_rejucting"),//我拒绝对方申请
    R_STATUS_REJUCTED(10, "r_status_rejucted"),//对方拒绝我申请
    R_STATUS_AGREEING_APPLY(11, "r_status_agreeing_apply"),//我同意对方申请
    R_STATUS_AGREED_APPLY(12, "r_status_agreed_apply");//对方同意我申请

    private int intValue;
    private String strValue;

    private RelationStatusEnum(int intValue, String strValue) {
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
     * Linear scan over all thirteen states in declaration order; -1 or 13 gives null.
     */
    public static RelationStatusEnum getEnumByInt(int intValue) {
        for (RelationStatusEnum c : RelationStatusEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }
}
