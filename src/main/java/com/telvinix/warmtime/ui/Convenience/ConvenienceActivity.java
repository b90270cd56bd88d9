/*
 * The activity shows a six-tile grid of service categories above today's weather and almanac.
 * initRes fills the list with locally built ProfileJson items, which the base list activity
 * renders through getListItemView. onCreate then binds the header text views and starts the
 * weather request. Only a successful weather response triggers the almanac request, so the date,
 * weekday, lunar date and good/bad fields stay empty if the weather request fails. Tapping a tile
 * routes by the item's id, which equals its index in getdata.
 */
package com.telvinix.warmtime.ui.Convenience;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.home.health.HealthyListActivity;
import com.telvinix.warmtime.webservice.constant.KnowledgePageTypeEnum;
import com.telvinix.warmtime.webservice.json.ProfileJson;
import com.telvinix.warmtime.webservice.json.calendar.AlmanacJson;
import com.telvinix.warmtime.webservice.json.calendar.AlmanacResultJson;
import com.telvinix.warmtime.webservice.json.weather.WeatherDataJson;
import com.telvinix.warmtime.webservice.json.weather.WeatherJson;
import com.telvinix.warmtime.webservice.json.weather.WeatherResultJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 便利
 */
public class ConvenienceActivity extends
		MispListActivity<ProfileJson> {
	/**
	 * nowDate (month/day) and xingqi (full weekday name in the default locale) are computed in
	 * initnongli before its request is sent, and are shown in its callback.
	 */
	private String nowDate, xingqi,mCity,mWeather,mTemperature;
	private TextView tvCity,tvTemperature,tvfeng,tvtianqi,tvshidu,tvkuadu,
			tvgood,tvdate,tvbad,tvnongli,tvxingqi;
	private ImageView ivWeather;

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_convenience);
		activityRes.setName(getResources().getString(R.string.wxsg_title_convenience));
		listViewRes.setListView(R.id.convenience_gridview);
		listViewRes.setListItemView(R.layout.main_gridview_item);
		listViewRes.setListType(2);
		// Clearing before addAll keeps the six tiles from being added twice if initRes runs again.
		getDataList().clear();
		getDataList().addAll(getdata());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView gv = (GridView) findViewById(R.id.convenience_gridview);
		// The transparent selector removes the default highlight drawn over a tapped tile.
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// init must run before initweather so the text views are already bound when the network
		// callbacks write to them.
		init();
		initweather();
	}

	private void init() {
		tvCity = (TextView) findViewById(R.id.convenience_tv_city);
		tvTemperature = (TextView) findViewById(R.id.convenience_tv_temperature);
		tvfeng = (TextView) findViewById(R.id.convenience_tv_feng);
		tvtianqi = (TextView) findViewById(R.id.convenience_tv_tianqi);
		tvshidu = (TextView) findViewById(R.id.convenience_tv_shidu);
		tvkuadu = (TextView) findViewById(R.id.convenience_tv_kuadu);
		tvgood = (TextView) findViewById(R.id.convenience_tv_good);
		tvdate = (TextView) findViewById(R.id.convenience_tv_date);
		tvbad = (TextView) findViewById(R.id.convenience_tv_bad);
		tvnongli = (TextView) findViewById(R.id.convenience_tv_nongli);
		tvxingqi = (TextView) findViewById(R.id.convenience_tv_xingqi);
	}

	private void initweather() {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj("1");
		WebServiceContext.getInstance()
				.getHomeRest(new MispHttpHandler() {

					@SuppressWarnings("unchecked")
					@Override
					public void handle(MispHttpMessage message) {
						if (message.isSuccess()) {
							MispBaseRspJson<WeatherJson>  rsp = (MispBaseRspJson<WeatherJson>) message
									.getMessage().obj;
							WeatherJson Weather = rsp.GetReqCommonField(WeatherJson.class);
							List<WeatherResultJson> Result = Weather
									.getResults();
							// Only the first result and its first day entry are displayed.
							tvCity.setText(Result
									.get(0).getCurrentCity());
							List<WeatherDataJson> dataJson = Result.get(0).getWeather_data();
							String Temp = dataJson.get(0).getDate();
							// The temperature is the text between the last "：" and the last "℃",
							// so "实时：26℃)" gives "26", shown as "26°". With no "：" the text starts
							// at index 0. A date with no "℃" (no real-time part) shows no temperature.
							if (Temp.lastIndexOf("℃") >= 0) {
								Temp = Temp.substring(Temp.lastIndexOf("：")+1,Temp.lastIndexOf("℃"));
								tvTemperature.setText(Temp + "°");
							}
							// The day's temperature string goes to tvkuadu, while tvTemperature
							// keeps the real-time value parsed above.
							tvkuadu.setText(dataJson.get(0).getTemperature());
							tvtianqi.setText(dataJson.get(0).getWeather());
							tvfeng.setText(dataJson.get(0).getWind());
							// The almanac request is chained here, so it is sent only after the
							// weather succeeded and its fields are filled.
							initnongli();
						} else {
							// On failure the message is shown and the almanac request is never
							// made.
							showMessage(message);
						}

					}
				}).getWeatherByCityId(req);
	}

	private void initnongli() {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		// The request key uses year-month-day form, while the screen shows the shorter month/day
		// form from formatter2.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatter2 = new SimpleDateFormat("MM/dd");
		SimpleDateFormat formatter3 = new SimpleDateFormat("EEEE");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String dateStr = formatter.format(curDate);
		xingqi = formatter3.format(curDate);
		nowDate = formatter2.format(curDate);
		req.setObj(dateStr);
		WebServiceContext.getInstance()
				.getHomeRest(new MispHttpHandler() {
					@Override
					public void handle(MispHttpMessage message) {
						if (message.isSuccess()) {
							MispBaseRspJson<AlmanacJson> rsp = (MispBaseRspJson<AlmanacJson>) message
									.getMessage().obj;
							AlmanacJson almanac = rsp.GetReqCommonField(AlmanacJson.class);
							AlmanacResultJson AlmanacResult = almanac
									.getResult();
							tvnongli.setText(AlmanacResult.getYinli());
							// The date and weekday are written only when the almanac call
							// succeeds, together with its fields.
							tvdate.setText(nowDate);
							tvxingqi.setText(xingqi);
							tvgood.setText(AlmanacResult.getYi());
							tvbad.setText(AlmanacResult.getJi());
						} else {
							showMessage(message);
						}
					}
				}).getAlmanacByDate(req);
	}

	@Override
	public View getListItemView(View view, ProfileJson item) {
		// Each grid cell is filled from its ProfileJson: background drawable, icon and label, on
		// the view passed in by the base list.
		RelativeLayout rl = (RelativeLayout) view
				.findViewById(R.id.item_main_gridview_relative);
		rl.setBackgroundResource(item.getBackground());

		ImageView iv = (ImageView) view
				.findViewById(R.id.item_main_gridview_iv_imag);
		iv.setImageResource(item.getImg());

		TextView tv = (TextView) view
				.findViewById(R.id.item_main_gridview_tv_text);
		tv.setText(item.getName());

		return view;
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id,
			ProfileJson item) {
		// The id is the index assigned in getdata. Cases 0 to 4 open HealthyListActivity with the
		// matching knowledge page type and title, case 5 only shows a notice, and any other id
		// does nothing.
		int mainType = item.getId();
		switch (mainType) {
		case 0: // 商家优惠
			HealthyListActivity.jump(this, 1,
					KnowledgePageTypeEnum.WX_Merchant_Discount.getIntValue(),
					"商家优惠");
			break;
		case 1: // 社区服务
			HealthyListActivity.jump(this, 1,
					KnowledgePageTypeEnum.WX_Community_Service.getIntValue(),
					"社区服务");
			break;
		case 2: // 医院信息
			HealthyListActivity.jump(this, 1,
					KnowledgePageTypeEnum.WX_Hospital_Information.getIntValue(),
					"医院信息");
			break;
		case 3: // 便民信息
			HealthyListActivity.jump(this, 1,
					KnowledgePageTypeEnum.WX_Convenient_Information
							.getIntValue(), "便民信息");
			break;
		case 4: // 周边交通
			HealthyListActivity.jump(this, 1,
					KnowledgePageTypeEnum.WX_Surround_Traffic.getIntValue(),
					"周边交通");
			break;
		case 5: // 打车预约
			showMessage("敬请期待！");
			break;
		}
	}

	/**
	 * No list request is sent, because the grid's items come only from getdata in initRes.
	 */
	@Override
	public void loadSendList() {

	}

	@Override
	public List<ProfileJson> loadListRecv(Object obj) {
		return null;
	}

	private List<ProfileJson> getdata() {
		List<ProfileJson> list = new ArrayList<ProfileJson>();
		// The img, name and bgi arrays are parallel and must keep the same order. The loop length
		// comes from img, so a shorter name or bgi array would throw
		// ArrayIndexOutOfBoundsException.
		int[] img = new int[] { R.drawable.handy_big01,
				R.drawable.handy_big02, R.drawable.handy_big03,
				R.drawable.handy_big04, R.drawable.handy_big05,
				R.drawable.handy_big06 };
		String[] name = new String[] { "商家优惠", "社区服务", "医院信息", "便民信息",
				"周边交通", "打车预约" };
        int[] bgi = new int[] { R.drawable.service_price,
                R.drawable.service_community, R.drawable.service_hos,
                R.drawable.service_convenience, R.drawable.service_traffic,
                R.drawable.service_tax };
		int len = img.length;
		ProfileJson profileJson = null;
		for (int i = 0; i < len; i++) {
			profileJson = new ProfileJson();
			profileJson.setName(name[i]);
			profileJson.setImg(img[i]);
            profileJson.setBackground(bgi[i]);
			// Setting the id to the index ties each tile to its case in onItemListClick;
			// reordering the arrays changes which page opens.
			profileJson.setId(i);
			list.add(profileJson);
		}
		return list;
	}

	/**
	 * Starts the activity with no extras; its data comes from local arrays and network calls.
	 */
	public static void jump(Context context) {
		Intent i = new Intent();
		i.setClass(context, ConvenienceActivity.class);
		context.startActivity(i);
	}
}
