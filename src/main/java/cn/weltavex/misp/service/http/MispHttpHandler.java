/*
 * Base listener that can move a reply onto the main thread through a Handler of its own.
 */
package cn.weltavex.misp.service.http;

import android.os.Handler;
import android.os.Looper;

/**
 * A listener to subclass with the reply handling. sendMessage may be called from any thread:
 * handle then runs on the main thread. Safe to build on a thread without a Looper.
 */
public class MispHttpHandler implements HttpListener {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void handle(MispHttpMessage message) {
	}

	/**
	 * Replies are handled in the order they were posted. The default handle does nothing, so a
	 * handler that does not override it drops them.
	 */
	public void sendMessage(final MispHttpMessage message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handle(message);
			}
		});
	}
}
