/*
 * Screen that edits one text field described by a MispEditParameter and returns the edited
 * parameter to the screen that opened it.
 */
package cn.weltavex.misp.ui.common.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.weltavex.misp.R;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;

/**
 * Edits one text value. Started with a MispEditParameter under JUMP_DATA; save checks the text with
 * the parameter's isValid and returns the parameter, holding the new value, with result code 105.
 */
public class MispTextEditActivity extends MispBaseActivtiy {

	public static final String JUMP_DATA = "JUMP_DATA";
	public static final int REQUEST_CODE = 106;
	private static final int RESULT_CODE = 105;

	protected MispEditParameter result;
	protected EditText txt_info;

	/**
	 * The caller picks the request code, but the result code is always 105, so the opening screen
	 * must check for 105 rather than RESULT_OK.
	 */
	public static void jump(Activity activity, MispEditParameter data, int requestCode) {
		Intent intent = new Intent(activity, MispTextEditActivity.class);
		intent.putExtra(JUMP_DATA, data);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.misp_text_edit);
		// Read in initRes because the title comes from it; starting the screen without JUMP_DATA
		// leaves result null, and this line then throws.
		result = (MispEditParameter) getIntent().getSerializableExtra(JUMP_DATA);
		activityRes.setName(result.getTilteName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the layout, so the views below only exist after it returns.
		super.onCreate(savedInstanceState);
		txt_info = (EditText) findViewById(R.id.misp_text_edit_txt);
		txt_info.setText(result.getDataValue());
		txt_info.setHint(result.getPointOut());
		if (result.isReadOnly()) {
			txt_info.setEnabled(false);
			getSaveButton().setVisibility(View.GONE);
		}
	}

	@Override
	public void saveOnClick(View v) {
		// Example: "  abc " is saved as abc, while spaces alone fail isValid and show its error
		// text.
		String data = txt_info.getText().toString().trim();
		if (!result.isValid(data)) {
			showMessage(result.getErrorMsg());
		} else {
			result.setDataValue(data);
			activityFinish(result);
		}
	}

	/** Returns p to the opening screen under JUMP_DATA with result code 105 and closes. */
	public void activityFinish(MispEditParameter p) {
		Intent intent = new Intent();
		intent.putExtra(JUMP_DATA, p);
		// Only this path sets a result. Leaving through back gives the opening screen
		// RESULT_CANCELED with no data.
		setResult(RESULT_CODE, intent);
		finish();
	}
}
