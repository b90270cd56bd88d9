/*
 * Lists the product order statuses created (1), delivered (2) and ended (3), each with a string
 * key. Either form maps back to a status, or to null when unmatched. The codes rise in the order
 * the constants are declared.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 商品订单的状态
 *
 *
 */
public enum ProductOrderStatusEnum {
    Product_Order_Created("product_order_created", 1),//订单已经生成
    Product_Order_Delivered("product_order_delivered", 2),//订单准备发货
    Product_Order_Ended("product_order_ended", 3);//订单结束

    private String strValue;
    private int intValue;

    private ProductOrderStatusEnum(String strValue, int intValue) {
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
     * Scans the three statuses; a code such as 0 or 4 returns null, so callers must handle a
     * missing status.
     */
    public static ProductOrderStatusEnum getEnumByInt(int intValue) {
        for (ProductOrderStatusEnum c : ProductOrderStatusEnum.values()) {
            if (intValue == c.intValue) {
                return c;
            }
        }
        return null;

    }

    /**
     * Exact, case-sensitive match; a null key throws NullPointerException.
     */
    public static ProductOrderStatusEnum getEnumByStr(String strValue) {
        for (ProductOrderStatusEnum c : ProductOrderStatusEnum.values()) {
            if (strValue.equals(c.strValue)) {
                return c;
            }
        }
        return null;

    }
}
