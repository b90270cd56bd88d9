/*
 * Gives every screen one start-up sequence driven by its ActivityRes, plus shared helpers: toasts
 * from any thread, a wait dialog built on first use, and Reply, a listener tied to that dialog.
 * Reply shows the dialog when it is built and hides it when the reply arrives on the main thread.
 * messageText and createWaitDialog have package access so MispBaseFragment can reuse them.
 */
package cn.weltavex.misp.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.weltavex.misp.R;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

/**
 * Base of every screen. The subclass fills activityRes in initRes; onCreate then sets the layout,
 * the title text, the back and save buttons of the title bar and the click listeners of the
 * declared button ids.
 */
public abstract class MispBaseActivtiy extends FragmentActivity implements View.OnClickListener {

	/** Intent extra under which a screen hands its result back to the screen that opened it. */
	public static final String RETURN_DATA = "RETURN_DATA";

	protected ActivityRes activityRes = new ActivityRes();

	private Dialog waitDailog;

	/**
	 * Declares layout, title and buttons in activityRes. Runs first in onCreate, before the layout
	 * is set, so subclasses read their intent extras here.
	 */
	public abstract void initRes();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can only be requested before
		// any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initRes runs before the layout exists, so findViewById inside it returns null.
		initRes();
		if (activityRes.getAvtivityView() != 0) {
			setContentView(activityRes.getAvtivityView());
		}

		// Each title-bar view is optional, and a layout without one is simply skipped.
		TextView title = (TextView) findViewById(R.id.misp_title_name);
		if (title != null && activityRes.getName() != null) {
			title.setText(activityRes.getName());
		}
		// Back and save have their own listeners, so subclasses that override onClick without
		// calling super keep them working.
		View back = findViewById(R.id.misp_title_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backOnClick();
				}
			});
		}
		Button save = getSaveButton();
		if (save != null) {
			if (activityRes.getSaveBtnName() != null) {
				save.setText(activityRes.getSaveBtnName());
			}
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveOnClick(v);
				}
			});
		}
		// Wired after the title buttons: a screen that lists misp_title_save gets its clicks in
		// onClick instead.
		for (Integer id : activityRes.getButtonIDList()) {
			View v = findViewById(id);
			if (v != null) {
				// A view holds only one click listener, so when the back or save ids are listed,
				// this replaces the listener set above.
				v.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Title ids reach this only when they are listed in buttonIDList. Subclasses that handle
		// other ids call super to keep this dispatch.
		if (v.getId() == R.id.misp_title_back) {
			backOnClick();
		} else if (v.getId() == R.id.misp_title_save) {
			saveOnClick(v);
		}
	}

	public void saveOnClick(View v) {
	}

	public void backOnClick() {
		finish();
	}

	public Button getSaveButton() {
		// A view with id misp_title_save must be a Button or this cast throws; the result is null
		// when the layout has no such view.
		return (Button) findViewById(R.id.misp_title_save);
	}

	/** Shows a toast; may be called from any thread. */
	public void showMessage(final String msg) {
		// runOnUiThread shows the toast at once when already on the main thread, and queues it
		// otherwise.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MispBaseActivtiy.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showMessage(int errorCode) {
		showMessage(MispErrorCode.getErrorMsg(errorCode));
	}

	/** Shows the server's error message, or the text of the reply's error code when it has none. */
	public void showMessage(MispHttpMessage message) {
		showMessage(messageText(message));
	}

	public void waiting() {
		// One dialog per screen, built on first use and reused after that. Call this from the main
		// thread, since showing the dialog touches the window.
		if (waitDailog == null) {
			waitDailog = createWaitDialog(this);
		}
		if (!waitDailog.isShowing()) {
			waitDailog.show();
		}
	}

	public void waitDismiss() {
		if (waitDailog != null && waitDailog.isShowing()) {
			waitDailog.dismiss();
		}
	}

	/**
	 * The listener of a request this screen waits for: made right before the call, it shows the
	 * wait dialog; the reply closes it and runs done on success, failed otherwise.
	 */
	public abstract class Reply extends MispHttpHandler {
		/**
		 * Build it on the main thread just before the call, since building it shows the dialog. As
		 * an inner class it keeps a reference to the screen until the reply arrives.
		 */
		public Reply() {
			waiting();
		}

		@Override
		public void handle(MispHttpMessage message) {
			// The dialog is dismissed before either branch, so it closes whether done or failed
			// runs.
			waitDismiss();
			if (message.isSuccess()) {
				done(message);
			} else {
				failed(message);
			}
		}

		public abstract void done(MispHttpMessage message);

		/** Shows the server's refusal. */
		public void failed(MispHttpMessage message) {
			showMessage(message);
		}
	}

	static String messageText(MispHttpMessage message) {
		Object obj = message.getMessage() == null ? null : message.getMessage().obj;
		// Example: an ERROR_NETWORK envelope from the proxy carries its own text and shows
		// 网络连接失败，请检查网络, while a server envelope with code 3 and no text shows 数据不存在.
		if (obj instanceof MispBaseRspJson && !TextUtils.isEmpty(((MispBaseRspJson<?>) obj).getErrorMsg())) {
			return ((MispBaseRspJson<?>) obj).getErrorMsg();
		}
		return MispErrorCode.getErrorMsg(message.getErrorCode());
	}

	static Dialog createWaitDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.MispWaitDailog);
		View view = LayoutInflater.from(context).inflate(R.layout.misp_wait_dialog, null);
		// The spinner animation starts here, when the dialog is built, not when it is shown.
		view.findViewById(R.id.loadingImageView).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		dialog.setContentView(view);
		return dialog;
	}
}
