/*
 * Turns calls on an annotated REST interface into asynchronous JSON POSTs. The invocation handler
 * builds the URL, fills in a missing token from MemoryCache and starts one worker thread per call.
 * post turns every outcome into a reply envelope, with failed building the envelopes for errors,
 * and deliver posts the result to the listener on the main looper.
 */
package cn.weltavex.misp.service.http;

import java.io.IOException;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ws.rs.Path;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.JsonProcessingException;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

/**
 * Builds a client for a JAX-RS interface. A call POSTs its single argument as JSON to
 * hostUrl + the interface's @Path + the method's @Path on a worker thread and returns null at
 * once; the reply, or a failed reply on a network, server or parse error, reaches the listener on
 * the main thread as a MispHttpMessage whose getMessage().obj is a MispBaseRspJson.
 */
public class MispProxyFactory {

	private static final FuegoLog log = FuegoLog.getLog(MispProxyFactory.class);

	@SuppressWarnings("unchecked")
	public static <T> T create(final String hostUrl, final Class<T> restIface, final HttpClient httpClient,
			final HttpListener listener) {
		final String basePath = pathOf(restIface);
		return (T) Proxy.newProxyInstance(restIface.getClassLoader(), new Class<?>[] { restIface },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getDeclaringClass() == Object.class) {
							// equals, hashCode and toString run on this handler object and never
							// make a remote call.
							return method.invoke(this, args);
						}
						final String url = hostUrl + basePath + pathOf(method);
						// Only the first argument is sent; with no arguments the body is the JSON
						// literal null.
						final Object body = args == null || args.length == 0 ? null : args[0];
						// A token already on the request is kept. An empty one is replaced with
						// the logged-in token, which is still null before login.
						if (body instanceof MispBaseReqJson && ValidatorUtil.isEmpty(((MispBaseReqJson<?>) body).getToken())) {
							((MispBaseReqJson<?>) body).setToken(MemoryCache.getToken());
						}
						new Thread(new Runnable() {
							@Override
							public void run() {
								deliver(listener, post(httpClient, url, body));
							}
						}, "misp-http").start();
						// The call always returns null at once, so interface methods must declare
						// a reference return type; with a primitive return type the proxy throws.
						return null;
					}
				});
	}

	private static String pathOf(AnnotatedElement element) {
		Path path = element.getAnnotation(Path.class);
		return path == null ? "" : path.value();
	}

	@SuppressWarnings("unchecked")
	private static MispBaseRspJson<Object> post(HttpClient httpClient, String url, Object body) {
		try {
			HttpPost post = new HttpPost(url);
			StringEntity entity = new StringEntity(JsonConvert.getMapper().writeValueAsString(body), "UTF-8");
			entity.setContentType("application/json; charset=UTF-8");
			post.setEntity(entity);
			HttpResponse response = httpClient.execute(post);
			String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				log.warn(url + " answered " + status);
				return failed(MispErrorCode.ERROR_SERVER);
			}
			MispBaseRspJson<Object> rsp = JsonConvert.getMapper().readValue(text, MispBaseRspJson.class);
			// A body that is the JSON literal null reads as null.
			if (rsp == null) {
				log.warn(url + " answered no reply");
				return failed(MispErrorCode.ERROR_SERVER);
			}
			return rsp;
		} catch (JsonProcessingException e) {
			log.warn(url + " answered a reply that can not be read: " + e.getMessage());
			return failed(MispErrorCode.ERROR_SERVER);
		} catch (IOException e) {
			log.warn(url + " can not be reached: " + e);
			return failed(MispErrorCode.ERROR_NETWORK);
		} catch (RuntimeException e) {
			log.error(url + " failed", e);
			return failed(MispErrorCode.ERROR_NETWORK);
		} finally {
			// This runs on every outcome, so the HttpClient given to create has its connection
			// manager shut down after each request.
			httpClient.getConnectionManager().shutdown();
		}
	}

	private static MispBaseRspJson<Object> failed(int errorCode) {
		MispBaseRspJson<Object> rsp = new MispBaseRspJson<Object>();
		rsp.setErrorCode(errorCode);
		// The envelope carries its text as well, so messageText can show it without another
		// lookup.
		rsp.setErrorMsg(MispErrorCode.getErrorMsg(errorCode));
		return rsp;
	}

	private static void deliver(final HttpListener listener, MispBaseRspJson<Object> rsp) {
		// The android Message only carries the envelope inside MispHttpMessage; it is never sent
		// through a Handler.
		Message message = Message.obtain();
		message.obj = rsp;
		final MispHttpMessage httpMessage = new MispHttpMessage();
		httpMessage.setMessage(message);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.handle(httpMessage);
			}
		});
	}
}
