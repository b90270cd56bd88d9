/*
 * Codes video handling states from 0 to 4, with success as 0, and gives each a string key. A
 * constant can be resolved from either form, and null is returned when nothing matches.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 视频的code类型
 */
public enum QiniuVideoCodeEnum {

    Code_Success("code_success", 0),
    /**
     * The string key here, and on Code_Nofify_Submit_Fail, differs from the constant name.
     * getEnumByStr therefore needs the key text, for example "code_wait_handle", not the name.
     */
    Code_Wait("code_wait_handle", 1),
    Code_Handling("code_handling", 2),
    Code_Handle_Fail("code_handle_fail", 3),
    Code_Nofify_Submit_Fail("code_notify_submit_fail", 4);

    private String strValue;
    private int intValue;

    private QiniuVideoCodeEnum(String strValue, int intValue) {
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
     * Because success is 0, a returned null rather than Code_Success is the only sign of an
     * unknown code.
     */
    public static QiniuVideoCodeEnum getEnumByInt(int intValue) {
        for (QiniuVideoCodeEnum c : QiniuVideoCodeEnum.values()) {
            if (intValue == c.intValue) {

                return c;
            }
        }
        return null;

    }

    /**
     * A null key throws NullPointerException, since equals is called on the argument.
     */
    public static QiniuVideoCodeEnum getEnumByStr(String strValue) {
        for (QiniuVideoCodeEnum c : QiniuVideoCodeEnum.values()) {
            if (strValue.equals(c.strValue)) {

                return c;
            }
        }
        return null;

    }
}
