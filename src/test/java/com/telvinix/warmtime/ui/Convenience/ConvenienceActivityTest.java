package com.telvinix.warmtime.ui.Convenience;

import static com.telvinix.warmtime.ui.HomeTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.HomeTestKit.HomeServer;
import com.telvinix.warmtime.ui.home.health.HealthyListActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceActivityTest {

	@ClassRule
	public static HomeServer server = new HomeServer();

	private static String text(ConvenienceActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheWeatherAndAlmanacOfTheDataFileAndItsTilesOpenTheirLists() throws Exception {
		server.login("13900000501");
		final ConvenienceActivity screen = Robolectric.buildActivity(ConvenienceActivity.class).setup().get();
		JsonNode data = JsonConvert.getMapper().readTree(new File("stubs/server/data.json"));
		JsonNode weather = data.get("weather").get("1").get("results").get(0);
		final JsonNode almanac = data.get("almanac").getElements().next().get("result");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return almanac.get("yinli").getTextValue().equals(text(screen, R.id.convenience_tv_nongli));
			}
		});
		JsonNode today = weather.get("weather_data").get(0);
		assertEquals(weather.get("currentCity").getTextValue(), text(screen, R.id.convenience_tv_city));
		assertEquals(today.get("date").getTextValue().replaceAll(".*：(\\d+)℃.*", "$1°"), text(screen, R.id.convenience_tv_temperature));
		assertEquals(today.get("temperature").getTextValue(), text(screen, R.id.convenience_tv_kuadu));
		assertEquals(today.get("weather").getTextValue(), text(screen, R.id.convenience_tv_tianqi));
		assertEquals(today.get("wind").getTextValue(), text(screen, R.id.convenience_tv_feng));
		assertEquals(almanac.get("yi").getTextValue(), text(screen, R.id.convenience_tv_good));
		assertEquals(almanac.get("ji").getTextValue(), text(screen, R.id.convenience_tv_bad));

		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.convenience_gridview);
		String[] names = { "商家优惠", "社区服务", "医院信息", "便民信息", "周边交通" };
		for (int i = 0; i < names.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent list = shadowOf(screen).getNextStartedActivity();
			assertEquals(HealthyListActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(6 + i, list.getIntExtra("dataType", 0));
			HealthyListActivity opened = Robolectric.buildActivity(HealthyListActivity.class, list).setup().get();
			assertEquals(names[i], ((TextView) opened.findViewById(R.id.misp_title_name)).getText().toString());
		}
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
	}
}
