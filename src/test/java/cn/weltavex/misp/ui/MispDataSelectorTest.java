/*
 * Opens MispDataSelector's popup list for a TextView that shows 女. It checks that the popup shows
 * the title and marks the row equal to the view's current text with icon_select. It then checks
 * that tapping a row reports that row's text to the listener exactly once and closes the popup.
 */
package cn.weltavex.misp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.weltavex.misp.R;
import cn.weltavex.misp.ui.pop.MispDataSelector;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MispDataSelectorTest {

	@Test
	public void picksAValueFromThePopList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView sex = new TextView(activity);
		// The TextView's current text, 女, is what the selector marks as the selected row.
		sex.setText("女");
		activity.setContentView(sex);
		// Collects every value the listener reports, so the test can also see that no value
		// arrives twice.
		final List<String> picked = new ArrayList<String>();

		MispDataSelector.getInstance().selectItem("性别", activity, new MispPopWindowListener() {
			@Override
			public void onConfirmClick(String itemStr) {
				picked.add(itemStr);
			}
		}, Arrays.asList("男", "女"), sex);

		// The popup is fetched from Robolectric's record of the latest popup shown by the
		// application.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View content = pop.getContentView();
		assertEquals("性别", ((TextView) content.findViewById(R.id.pop_window_title)).getText().toString());
		ListView list = (ListView) content.findViewById(R.id.misp_pop_list);
		// The adapter builds row 1 afresh; it is 女 in the list given, so it should carry the
		// selection icon.
		View current = list.getAdapter().getView(1, null, list);
		assertEquals("女", ((TextView) current.findViewById(R.id.item_title)).getText().toString());
		// getCreatedFromResId tells which drawable resource the row's image was loaded from.
		assertEquals(R.drawable.icon_select,
				shadowOf(((ImageView) current.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

		// Tapping row 0 (男) reports 男 even though the view still shows 女, and it dismisses the
		// popup.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(Arrays.asList("男"), picked);
		assertFalse(pop.isShowing());
	}
}
