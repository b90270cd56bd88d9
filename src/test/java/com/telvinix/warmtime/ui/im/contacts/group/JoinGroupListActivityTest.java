/*
 * Checks the result button of the join-group search as consecutive searches change its state. A
 * group the user already belongs to must show a joined, unclickable button. A later result for a
 * group the user is not in must reset that same button to the joinable look and accept an
 * application. Two users each own one group, so a is a member of only one of them.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinGroupListActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	/**
	 * Types the name and presses search, then waits until the result's name text shows that same
	 * name. Without the wait, the assertions would read the button left over from the previous
	 * result.
	 */
	private static void search(JoinGroupListActivity screen, String name) {
		((EditText) screen.findViewById(R.id.add_newfriend_group_edit_note)).setText(name);
		screen.findViewById(R.id.add_newfriend_group_searchicon).performClick();
		waitFor(name, () -> name.equals(text(screen, R.id.add_newfriend_group_name)));
	}

	/** After a group one has joined, the next found group can be applied to, and its button looks so. */
	@Test
	public void aLaterResultCanBeAppliedTo() throws Exception {
		Account a = phones.register("13800001301", "阿明");
		Account c = phones.register("13800001302", "阿强");
		// c owns the first group and a the second, so a belongs only to the second.
		phones.group("老同学", c);
		phones.group("老朋友", a);

		phones.use(a);
		JoinGroupListActivity.jump(launcher());
		JoinGroupListActivity screen = phones.startNext(JoinGroupListActivity.class);
		// The one button is read across both searches, so the test shows it is reset, not
		// recreated.
		Button join = (Button) screen.findViewById(R.id.add_newfriend_group_indicator);
		search(screen, "老朋友");
		assertEquals("已加入", join.getText().toString());
		// The joined state must not be clickable, or a could apply to a group a is already in.
		assertFalse(join.isClickable());

		search(screen, "老同学");
		assertEquals("加入", join.getText().toString());
		assertTrue(join.isClickable());
		// The joinable look is checked as a whole: label, clickability, white text and the orange
		// background resource.
		assertEquals(Color.WHITE, join.getCurrentTextColor());
		assertEquals(R.drawable.friend_btn_orange, shadowOf(join.getBackground()).getCreatedFromResId());
		join.performClick();
		waitFor("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the application succeeds, the label switches to the applied state on the same
		// button.
		assertEquals("已申请此群", join.getText().toString());
	}
}
