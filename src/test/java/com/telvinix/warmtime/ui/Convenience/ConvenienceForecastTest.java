/*
 * Seeds the server with the first weather day's date replaced by one without a real-time
 * temperature, using the edit() hook that runs before the data file is written. The screen must
 * still show the city, temperature range and weather, and leave the current temperature empty
 * because the date has no number to extract.
 */
package com.telvinix.warmtime.ui.Convenience;

import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather reply's date without the real-time temperature ("实时：28℃"), as a forecast day has it. */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceForecastTest {

	@ClassRule
	public static TestServer server = new TestServer() {
		// The anonymous subclass changes only the date of weather_data[0] in the first result, and
		// the rest of the seed file stays as it is.
		@Override
		protected void edit(ObjectNode data) {
			((ObjectNode) data.get("weather").get("1").get("results").get(0).get("weather_data").get(0))
					.put("date", "周一 06月02日");
		}
	};

	@Test
	public void weatherWithoutTheRealTimeTemperatureShowsTheDayAndTheAlmanac() throws Exception {
		server.loggedIn("13900000502");
		ConvenienceActivity screen = Robolectric.buildActivity(ConvenienceActivity.class).setup().get();
		// Any non-empty lunar date counts as loaded, since this test does not read the expected
		// almanac.
		waitFor("the almanac", () -> text(screen, R.id.convenience_tv_nongli).length() > 0);
		// These literals come from the seed file, which edit() leaves unchanged apart from the
		// date.
		assertEquals("深圳", text(screen, R.id.convenience_tv_city));
		assertEquals("31 ~ 26℃", text(screen, R.id.convenience_tv_kuadu));
		assertEquals("多云", text(screen, R.id.convenience_tv_tianqi));
		assertEquals("", text(screen, R.id.convenience_tv_temperature));
	}
}
