/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): /api/users (SMS code, login,
 * profile, check-in, points) and /api/mall (products, product orders paid with points).
 */
package server;

import cn.weltavex.misp.constant.MispErrorCode;

import com.telvinix.warmtime.constant.ErrorMessageConst;
import com.telvinix.warmtime.webservice.constant.ProductOrderStatusEnum;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.mall.ProductJson;
import com.telvinix.warmtime.webservice.json.mall.ProductOrderJson;
import com.telvinix.warmtime.webservice.json.user.IntegralJson;
import com.telvinix.warmtime.webservice.json.user.SmsCodeJson;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class UserApi {
	private final SecureRandom random = new SecureRandom();

	void register(WarmTimeServer s) {
		s.openRoute("/users/requestSmsCode", this::requestSmsCode);
		s.openRoute("/users/login", this::login);
		s.route("/users/get", this::get);
		s.route("/users/update", this::update);
		s.route("/users/checkin", this::checkin);
		s.route("/users/integrals/get", c -> c.page(integrals(c)));
		s.route("/mall/products/get", c -> c.page(c.store.products));
		s.route("/mall/products/orders/get", c -> c.page(productOrders(c)));
		s.route("/mall/products/orders/create", this::createProductOrder);
	}

	/** Makes a random 6-digit code for the number and logs it: the log stands in for the SMS gateway. */
	private Object requestSmsCode(Call c) throws ApiException {
		SmsCodeJson sms = c.obj(SmsCodeJson.class);
		String phone = phone(sms.getUser_mobilePhone());
		String code = String.format("%06d", random.nextInt(1000000));
		c.store.smsCodes.put(phone, code);
		WarmTimeServer.log("SMS code for " + phone + ": " + code);
		SmsCodeJson rsp = new SmsCodeJson();
		rsp.setUser_mobilePhone(phone);
		rsp.setUser_countryCode(sms.getUser_countryCode());
		return rsp;
	}

	/**
	 * Checks the code (used once), makes the user on first login with an IM account (user_name =
	 * im_register_id, random user_pwd) and gives a new token, sent as obj.token next to the user's
	 * fields; the user's older token stops working.
	 */
	private Object login(Call c) throws ApiException {
		SmsCodeJson sms = c.obj(SmsCodeJson.class);
		String phone = phone(sms.getUser_mobilePhone());
		String code = c.store.smsCodes.get(phone);
		if (code == null || !code.equals(sms.getUser_smsCode())) {
			throw new ApiException(ErrorMessageConst.ERROR_SMSCODE_INVALID, "验证码错误或已失效");
		}
		c.store.smsCodes.remove(phone);
		UserJson user = c.store.userByPhone(phone);
		if (user == null) {
			user = new UserJson();
			user.setUser_id(c.store.newId());
			user.setUser_mobilephone(phone);
			user.setUser_nickname(phone);
			user.setIm_register_id("wt" + user.getUser_id());
			user.setUser_name(user.getIm_register_id());
			user.setUser_pwd(UUID.randomUUID().toString().replace("-", ""));
			user.setCreate_ts(new Date(c.store.now()));
			c.store.users.put(user.getUser_id(), user);
		}
		c.store.tokens.values().remove(user.getUser_id());
		String token = UUID.randomUUID().toString();
		c.store.tokens.put(token, user.getUser_id());
		@SuppressWarnings("unchecked")
		Map<String, Object> rsp = c.store.mapper.convertValue(view(c, user), LinkedHashMap.class);
		rsp.put("token", token);
		return rsp;
	}

	/** A mobile number: 11 digits starting with 1, spaces, dashes and a +86/86 prefix taken off. */
	static String phone(String raw) throws ApiException {
		String p = Call.required(raw).replaceAll("[\\s-]", "");
		if (p.startsWith("+86")) {
			p = p.substring(3);
		} else if (p.startsWith("86") && p.length() == 13) {
			p = p.substring(2);
		}
		if (!p.matches("1\\d{10}")) {
			throw new ApiException(ErrorMessageConst.ERROR_INPUT_FORMAT_INVALID, "手机号码格式错误");
		}
		return p;
	}

	private Object get(Call c) throws ApiException {
		UserJson user = c.text() == null ? c.user : c.store.users.get(c.id());
		if (user == null) {
			throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
		}
		return view(c, user);
	}

	/** The user as stored, with is_checkin worked out for today. */
	static UserJson view(Call c, UserJson user) {
		UserJson v = c.store.copy(user, UserJson.class);
		v.setIs_checkin(sameDay(user.getUser_last_checkin_ts(), new Date()));
		return v;
	}

	/**
	 * Saves the fields a user may edit. The recommender is set once and must be a user.
	 */
	private Object update(Call c) throws ApiException {
		UserJson in = c.obj(UserJson.class);
		UserJson user = c.user;
		String recommend = in.getRecommend_user_mobilephone();
		if (user.getRecommend_user_mobilephone() == null && recommend != null && recommend.trim().length() > 0) {
			UserJson recommender = c.store.userByPhone(recommend.trim());
			if (recommender == null || recommender == user) {
				throw new ApiException(ErrorMessageConst.ERROR_RECOMMEND_USER_NOT_EXIST, "推荐人不存在");
			}
			user.setRecommend_user_mobilephone(recommender.getUser_mobilephone());
		}
		user.setUser_nickname(in.getUser_nickname());
		user.setUser_photo(in.getUser_photo());
		user.setUser_sex(in.getUser_sex());
		user.setUser_birthday(in.getUser_birthday());
		user.setUser_address(in.getUser_address());
		user.setUser_realname(in.getUser_realname());
		user.setUser_idcard(in.getUser_idcard());
		return view(c, user);
	}

	/** Once a day: adds the day's points and a history row; 109 when already checked in today. */
	private Object checkin(Call c) throws ApiException {
		UserJson user = c.user;
		if (sameDay(user.getUser_last_checkin_ts(), new Date())) {
			throw new ApiException(ErrorMessageConst.ERROR_ALREADY_CHECK_IN, "今天已经签到了");
		}
		user.setUser_last_checkin_ts(new Date(c.store.now()));
		c.store.addIntegral(user, c.store.checkinIntegral, "签到", "每日签到");
		return view(c, user);
	}

	private List<IntegralJson> integrals(Call c) {
		List<IntegralJson> rows = c.store.integrals.get(c.user.getUser_id());
		return rows == null ? new ArrayList<IntegralJson>() : rows;
	}

	private List<ProductOrderJson> productOrders(Call c) {
		List<ProductOrderJson> rows = new ArrayList<ProductOrderJson>();
		for (ProductOrderJson o : c.store.productOrders) {
			if (o.getOwner_user_id() == c.user.getUser_id()) {
				rows.add(0, o);
			}
		}
		return rows;
	}

	/** Pays the product's price in points; refused when the points are short. */
	private Object createProductOrder(Call c) throws ApiException {
		ProductOrderJson in = c.obj(ProductOrderJson.class);
		ProductJson product = c.store.product(in.getProduct_id());
		if (product == null) {
			throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
		}
		UserJson user = c.user;
		int price = (int) product.getProduct_price();
		if (user.getUser_integral() < price) {
			throw new ApiException(MispErrorCode.ERROR, "积分不足，无法兑换");
		}
		ProductOrderJson order = new ProductOrderJson();
		order.setOwner_user_id(user.getUser_id());
		order.setProduct_id(product.getProduct_id());
		order.setProduct_type(product.getProduct_type());
		order.setProduct_name(product.getProduct_name());
		order.setProduct_desc(product.getProduct_desc());
		order.setProduct_img(product.getProduct_img());
		order.setProduct_price(product.getProduct_price());
		order.setDelivery_addr(in.getDelivery_addr());
		order.setDelivery_user_name(in.getDelivery_user_name());
		order.setDelivery_user_mobilephone(in.getDelivery_user_mobilephone());
		order.setOrder_status(ProductOrderStatusEnum.Product_Order_Created.getIntValue());
		order.setCreate_ts(new Date(c.store.now()));
		c.store.productOrders.add(order);
		c.store.addIntegral(user, -price, "兑换" + product.getProduct_name(), product.getProduct_desc());
		return order;
	}

	static boolean sameDay(Date a, Date b) {
		if (a == null) {
			return false;
		}
		Calendar ca = Calendar.getInstance();
		ca.setTime(a);
		Calendar cb = Calendar.getInstance();
		cb.setTime(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}
}
