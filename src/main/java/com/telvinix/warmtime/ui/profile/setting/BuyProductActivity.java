/*
 * Lets the user redeem one points-mall product, which arrives in the intent as the serializable
 * SELECT_ITEM extra. onCreate fills the product and delivery fields from that product and the
 * cached user. The submit button checks address, name and phone, then opens a confirm dialog.
 * Confirming sends a product order through the mall service. On success the cached user's points
 * drop by the product price, missing profile fields are filled from the order and sent to the
 * server, and the screen closes; a failed reply only shows the message.
 */
package com.telvinix.warmtime.ui.profile.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.mall.ProductJson;
import com.telvinix.warmtime.webservice.json.mall.ProductOrderJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

public class BuyProductActivity extends MispBaseActivtiy {

	/**
	 * Set in initRes from the intent. onCreate and the order listener use it without a null check,
	 * so the activity must be started with SELECT_ITEM, as jump does.
	 */
	private ProductJson product;

	/**
	 * Shown when the order is sent and dismissed first thing in the reply handler, so it closes on
	 * success and on failure alike.
	 */
	private ProgressDialog pd;
	private ImageView iv_img;

	private TextView tv_address;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_product_info;

	@Override
	public void initRes() {
		activityRes
				.setName(getResources().getString(R.string.wxsg_title_integshopbuy));
		activityRes.setAvtivityView(R.layout.activity_buy_product);
		activityRes.getButtonIDList().add(R.id.buy_product_submit);
		product = (ProductJson) this.getIntent().getSerializableExtra(
				"SELECT_ITEM");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tv_product_info = (TextView) this
				.findViewById(R.id.buy_product_productinfo);
		tv_address = (TextView) this.findViewById(R.id.buy_product_address);
		tv_name = (TextView) this.findViewById(R.id.buy_product_name);
		tv_phone = (TextView) this.findViewById(R.id.buy_product_phoneNum);

		iv_img = (ImageView) this.findViewById(R.id.buy_product_img);
		tv_product_info.setText(product.getProduct_name());
		TextView tv_price_one = (TextView) this
				.findViewById(R.id.buy_product_productprice);
		TextView tv_price_add = (TextView) this
				.findViewById(R.id.buy_product_productprice_add);
		TextView tv_productdetail = (TextView) this
				.findViewById(R.id.buy_product_productdetail);
		// The price is cast to int, dropping any fraction, so 150.8 shows as 150积分; both price
		// fields show the same amount.
		tv_price_one.setText(String.valueOf((int) product.getProduct_price())
				+ "积分");
		tv_price_add.setText(String.valueOf((int) product.getProduct_price())
				+ "积分");
		tv_productdetail.setText(product.getProduct_desc());
		// The phone is always copied, but address and real name only when present, so a null
		// leaves whatever the layout already holds.
		UserJson user = AppCache.getInstance().getUser();
		LoadImageUtil.getInstance().loadImage(iv_img,
				MemoryCache.getImageUrl() + product.getProduct_img());
		if (user.getUser_address() != null) {
			tv_address.setText(user.getUser_address());
		}
		tv_phone.setText(user.getUser_mobilephone());
		if (user.getUser_realname() != null) {
			tv_name.setText(user.getUser_realname());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buy_product_submit) {
			// Checks run in the order address, name, phone, and the first failure shows its
			// message and returns before any dialog opens. Address and name only need to be
			// non-blank after trimming, while the phone must pass isPhone.
			if (ValidatorUtil.isEmpty(tv_address.getText().toString().trim())) {
				showMessage("收货地址不能为空！");
				return;
			}
			if (ValidatorUtil.isEmpty(tv_name.getText().toString().trim())) {
				showMessage("收货人名字不能为空！");
				return;
			}
			if (!ValidatorUtil.isPhone(tv_phone.getText().toString().trim())) {
				showMessage("请输入正确的收货人联系电话！");
				return;
			}

			AlertDialog orderConfirm = new AlertDialog.Builder(this).create();
			orderConfirm.setTitle("订单确认");
			orderConfirm.setMessage("收货信息核对正确，确认本次兑换");
			// setButton sets the positive button and setButton2 the negative one; both go to
			// listener, which tells them apart by the which value.
			orderConfirm.setButton("确定", listener);
			orderConfirm.setButton2("取消", listener);
			Window dialogWindow = orderConfirm.getWindow();
			dialogWindow.getAttributes(); // 获取窗口当前的参数值
			// Places the dialog at the top of the screen, centred horizontally.
			dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.TOP);
			/** 显示对话框 */
			orderConfirm.show();
		}
	}

	/**
	 * 启动
	 */
	public static void jump(Context context, ProductJson product) {
		Intent i = new Intent();
		i.setClass(context, BuyProductActivity.class);
		i.putExtra("SELECT_ITEM", product);
		context.startActivity(i);
	}

	/**
	 * Only the positive button does any work; the negative case just lets the dialog close.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				MispBaseReqJson<ProductOrderJson> req = new MispBaseReqJson<ProductOrderJson>();
				final ProductOrderJson productOrder = new ProductOrderJson();
				// The order copies id, type, name, description, image and price from the product,
				// and the delivery fields from the same trimmed text that onClick validated.
				productOrder.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());
				productOrder.setProduct_id(product.getProduct_id());
				productOrder.setProduct_type(product.getProduct_type());
				productOrder.setProduct_name(product.getProduct_name());
				productOrder.setProduct_desc(product.getProduct_desc());
				productOrder.setProduct_img(product.getProduct_img());
				productOrder.setProduct_price(product.getProduct_price());
				productOrder.setDelivery_addr(tv_address.getText().toString()
						.trim());
				productOrder.setDelivery_user_name(tv_name.getText()
						.toString().trim());
				productOrder.setDelivery_user_mobilephone(tv_phone.getText()
						.toString().trim());
				req.setObj(productOrder);
				pd = ProgressDialog
						.show(BuyProductActivity.this,
								null,
								BuyProductActivity.this
										.getResources()
										.getString(
												R.string.progress_msg_processing));
				// The handler runs when the order reply arrives; creatProductOrder at the end of
				// the chain sends the request.
				WebServiceContext.getInstance()
						.getMallRest(new MispHttpHandler() {

							@Override
							public void handle(MispHttpMessage message) {

								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								if (message.isSuccess()) {
									showMessage("生成订单成功！请等待查收");
									UserJson user = AppCache.getInstance().getUser();
									// Deducts locally with the same int truncation as the screen:
									// with 500 points and a price of 120.0 the cached balance
									// becomes 380, which is then stored under the current token.
									user.setUser_integral(user.getUser_integral() - (int)product.getProduct_price());
									// Starts a separate profile update, and its reply, which may
									// come after this screen has finished, replaces the cached
									// user again.
									savaUserInfo(productOrder);
									AppCache.getInstance().update(
											MemoryCache.getToken(),
											user
											);
									// Finishing happens only on success, so after a failed order
									// the form stays filled for another try.
									BuyProductActivity.this.finish();
								} else {
									showMessage(message);
								}
							}
						}).creatProductOrder(req);
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				break;
			}
		}
	};

	/**
	 * Does anything only when the profile lacks an address, ID card or nickname. It fills a
	 * missing address and a missing nickname (the recipient's name) from the order and sends the
	 * profile to the server. A successful reply replaces the cached user.
	 */
	private void savaUserInfo(ProductOrderJson productOrder) {
		UserJson user = AppCache.getInstance().getUser();
		// The ID card is only tested, never filled, so a profile missing just the ID card is still
		// sent with it unchanged.
		if (user.getUser_address() == null
				|| user.getUser_idcard() == null || user.getUser_nickname() == null) {
			if (user.getUser_address() == null) {
				user.setUser_address(productOrder.getDelivery_addr());
			}
			if (user.getUser_nickname() == null) {
				user.setUser_nickname(productOrder.getDelivery_user_name());
			}
			MispBaseReqJson<UserJson> req = new MispBaseReqJson<UserJson>();
			req.setObj(user);
			WebServiceContext.getInstance()
					.getUserRest(new MispHttpHandler() {
						@Override
						public void handle(MispHttpMessage message) {
							if (message.isSuccess()) {
								// The reply body is cast to a response whose common field is read
								// back as a UserJson; a failed reply leaves the cache as it was.
								MispBaseRspJson<UserJson> rsp = (MispBaseRspJson<UserJson>) message
										.getMessage().obj;
								UserJson user = rsp
										.GetReqCommonField(UserJson.class);
								AppCache.getInstance().update(
										MemoryCache.getToken(), user);
							}
						}
					}).updateUserInfo(req);
		}
	}
}
