package com.telvinix.warmtime.ui.im.contacts.group;

import static com.telvinix.warmtime.ui.im.ImTestSupport.launcher;
import static com.telvinix.warmtime.ui.im.ImTestSupport.login;
import static com.telvinix.warmtime.ui.im.ImTestSupport.startNext;
import static com.telvinix.warmtime.ui.im.ImTestSupport.waitFor;
import static com.telvinix.warmtime.ui.im.ImTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import cn.weltavex.misp.service.MemoryCache;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;

import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinGroupListActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private static void search(JoinGroupListActivity screen, String name) throws Exception {
		((EditText) screen.findViewById(R.id.add_newfriend_group_edit_note)).setText(name);
		screen.findViewById(R.id.add_newfriend_group_searchicon).performClick();
		waitForText(screen, R.id.add_newfriend_group_name, name);
	}

	/** After a group one has joined, the next found group can be applied to. */
	@Test
	public void aLaterResultCanBeAppliedTo() throws Exception {
		login(server, "13800001302");
		server.post("/groups/create", MemoryCache.getToken(), Collections.singletonMap("group_nickname", "老同学"));
		login(server, "13800001301");
		server.post("/groups/create", MemoryCache.getToken(), Collections.singletonMap("group_nickname", "老朋友"));

		JoinGroupListActivity.jump(launcher());
		JoinGroupListActivity screen = startNext(JoinGroupListActivity.class);
		Button join = (Button) screen.findViewById(R.id.add_newfriend_group_indicator);
		search(screen, "老朋友");
		assertEquals("已加入", join.getText().toString());
		assertFalse(join.isClickable());

		search(screen, "老同学");
		assertEquals("加入", join.getText().toString());
		assertTrue(join.isClickable());
		join.performClick();
		waitFor("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已申请此群", join.getText().toString());
	}
}
