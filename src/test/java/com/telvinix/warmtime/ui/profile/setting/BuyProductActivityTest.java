package com.telvinix.warmtime.ui.profile.setting;

import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.login;
import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.serverUser;
import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.IntegShop.IntegShopTabbarActivity;
import com.telvinix.warmtime.ui.IntegShop.ShopFragment;

import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuyProductActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private static Callable<Boolean> filled(final AdapterView<?> list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == count;
			}
		};
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, (ViewGroup) list);
	}

	/** The points shop as MainActivity opens it, on the shop tab. */
	private static IntegShopTabbarActivity openShop() {
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		IntegShopTabbarActivity.jump(main, ShopFragment.class, 1);
		return Robolectric.buildActivity(IntegShopTabbarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void redeemsAProductWithADeliveryAddress() throws Exception {
		String token = login(server, "13800001331");
		server.post("/users/checkin", token, null);
		IntegShopTabbarActivity shop = openShop();
		final TextView balance = (TextView) shop.findViewById(R.id.shop_tv_intger);
		AdapterView<?> products = (AdapterView<?>) shop.findViewById(R.id.shop_GridView);
		waitUntil(filled(products, 4));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "5积分".equals(balance.getText().toString());
			}
		});
		View bag = row(products, 0);
		assertEquals("环保购物袋", ((TextView) bag.findViewById(R.id.integshop_listview_item_name)).getText().toString());
		bag.findViewById(R.id.integshop_listview_item_buy).performClick();

		BuyProductActivity buy = Robolectric.buildActivity(BuyProductActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
		assertEquals("13800001331", ((EditText) buy.findViewById(R.id.buy_product_phoneNum)).getText().toString());
		((EditText) buy.findViewById(R.id.buy_product_address)).setText("幸福路8号");
		((EditText) buy.findViewById(R.id.buy_product_name)).setText("王大爷");
		buy.findViewById(R.id.buy_product_submit).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(toast("生成订单成功！请等待查收"));
		assertEquals(0, AppCache.getInstance().getUser().getUser_integral());
		assertEquals(0, serverUser(server, token).getUser_integral());

		// the orders tab lists it
		((ViewGroup) shop.findViewById(R.id.tabbar_layout)).getChildAt(1).performClick();
		AdapterView<?> orders = (AdapterView<?>) shop.findViewById(R.id.order_listview);
		waitUntil(filled(orders, 1));
		View order = row(orders, 0);
		assertEquals("可折叠环保购物袋", ((TextView) order.findViewById(R.id.listview_order_tv_detail)).getText().toString());
		assertEquals("已提交", ((TextView) order.findViewById(R.id.listview_order_tv_state)).getText().toString());
		assertEquals("0积分", ((TextView) shop.findViewById(R.id.order_tv_intger)).getText().toString());
	}

	@Test
	public void anEmptyAddressIsRefused() throws Exception {
		String token = login(server, "13800001332");
		server.post("/users/checkin", token, null);
		IntegShopTabbarActivity shop = openShop();
		AdapterView<?> products = (AdapterView<?>) shop.findViewById(R.id.shop_GridView);
		waitUntil(filled(products, 4));
		row(products, 0).findViewById(R.id.integshop_listview_item_buy).performClick();

		BuyProductActivity buy = Robolectric.buildActivity(BuyProductActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
		((EditText) buy.findViewById(R.id.buy_product_name)).setText("王大爷");
		buy.findViewById(R.id.buy_product_submit).performClick();
		assertEquals("收货地址不能为空！", ShadowToast.getTextOfLatestToast());
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		assertNotEquals("订单确认", shadowOf(latest).getTitle());
		assertEquals(5, serverUser(server, token).getUser_integral());
	}
}
