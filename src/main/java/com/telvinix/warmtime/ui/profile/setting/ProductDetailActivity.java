/*
 * Shows one points-mall product passed as the SELECT_ITEM extra: its image, name, price line and
 * description. The buy button compares the truncated price with the cached user's balance. It then
 * either shows a shortage message or opens BuyProductActivity with the same product.
 */
package com.telvinix.warmtime.ui.profile.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.util.KeyWord.KeyWordUtil;
import com.telvinix.warmtime.webservice.json.mall.ProductJson;

public class ProductDetailActivity extends MispBaseActivtiy {
	private ProductJson product;

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_product_detail);
		activityRes.setName("商品详情");
		// Read in initRes. onCreate and onClick use it without a null check, so callers must go
		// through jump.
		product = (ProductJson) this.getIntent().getSerializableExtra(
				"SELECT_ITEM");
		activityRes.getButtonIDList().add(R.id.product_detail_buy);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView iv_img = (ImageView) this.findViewById(R.id.product_detail_img);
		TextView tv_name = (TextView) this.findViewById(R.id.product_detail_name);
		TextView tv_price = (TextView) this
				.findViewById(R.id.product_detail_price);
		TextView tv_content = (TextView) this
				.findViewById(R.id.product_detail_content);
		LoadImageUtil.getInstance().loadImage(iv_img,
				MemoryCache.getImageUrl() + product.getProduct_img());
		tv_name.setText(product.getProduct_name());
		String price = "兑换积分  " + String.valueOf((int) product.getProduct_price()) + "分";
		// For a price of 200.0 the text is 兑换积分  200分, and 200分 is the keyword handed to
		// KeyWordUtil with red; the view shows the returned span.
		SpannableString mprice = KeyWordUtil.matcherSearchTitle(
				Color.RED, price, String.valueOf((int) product.getProduct_price()) +"分");
		tv_price.setText(mprice);
		tv_content.setText(product.getProduct_desc());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.product_detail_buy) {
			int productinteg = (int) product.getProduct_price();
			int myinteg = AppCache.getInstance().getUser()
					.getUser_integral();
			// An equal balance passes; only a price above the balance is refused.
			if (productinteg > myinteg) {
				showMessage("积分不足！");
			} else {
				BuyProductActivity.jump(this, product);
			}
		}
	}

	/**
	 * 启动
	 */
	public static void jump(Context context, ProductJson product) {
		Intent i = new Intent();
		i.setClass(context, ProductDetailActivity.class);
		i.putExtra("SELECT_ITEM", product);
		context.startActivity(i);
	}
}
