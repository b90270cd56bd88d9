/*
 * Checks the title bar that MispBaseActivtiy builds from what initRes sets: the layout, the title,
 * the save-button text and the clickable ids. Clicks on a listed id reach the screen's own onClick
 * even though it never calls super. The save button goes only to saveOnClick, and the back view
 * finishes the activity.
 */
package cn.weltavex.misp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.weltavex.misp.R;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MispBaseActivtiyTest {

	/** A screen as the app writes them: it overrides onClick without calling super. */
	public static class TitleScreen extends MispBaseActivtiy {
		/**
		 * The ids onClick received, in order, so the test can show that the save press never
		 * landed here.
		 */
		final List<Integer> clicked = new ArrayList<Integer>();
		/**
		 * Counts saveOnClick calls.
		 */
		int saves;

		@Override
		public void initRes() {
			activityRes.setAvtivityView(R.layout.misp_tilte_layout);
			activityRes.setName("我的资料");
			activityRes.setSaveBtnName("发送");
			// Listing the title view's id makes the base class send its clicks to onClick, which
			// records exactly one click below.
			activityRes.getButtonIDList().add(R.id.misp_title_name);
		}

		@Override
		public void onClick(View v) {
			clicked.add(v.getId());
		}

		@Override
		public void saveOnClick(View v) {
			saves++;
		}
	}

	@Test
	public void titleBarIsWiredToTheScreen() {
		TitleScreen screen = Robolectric.buildActivity(TitleScreen.class).setup().get();
		assertEquals("我的资料", ((TextView) screen.findViewById(R.id.misp_title_name)).getText().toString());
		assertEquals("发送", screen.getSaveButton().getText().toString());

		screen.findViewById(R.id.misp_title_name).performClick();
		assertEquals(1, screen.clicked.size());
		assertEquals(R.id.misp_title_name, (int) screen.clicked.get(0));

		screen.getSaveButton().performClick();
		assertEquals(1, screen.saves);
		// Still one: the save press went only to saveOnClick, not to onClick.
		assertEquals(1, screen.clicked.size());

		assertFalse(screen.isFinishing());
		// Back is not in the button list, yet pressing it finishes the screen, so the base class
		// handles that view itself.
		screen.findViewById(R.id.misp_title_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
