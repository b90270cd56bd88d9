/*
 * Numbers eleven knowledge page categories from 1 to 11, each paired with a Chinese display name.
 * A category can be resolved from either the number or the exact name, with null returned when
 * nothing matches.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 知识库页面分类的规定
 *
 */
public enum KnowledgePageTypeEnum {
    WX_Square_Dance("广场舞资讯", 1),
    WX_Health_Information("养生资讯", 2),
    WX_Child_Care_Information("育儿资讯", 3),
    WX_Physical_Examination("温馨体检", 4),
    WX_Travel_Information("温馨旅游", 5),
    WX_Merchant_Discount("商家优惠", 6),
    WX_Community_Service("社区服务", 7),
    WX_Hospital_Information("医院信息", 8),
    WX_Convenient_Information("便民信息", 9),
    WX_Surround_Traffic("周边交通", 10),
    WX_Taxi_Booking("打车预约", 11);

    private String strValue;
    private int intValue;

    private KnowledgePageTypeEnum(String strValue, int intValue) {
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
     * Changing the code here changes what getEnumByInt matches for this category.
     */
    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Linear scan in declaration order, so a code outside 1 to 11, such as 0, returns null.
     */
    public static KnowledgePageTypeEnum getEnumByInt(int intValue) {
        for (KnowledgePageTypeEnum c : KnowledgePageTypeEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }

    /**
     * The argument must equal a display name exactly, character for character; a null argument
     * throws NullPointerException.
     */
    public static KnowledgePageTypeEnum getEnumByStr(String strValue) {
        for (KnowledgePageTypeEnum c : KnowledgePageTypeEnum.values()) {
            if (strValue.equals(c.strValue)) {
                return c;
            }
        }
        return null;
    }
}
