/*
 * Opens MispTextEditActivity with a MispEditParameter under JUMP_DATA and checks that it shows the
 * title, the value and the hint. A blank entry is rejected with a toast and the screen stays open.
 * A valid save finishes with result code 105 and returns the trimmed value under the same key.
 * With readOnly set, the field is disabled and the save button is gone.
 */
package cn.weltavex.misp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.weltavex.misp.R;
import cn.weltavex.misp.ui.common.edit.MispEditParameter;
import cn.weltavex.misp.ui.common.edit.MispTextEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MispTextEditActivityTest {

	/**
	 * Builds the intent the way a calling screen would, so both tests start from the same 昵称/小明
	 * parameter and differ only in readOnly.
	 */
	private static MispTextEditActivity open(boolean readOnly) {
		MispEditParameter data = new MispEditParameter();
		data.setTilteName("昵称");
		data.setDataKey("昵称");
		data.setDataValue("小明");
		data.setPointOut("请输入昵称：");
		data.setReadOnly(readOnly);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MispTextEditActivity.class);
		intent.putExtra(MispTextEditActivity.JUMP_DATA, data);
		return Robolectric.buildActivity(MispTextEditActivity.class, intent).setup().get();
	}

	@Test
	public void editsTheValueAndReturnsIt() {
		MispTextEditActivity screen = open(false);
		EditText text = (EditText) screen.findViewById(R.id.misp_text_edit_txt);
		assertEquals("昵称", ((TextView) screen.findViewById(R.id.misp_title_name)).getText().toString());
		assertEquals("小明", text.getText().toString());
		assertEquals("请输入昵称：", text.getHint().toString());

		// Whitespace alone counts as empty: the screen trims the entry before checking it.
		text.setText("  ");
		screen.getSaveButton().performClick();
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// The spaces around the entry are trimmed from the returned value, which comes back as 小红.
		text.setText(" 小红 ");
		screen.getSaveButton().performClick();
		assertTrue(screen.isFinishing());
		assertEquals(105, shadowOf(screen).getResultCode());
		// The result carries a MispEditParameter under the same JUMP_DATA key it was opened with.
		MispEditParameter back = (MispEditParameter) shadowOf(screen).getResultIntent()
				.getSerializableExtra(MispTextEditActivity.JUMP_DATA);
		assertEquals("小红", back.getDataValue());
		// The key travels back unchanged together with the new value.
		assertEquals("昵称", back.getDataKey());
	}

	@Test
	public void readOnlyValueCannotBeChanged() {
		MispTextEditActivity screen = open(true);
		assertFalse(screen.findViewById(R.id.misp_text_edit_txt).isEnabled());
		assertEquals(View.GONE, screen.getSaveButton().getVisibility());
	}
}
