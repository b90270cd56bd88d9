/*
 * Opens ConvenienceActivity against unedited server data and compares its weather and almanac
 * fields with values read from the data.json the server was seeded from. Then each of the first
 * five grid tiles must open HealthyListActivity with dataType 6 to 10 and the matching title, and
 * the sixth tile only shows a toast.
 */
package com.telvinix.warmtime.ui.Convenience;

import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import cn.weltavex.common.util.format.JsonConvert;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.home.health.HealthyListActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void showsTheWeatherAndAlmanacOfTheDataFileAndItsTilesOpenTheirLists() throws Exception {
		server.loggedIn("13900000501");
		ConvenienceActivity screen = Robolectric.buildActivity(ConvenienceActivity.class).setup().get();
		JsonNode data = JsonConvert.getMapper().readTree(new File("stubs/server/data.json"));
		JsonNode weather = data.get("weather").get("1").get("results").get(0);
		// today's almanac: TestServer's copy of the first day's
		JsonNode almanac = data.get("almanac").getElements().next().get("result");
		// The almanac arrives asynchronously, so the test polls until the lunar-date field shows
		// the expected text before asserting the rest.
		waitFor("the almanac", () -> almanac.get("yinli").getTextValue().equals(text(screen, R.id.convenience_tv_nongli)));
		JsonNode today = weather.get("weather_data").get(0);
		assertEquals(weather.get("currentCity").getTextValue(), text(screen, R.id.convenience_tv_city));
		// The regex keeps only the digits between the full-width colon and ℃ and appends °, so a
		// date ending in "实时：28℃)" becomes "28°".
		assertEquals(today.get("date").getTextValue().replaceAll(".*：(\\d+)℃.*", "$1°"), text(screen, R.id.convenience_tv_temperature));
		assertEquals(today.get("temperature").getTextValue(), text(screen, R.id.convenience_tv_kuadu));
		assertEquals(today.get("weather").getTextValue(), text(screen, R.id.convenience_tv_tianqi));
		assertEquals(today.get("wind").getTextValue(), text(screen, R.id.convenience_tv_feng));
		assertEquals(almanac.get("yi").getTextValue(), text(screen, R.id.convenience_tv_good));
		assertEquals(almanac.get("ji").getTextValue(), text(screen, R.id.convenience_tv_bad));

		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.convenience_gridview);
		String[] names = { "商家优惠", "社区服务", "医院信息", "便民信息", "周边交通" };
		for (int i = 0; i < names.length; i++) {
			// performItemClick on the child at position i stands for a tap, and next() returns the
			// activity it started; tile i must carry dataType 6 + i.
			grid.performItemClick(grid.getChildAt(i), i, i);
			HealthyListActivity list = next(HealthyListActivity.class);
			assertEquals(6 + i, list.getIntent().getIntExtra("dataType", 0));
			assertEquals(names[i], text(list, R.id.misp_title_name));
		}
		// Position 5 comes after the five named tiles, and tapping it must show only the toast.
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		toastIs("敬请期待！");
	}
}
