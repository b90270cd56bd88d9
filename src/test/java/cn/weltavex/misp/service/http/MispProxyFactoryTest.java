package cn.weltavex.misp.service.http;

import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

import org.apache.http.impl.client.DefaultHttpClient;
import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MispProxyFactoryTest {

	@Path("/api/echo")
	public interface EchoRest {
		@Path("/get")
		@POST
		MispBaseRspJson<MispPageDataJson<String>> echo(MispBaseReqJson<String> req);
	}

	private HttpServer server;
	private MispHttpMessage received;
	private boolean onMainThread;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// replies with the request's obj, token and path as rows, and its page size as total
		server.createContext("/WarmTimeSvc/api/echo/get", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				Map<?, ?> req = JsonConvert.getMapper().readValue(ex.getRequestBody(), Map.class);
				MispPageDataJson<Object> page = new MispPageDataJson<Object>();
				page.setRows(Arrays.asList(req.get("obj"), req.get("token"), ex.getRequestURI().getPath()));
				page.setTotal((Integer) ((Map<?, ?>) req.get("page")).get("pageSize"));
				MispBaseRspJson<Object> rsp = new MispBaseRspJson<Object>();
				rsp.setObj(page);
				byte[] body = JsonConvert.ObjectToJson(rsp).getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		MemoryCache.setProgramName("WarmTimeSvc");
		MemoryCache.setServerIp("127.0.0.1");
		MemoryCache.setServerPort(String.valueOf(server.getAddress().getPort()));
		MemoryCache.setToken("token-1");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private EchoRest proxy() {
		return MispProxyFactory.create(MemoryCache.getWebContextUrl(), EchoRest.class, new DefaultHttpClient(),
				new MispHttpHandler() {
					@Override
					public void handle(MispHttpMessage message) {
						onMainThread = Looper.myLooper() == Looper.getMainLooper();
						received = message;
					}
				});
	}

	private void awaitReply() {
		waitFor("the reply", () -> received != null);
		assertTrue(onMainThread);
	}

	@Test
	public void callPostsJsonWithTokenAndTypedReplyReachesListenerOnMainThread() throws Exception {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj("张三");
		req.getPage().setPageSize(7);
		assertNull(proxy().echo(req));
		assertNull(received);

		awaitReply();
		assertTrue(received.isSuccess());
		@SuppressWarnings("unchecked")
		MispBaseRspJson<MispPageDataJson<String>> rsp = (MispBaseRspJson<MispPageDataJson<String>>) received.getMessage().obj;
		MispPageDataJson<String> data = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<String>>() {});
		assertEquals(Arrays.asList("张三", "token-1", "/WarmTimeSvc/api/echo/get"), data.getRows());
		assertEquals(7, data.getTotal());
	}

	@Test
	public void stoppedServerGivesFailedMessage() throws Exception {
		server.stop(0);
		proxy().echo(new MispBaseReqJson<String>());

		awaitReply();
		assertFalse(received.isSuccess());
		assertEquals(MispErrorCode.ERROR_NETWORK, received.getErrorCode());
		assertTrue(received.verifyLogin());
		assertSame(MispBaseRspJson.class, received.getMessage().obj.getClass());
	}
}
