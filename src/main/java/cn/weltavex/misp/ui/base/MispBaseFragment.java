/*
 * Fragment version of MispBaseActivtiy: the declared layout, title and buttons are applied when
 * the view is created, and the fragment itself can act as the listener of a REST call. It reuses
 * the activity's message-text and wait-dialog builders. Its helpers do nothing when there is no
 * dialog or activity yet.
 */
package cn.weltavex.misp.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.weltavex.misp.R;
import cn.weltavex.misp.service.http.HttpListener;
import cn.weltavex.misp.service.http.MispHttpMessage;

/**
 * Base of the framework's fragments. initRes runs in onCreate(Bundle) and fills fragmentRes;
 * onCreateView inflates the declared layout, sets the title text, wires the declared button ids to
 * onClick and builds waitDailog.
 */
public abstract class MispBaseFragment extends Fragment implements HttpListener, View.OnClickListener {

	protected FragmentRes fragmentRes = new FragmentRes();

	/** Built in onCreateView, so it is never null once super.onCreateView has returned. */
	protected Dialog waitDailog;

	public abstract void initRes();

	/** Name and image for the tab that shows this fragment; filled by initRes. */
	public FragmentRes getFragmentRes() {
		return fragmentRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before onCreateView, so fragmentRes is filled by the time the layout id is
		// read; until then getFragmentRes holds only defaults.
		initRes();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(fragmentRes.getFragmentView(), container, false);
		TextView title = (TextView) rootView.findViewById(R.id.misp_title_name);
		if (title != null && fragmentRes.getName() != 0) {
			title.setText(fragmentRes.getName());
		}
		for (Integer id : fragmentRes.getButtonIDList()) {
			View v = rootView.findViewById(id);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
		// A new dialog is built each time the view is created, bound to the current activity.
		waitDailog = MispBaseActivtiy.createWaitDialog(getActivity());
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handle(MispHttpMessage message) {
	}

	/** Shows a toast; may be called from any thread. */
	public void showMessage(final String msg) {
		final Activity activity = getActivity();
		// A detached fragment has no activity, and the toast is then dropped.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showMessage(MispHttpMessage message) {
		showMessage(MispBaseActivtiy.messageText(message));
	}

	public void waiting() {
		// Does nothing until onCreateView has built the dialog.
		if (waitDailog != null && !waitDailog.isShowing()) {
			waitDailog.show();
		}
	}

	public void waitDismiss() {
		if (waitDailog != null && waitDailog.isShowing()) {
			waitDailog.dismiss();
		}
	}
}
