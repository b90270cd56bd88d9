package com.telvinix.warmtime.webservice.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.json.mall.ProductOrderJson;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerJsonTest {

	@SuppressWarnings("unchecked")
	private static MispBaseRspJson<Object> reply(String json) {
		return JsonConvert.jsonToObject(json, MispBaseRspJson.class);
	}

	private static void assertHas(String json, String... parts) {
		for (String part : parts) {
			assertTrue(part + " in " + json, json.contains(part));
		}
	}

	@Test
	public void serverRepliesAndClientRequestsKeepSnakeCaseNamesAndDates() throws Exception {
		// a user as the server sends it: snake_case names, dates as epoch millis
		UserJson user = reply("{\"errorCode\":0,\"obj\":{\"user_id\":7,\"user_name\":\"u7\",\"im_register_id\":\"u7\","
				+ "\"user_nickname\":\"小明\",\"user_sex\":\"男\",\"user_integral\":120,\"is_checkin\":true,"
				+ "\"user_birthday\":631152000000,\"user_last_checkin_ts\":1700000000000,\"create_ts\":1600000000000,"
				+ "\"recommend_user_mobilephone\":\"13900000000\"}}").GetReqCommonField(UserJson.class);
		assertEquals(7, user.getUser_id());
		assertEquals("小明", user.getUser_nickname());
		assertEquals(120, user.getUser_integral());
		assertTrue(user.isIs_checkin());
		assertEquals(new Date(631152000000L), user.getUser_birthday());
		assertEquals(new Date(1700000000000L), user.getUser_last_checkin_ts());
		assertEquals(new Date(1600000000000L), user.getCreate_ts());
		assertEquals("13900000000", user.getRecommend_user_mobilephone());
		// and goes back out under the same names (updateUserInfo, the chat's "userInfo" attribute)
		assertHas(JsonConvert.ObjectToJson(user), "\"user_id\":7", "\"im_register_id\":\"u7\"", "\"is_checkin\":true",
				"\"user_birthday\":631152000000", "\"create_ts\":1600000000000");

		// an order request as the client sends it, read back the way a Jackson server reads it
		ProductOrderJson order = new ProductOrderJson();
		order.setOwner_user_id(7);
		order.setProduct_id(3);
		order.setProduct_price(50.0);
		order.setDelivery_addr("幸福路1号");
		order.setDelivery_user_name("小明");
		order.setDelivery_user_mobilephone("13800000000");
		MispBaseReqJson<ProductOrderJson> req = new MispBaseReqJson<ProductOrderJson>();
		req.setObj(order);
		String sent = JsonConvert.ObjectToJson(req);
		assertHas(sent, "\"owner_user_id\":7", "\"product_id\":3", "\"product_price\":50.0", "\"delivery_addr\":\"幸福路1号\"",
				"\"delivery_user_mobilephone\":\"13800000000\"", "\"order_status\":0");
		MispBaseReqJson<ProductOrderJson> received = JsonConvert.getMapper().readValue(sent,
				new TypeReference<MispBaseReqJson<ProductOrderJson>>() {});
		assertEquals("小明", received.getObj().getDelivery_user_name());
		assertEquals(50, (int) received.getObj().getProduct_price());
		// the order the server stores comes back with its status and time
		ProductOrderJson created = reply("{\"errorCode\":0,\"obj\":{\"owner_user_id\":7,\"product_desc\":\"保温杯\","
				+ "\"order_status\":1,\"create_ts\":1700000000000}}").GetReqCommonField(ProductOrderJson.class);
		assertEquals(1, created.getOrder_status());
		assertEquals("保温杯", created.getProduct_desc());
		assertEquals(new Date(1700000000000L), created.getCreate_ts());

		// a page of ads
		MispPageDataJson<AdJson> ads = reply("{\"errorCode\":0,\"obj\":{\"total\":1,\"rows\":[{\"ad_name\":\"健康讲座\","
				+ "\"ad_img\":\"upload/ad1.jpg\",\"ad_type\":2,\"ad_url\":\"5\",\"create_ts\":1600000000000}]}}")
				.GetReqCommonField(new TypeReference<MispPageDataJson<AdJson>>() {});
		AdJson ad = ads.getRows().get(0);
		assertEquals("健康讲座", ad.getAd_name());
		assertEquals("upload/ad1.jpg", ad.getAd_img());
		assertEquals(2, ad.getAd_type());
		assertEquals("5", ad.getAd_url());
		assertEquals(new Date(1600000000000L), ad.getCreate_ts());
	}
}
