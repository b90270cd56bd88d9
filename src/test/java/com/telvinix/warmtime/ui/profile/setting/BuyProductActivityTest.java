/*
 * Redeems points in the points shop. Each test gets 5 points through a server-side check-in and
 * opens the shop tab through IntegShopTabbarActivity.jump. It then taps "buy" on the first of four
 * products and fills in BuyProductActivity. Redeeming takes the balance from 5 to 0 in both the
 * app cache and the server and lists one submitted order. A user with no nickname gets the
 * recipient's name as nickname, and an empty address stops the order before the confirmation
 * dialog.
 */
package com.telvinix.warmtime.ui.profile.setting;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.weltavex.misp.service.MemoryCache;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.IntegShop.IntegShopTabbarActivity;
import com.telvinix.warmtime.ui.IntegShop.ShopFragment;
import com.telvinix.warmtime.ui.profile.ProfileActivity;
import com.telvinix.warmtime.webservice.json.UserJson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyProductActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/**
	 * Set by buy() and read afterwards by the tests for the balance label and the orders tab.
	 */
	private IntegShopTabbarActivity shop;

	/**
	 * Builds a fresh row view through the adapter rather than taking a laid-out child, so it works
	 * even when the list has not drawn its rows.
	 */
	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, (ViewGroup) list);
	}

	/**
	 * A user with the 5 points of a sign-in in the points shop as MainActivity opens it, on the shop
	 * tab; the buy screen of its first product (the shop lists four).
	 */
	private BuyProductActivity buy(String phone) throws Exception {
		server.loggedIn(phone);
		// The check-in gives the 5 points that the first product costs.
		server.post("/users/checkin", MemoryCache.getToken(), null);
		// ShopFragment with 1 opens the tab host on its shop tab.
		IntegShopTabbarActivity.jump(launcher(), ShopFragment.class, 1);
		shop = next(IntegShopTabbarActivity.class);
		AdapterView<?> products = (AdapterView<?>) shop.findViewById(R.id.shop_GridView);
		// Products load asynchronously; the shop lists exactly four.
		waitFor("the products", () -> products.getAdapter().getCount() == 4);
		assertEquals("环保购物袋", text(row(products, 0), R.id.integshop_listview_item_name));
		row(products, 0).findViewById(R.id.integshop_listview_item_buy).performClick();
		return next(BuyProductActivity.class);
	}

	/** Delivery to 王大爷 at 幸福路8号, confirmed; the order is made. */
	private static void redeem(BuyProductActivity buy) {
		((EditText) buy.findViewById(R.id.buy_product_address)).setText("幸福路8号");
		((EditText) buy.findViewById(R.id.buy_product_name)).setText("王大爷");
		// Submit opens a confirmation dialog, and the order is made only once its positive button
		// is clicked.
		buy.findViewById(R.id.buy_product_submit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toastIs("生成订单成功！请等待查收");
	}

	@Test
	public void redeemsAProductWithADeliveryAddress() throws Exception {
		BuyProductActivity buy = buy("13800001331");
		// The shop screen shows the 5-point balance before anything is spent.
		waitFor("the balance", () -> "5积分".equals(text(shop, R.id.shop_tv_intger)));
		// The phone field is prefilled with the login phone number.
		assertEquals("13800001331", text(buy, R.id.buy_product_phoneNum));
		redeem(buy);
		// 5 − 5 = 0 in both the cached user and the server, so the first product costs the whole
		// balance.
		assertEquals(0, AppCache.getInstance().getUser().getUser_integral());
		assertEquals(0, server.user().getUser_integral());

		// the orders tab lists it
		((ViewGroup) shop.findViewById(R.id.tabbar_layout)).getChildAt(1).performClick();
		AdapterView<?> orders = (AdapterView<?>) shop.findViewById(R.id.order_listview);
		waitFor("the order", () -> orders.getAdapter().getCount() == 1);
		// The order row shows the product's longer detail text rather than its shop name.
		assertEquals("可折叠环保购物袋", text(row(orders, 0), R.id.listview_order_tv_detail));
		assertEquals("已提交", text(row(orders, 0), R.id.listview_order_tv_state));
		assertEquals("0积分", text(shop, R.id.order_tv_intger));
	}

	/** A user without a nickname: the recipient's name becomes the nickname, not the ID card number. */
	@Test
	public void theRecipientBecomesTheMissingNickname() throws Exception {
		// The nickname is cleared on the server through the user update call before the shop is
		// opened.
		server.loggedIn("13800001333");
		UserJson nameless = server.user();
		nameless.setUser_nickname(null);
		server.post("/users/update", MemoryCache.getToken(), nameless);
		// buy() logs in again, so the app caches the user without a nickname.
		BuyProductActivity buy = buy("13800001333");
		redeem(buy);
		waitFor("the nickname", () -> "王大爷".equals(AppCache.getInstance().getUser().getUser_nickname()));
		assertEquals("王大爷", text(Robolectric.buildActivity(ProfileActivity.class).create().get(), R.id.profile_tv_nickname));
		assertEquals("王大爷", server.user().getUser_nickname());
		// Only the nickname takes the recipient's name; the ID card field stays null.
		assertNull(server.user().getUser_idcard());
	}

	@Test
	public void anEmptyAddressIsRefused() throws Exception {
		BuyProductActivity buy = buy("13800001332");
		((EditText) buy.findViewById(R.id.buy_product_name)).setText("王大爷");
		// With the address empty, submit shows a toast instead of the confirmation dialog.
		buy.findViewById(R.id.buy_product_submit).performClick();
		assertEquals("收货地址不能为空！", ShadowToast.getTextOfLatestToast());
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Any dialog still latest must not be the order confirmation.
		assertNotEquals("订单确认", shadowOf(latest).getTitle());
		// No points were spent.
		assertEquals(5, server.user().getUser_integral());
	}
}
