package com.telvinix.warmtime.webservice.json.mall;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

/**
 * 积分商城订单: the product as bought, the delivery details and the order status
 * (MyConstants.Product_Order_Created/Delivered/Ended).
 */
public class ProductOrderJson extends BaseObjectJson {
	private static final long serialVersionUID = 1L;

	private int owner_user_id;
	private int product_id;
	private int product_type;
	private String product_name;
	private String product_desc;
	private String product_img;
	private double product_price;
	private String delivery_addr;// 收货地址
	private String delivery_user_name;// 收货人
	private String delivery_user_mobilephone;// 收货人电话
	private int order_status;// 订单状态

	public int getOwner_user_id() {
		return owner_user_id;
	}

	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public String getProduct_img() {
		return product_img;
	}

	public void setProduct_img(String product_img) {
		this.product_img = product_img;
	}

	public double getProduct_price() {
		return product_price;
	}

	public void setProduct_price(double product_price) {
		this.product_price = product_price;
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
