/*
 * Inherits every product field and accessor from ProductJson and adds the buyer and delivery data.
 * One object therefore serializes the product as bought next to the order's own fields. Every
 * field is plain and unchecked.
 */
package com.telvinix.warmtime.webservice.json.mall;

/**
 * 积分商城订单: the product as bought, the delivery details and the order status
 * (MyConstants.Product_Order_Created/Delivered/Ended).
 */
public class ProductOrderJson extends ProductJson {
	private static final long serialVersionUID = 1L;

	/**
	 * The buying user's id; it reads 0 until it is set.
	 */
	private int owner_user_id;
	private String delivery_addr;// 收货地址
	private String delivery_user_name;// 收货人
	private String delivery_user_mobilephone;// 收货人电话
	/**
	 * Holds one of the status constants named in the class comment as a raw int. The setter
	 * accepts any int, and a fresh order reads 0 until a status is set.
	 */
	private int order_status;// 订单状态

	public int getOwner_user_id() {
		return owner_user_id;
	}

	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}

	public String getDelivery_addr() {
		return delivery_addr;
	}

	public void setDelivery_addr(String delivery_addr) {
		this.delivery_addr = delivery_addr;
	}

	public String getDelivery_user_name() {
		return delivery_user_name;
	}

	public void setDelivery_user_name(String delivery_user_name) {
		this.delivery_user_name = delivery_user_name;
	}

	public String getDelivery_user_mobilephone() {
		return delivery_user_mobilephone;
	}

	public void setDelivery_user_mobilephone(String delivery_user_mobilephone) {
		this.delivery_user_mobilephone = delivery_user_mobilephone;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}
}
