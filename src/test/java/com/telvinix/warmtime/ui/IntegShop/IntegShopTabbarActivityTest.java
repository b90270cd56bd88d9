package com.telvinix.warmtime.ui.IntegShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.dao.SharedPreUtil;
import cn.weltavex.misp.service.MemoryCache;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.UserJson;

import org.codehaus.jackson.JsonNode;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tab host as MainActivity opens the points shop: one tab per fragment of IntegShopTabbarInfo,
 * labelled from the fragment, opened on the tab of the class given to jump, and a tap on a tab
 * shows that fragment in place of the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntegShopTabbarActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Before
	public void logIn() throws Exception {
		MemoryCache.setProgramName("WarmTimeSvc");
		MemoryCache.setServerIp("127.0.0.1");
		MemoryCache.setServerPort(String.valueOf(server.getPort()));
		SharedPreUtil.initSharedPreference(RuntimeEnvironment.getApplication());
		JsonNode login = server.login("13800000071");
		UserJson user = JsonConvert.getMapper().readValue(login, UserJson.class);
		AppCache.getInstance().update(login.get("token").getTextValue(), user);
	}

	@Test
	public void opensOnTheGivenTabAndSwitchesTabs() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		IntegShopTabbarActivity.jump(from, OrderFragment.class, 1);
		Intent started = shadowOf(from).getNextStartedActivity();
		IntegShopTabbarActivity host = Robolectric.buildActivity(IntegShopTabbarActivity.class, started).setup().get();

		assertEquals("积分商城", ((TextView) host.findViewById(R.id.misp_title_name)).getText().toString());
		ViewGroup tabbar = (ViewGroup) host.findViewById(R.id.tabbar_layout);
		assertEquals(2, tabbar.getChildCount());
		assertEquals("积分商城", ((TextView) tabbar.getChildAt(0).findViewById(R.id.textview)).getText().toString());
		assertEquals("我的订单", ((TextView) tabbar.getChildAt(1).findViewById(R.id.textview)).getText().toString());

		// the orders tab, as asked, and only its fragment is on screen
		assertTrue(tabbar.getChildAt(1).isSelected());
		assertFalse(tabbar.getChildAt(0).isSelected());
		assertNotNull(host.findViewById(R.id.order_listview));
		assertNull(host.findViewById(R.id.shop_GridView));

		tabbar.getChildAt(0).performClick();
		assertTrue(tabbar.getChildAt(0).isSelected());
		assertFalse(tabbar.getChildAt(1).isSelected());
		assertNotNull(host.findViewById(R.id.shop_GridView));
		assertNull(host.findViewById(R.id.order_listview));

		// back to the orders: the fragment's kept view comes back
		tabbar.getChildAt(1).performClick();
		assertNotNull(host.findViewById(R.id.order_listview));
		assertNull(host.findViewById(R.id.shop_GridView));
	}
}
