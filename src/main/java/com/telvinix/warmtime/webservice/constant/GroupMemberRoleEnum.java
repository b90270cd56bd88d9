/*
 * Defines three group member roles with codes 1 to 3 and string keys. The constructor takes the
 * code first, and only a lookup from code to constant is provided.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 组群成员角色描述
 *
 */
public enum GroupMemberRoleEnum {
    Group_Member_Role_Owner(1, "gr_member_role_owner"),//组群创建人
    Group_Member_Role_Manager(2, "gr_member_role_manager"),//组群管理人
    Group_Member_Role_General(3, "gr_member_role_general");//组群普通用户

    private int intValue;
    private String strValue;

    private GroupMemberRoleEnum(int intValue, String strValue) {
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
     * Returns the role whose code equals the argument, or null for any value outside 1 to 3, such
     * as 0.
     */
    public static GroupMemberRoleEnum getEnumByInt(int intValue) {
        for (GroupMemberRoleEnum c : GroupMemberRoleEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }
}
