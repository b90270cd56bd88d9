/*
 * JAX-RS interface for general app endpoints under /api. It covers customer show and modify, the
 * client version check, image file deletion, weather by city, almanac by date, ads by page type
 * and the home recommendation feed, all POST with JSON bodies.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.telvinix.warmtime.webservice.json.HomeRecommendJson;
import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.json.calendar.AlmanacJson;
import com.telvinix.warmtime.webservice.json.weather.WeatherJson;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
@Path("/api")
public interface HomeRest {

	/**
	 * 根据客户编号获取客户
	 *
	 * @param getCustomer
	 *            请求对象
	 * @return
	 */
	@POST
	@Path("/Customer/Show")
	MispBaseRspJson getCustomer(final MispBaseReqJson getCustomer);

	/**
	 * 编辑客户
	 *
	 * @param editCustomer
	 *            请求对象
	 * @return
	 */
	@POST
	@Path("/Customer/Modify")
	MispBaseRspJson modifyCustomer(final MispBaseReqJson editCustomer);

	// Returns the framework's ClientVersionJson for version information sent as a single String.
	@POST
	@Path("/clientversion/get")
	MispBaseRspJson<ClientVersionJson> getNewVersion(final MispBaseReqJson<String> versionInfo);

	// Like the two customer calls above, this uses raw MispBaseReqJson and MispBaseRspJson, so the
	// payload type is not checked at compile time.
	@POST
	@Path("/MispFile/ImgDelete")
	MispBaseRspJson deleteFile(final MispBaseReqJson deleteFile);

	// The city arrives as one String, and the reply is a WeatherJson carrying its error code,
	// status, date and result list.
	@POST
	@Path("/weather/city/get")
	MispBaseRspJson<WeatherJson> getWeatherByCityId(final MispBaseReqJson<String> getInit);
	
	@POST
	@Path("/almanac/date/get")
	MispBaseRspJson<AlmanacJson> getAlmanacByDate(final MispBaseReqJson<String> getAlmanac);
	
	// Ads for the given page type come back as a MispPageDataJson page of AdJson.
	@POST
	@Path("/ads/pagetype/get")
	MispBaseRspJson<MispPageDataJson<AdJson>> getAdsByPageType(final MispBaseReqJson<String> getAds);

	// The home feed: recent activities and knowledge, as many of each as the page size.
	@POST
	@Path("/home/recommend/get")
	MispBaseRspJson<HomeRecommendJson> getHomeRecommend(final MispBaseReqJson<String> getHomeRecommend);
}
