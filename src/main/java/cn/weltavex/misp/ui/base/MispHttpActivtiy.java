/*
 * Base screen whose default handle ignores replies, so a subclass overrides handle to act on them.
 */
package cn.weltavex.misp.ui.base;

import cn.weltavex.misp.service.http.HttpListener;
import cn.weltavex.misp.service.http.MispHttpMessage;

/**
 * A screen that can be passed as the listener of a REST call; the reply arrives in handle on the
 * main thread.
 */
public abstract class MispHttpActivtiy extends MispBaseActivtiy implements HttpListener {

	@Override
	public void handle(MispHttpMessage message) {
	}
}
