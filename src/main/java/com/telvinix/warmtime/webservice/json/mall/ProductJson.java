/*
 * Describes one product of the points mall as plain fields with a getter and a setter each.
 * ProductOrderJson extends it, so an order carries every product field beside its own delivery
 * fields. No setter checks its value: strings may be null and the price may be zero or negative.
 */
package com.telvinix.warmtime.webservice.json.mall;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

/**
 * 积分商品; product_price is in points, product_img a server-relative path.
 */
public class ProductJson extends BaseObjectJson {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until it is set, so an unset id cannot be told apart from an id of 0.
	 */
	private int product_id;
	private int product_type;
	private String product_name;
	private String product_desc;
	private String product_img;
	/**
	 * A double, so a price can hold fractions of a point; a product that was never priced reads
	 * 0.0.
	 */
	private double product_price;// 兑换积分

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
}
