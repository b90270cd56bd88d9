/*
 * JAX-RS interface for the mall: a paged product list, a paged list of a user's product orders,
 * and order creation. Each is a POST with MispBaseReqJson in and MispBaseRspJson out.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.mall.ProductJson;
import com.telvinix.warmtime.webservice.json.mall.ProductOrderJson;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Paths are appended to /api/mall, so order creation answers /api/mall/products/orders/create.
 * Only that call takes a full ProductOrderJson; the two listings take a String.
 */
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
@Path("/api/mall")
public interface MallRest {
	/**
	 * 获取商品列表
	 * 
	 * @param getProducts
	 * @return
	 */
	@POST
	@Path("/products/get")
	MispBaseRspJson<MispPageDataJson<ProductJson>> getProducts(final MispBaseReqJson<String> getProducts);

	/**
	 * 获取用户订单
	 * 
	 * @param getProductOrders
	 * @return
	 */
	@POST
	@Path("/products/orders/get")
	MispBaseRspJson<MispPageDataJson<ProductOrderJson>> getUserProductOrders(final MispBaseReqJson<String> getProductOrders);

	/**
	 * 创建商城订单
	 * 
	 * @param creatProductOrder
	 * @return
	 */
	@POST
	@Path("/products/orders/create")
	MispBaseRspJson<ProductOrderJson> creatProductOrder(final MispBaseReqJson<ProductOrderJson> creatProductOrder);

}
