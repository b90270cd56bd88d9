/*
 * Maps four cities to a display name and an int code from 1 to 4, with lookups in both directions
 * that return null when nothing matches.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * <p/>
 * 位置的信息
 */
public enum CityEnum {
    City_Guangdong_Shenzhen("深圳", 1),
    City_Guangdong_Guangzhou("广州", 2),
    City_Beijing("北京", 3),
    City_Shanghai("上海", 4);

    private String strValue;
    private int intValue;

    private CityEnum(String strValue, int intValue) {
        this.strValue = strValue;
        this.intValue = intValue;
    }

    public String getStrValue() {
        return strValue;
    }

    /**
     * Changes the value on the single shared constant, which also changes what getEnumByStr
     * matches for it.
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

    /**
     * Scans all constants in declaration order and returns the first whose code matches; 0 or 5,
     * for example, yields null.
     */
    public static CityEnum getEnumByInt(int intValue) {
        for (CityEnum c : CityEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }

    /**
     * Compares with equals on the argument, so a null argument throws NullPointerException rather
     * than returning null.
     */
    public static CityEnum getEnumByStr(String strValue) {
        for (CityEnum c : CityEnum.values()) {
            if (strValue.equals(c.strValue)) {
                return c;
            }
        }
        return null;

    }
}
