/*
 * Runs the user REST call under Robolectric against the shared TestServer class rule and checks
 * how its answer arrives. getUser sends the request and requires that the call itself returns null
 * and that no reply has come yet. It then waits until the handler has stored one and checks that
 * the handler ran on the main looper. One test reads the logged-in user back through the typed
 * reply; the other sets the server port to a closed one and expects a network error.
 */
package com.telvinix.warmtime.webservice.rest;

import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.webservice.json.UserJson;

@RunWith(RobolectricTestRunner.class)
public class WebServiceContextTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/**
	 * Written by the handler and read after waitFor; JUnit makes a fresh instance for each test,
	 * so both start empty.
	 */
	private MispHttpMessage received;
	private boolean onMainThread;

	private MispHttpMessage getUser(String userId) {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(userId);
		assertNull(WebServiceContext.getInstance().getUserRest(new MispHttpHandler() {
			@Override
			public void handle(MispHttpMessage message) {
				onMainThread = Looper.myLooper() == Looper.getMainLooper();
				received = message;
			}
		}).getUserInfoById(req));
		assertNull("the reply never comes inside the call", received);
		waitFor("the reply", () -> received != null);
		assertTrue(onMainThread);
		return received;
	}

	@Test
	public void callCarriesTheLoginTokenAndTheTypedReplyReachesTheListenerOnTheMainThread() throws Exception {
		UserJson user = server.loggedIn("13800000071");
		MispHttpMessage message = getUser(String.valueOf(user.getUser_id()));
		assertTrue(message.isSuccess());
		@SuppressWarnings("unchecked")
		UserJson read = ((MispBaseRspJson<UserJson>) message.getMessage().obj).GetReqCommonField(UserJson.class);
		assertEquals("13800000071", read.getUser_mobilephone());
	}

	@Test
	public void stoppedServerGivesAFailedMessage() throws Exception {
		// Binding port 0 takes a free port and the try closes it, so that number has nothing
		// listening.
		try (ServerSocket closed = new ServerSocket(0)) {
			MemoryCache.setServerPort(String.valueOf(closed.getLocalPort()));
		}
		MispHttpMessage message = getUser("1");
		assertFalse(message.isSuccess());
		assertEquals(MispErrorCode.ERROR_NETWORK, message.getErrorCode());
		assertTrue(message.verifyLogin());
	}
}
