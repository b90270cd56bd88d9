/*
 * Stands in for the app's REST server (WarmTimeSvc), which can't be had: a small JVM program on the
 * JDK's HttpServer that uses no Android classes; as the real server asks the chat server, it makes
 * each group's chat group on the chat server it is joined to (ChatGroups: in-process, the EaseMob
 * stand-in's hub, EMHub.createGroup). It serves the calls of webservice/rest/* under
 * http://HOST:PORT/WarmTimeSvc/api/... (JSON POST, the framework's envelope), the image upload
 * (/api/MispFile/ImgUpload) with the files served back under /WarmTimeSvc/<path>, and (see
 * QiniuHost, on a port of its own: PORT+1) a Qiniu-style upload for videos.
 * Everything is kept in memory and every reply is computed from what it holds; the operator's
 * content comes from the JSON data file named at start. SMS codes are written to the log (stdout),
 * which stands in for the SMS gateway.
 *
 * Start: java server.WarmTimeServer PORT DATA_FILE [BIND_ADDRESS, default 127.0.0.1]; the Qiniu-style
 * upload listens on PORT+1.
 */
package server;

import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvinix.warmtime.webservice.json.UserJson;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.codehaus.jackson.JsonProcessingException;

public class WarmTimeServer {
	static final String CONTEXT = "/WarmTimeSvc";
	static final String UPLOAD_DIR = "upload/";
	static final String VIDEO_DIR = "video/";
	private static final String IMG_UPLOAD = "/MispFile/ImgUpload";

	private final Store store;
	private final HttpServer http;
	private final QiniuHost qiniu;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private final Set<String> openRoutes = new HashSet<String>();

	/**
	 * Starts serving at once: the REST calls and files on port, the Qiniu-style upload on qiniuPort.
	 * Port 0 takes a free port (see getPort, getQiniuPort).
	 */
	public WarmTimeServer(String host, int port, int qiniuPort, File dataFile) throws IOException {
		store = new Store(dataFile);
		new UserApi().register(this);
		new RelationApi().register(this);
		new ContentApi().register(this);
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		http.createContext(CONTEXT + "/api/", this::api);
		http.createContext(CONTEXT + "/", this::file);
		http.setExecutor(executor);
		http.start();
		qiniu = new QiniuHost(store, host, qiniuPort, executor);
		log("WarmTime server at http://" + host + ":" + getPort() + CONTEXT + ", data " + dataFile);
		log("Qiniu-style upload host " + host + ":" + getQiniuPort() + " (system property warmtime.qiniu.host)");
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: server.WarmTimeServer PORT DATA_FILE [BIND_ADDRESS]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		new WarmTimeServer(args.length > 2 ? args[2] : "127.0.0.1", port, port == 0 ? 0 : port + 1, new File(args[1]));
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public int getQiniuPort() {
		return qiniu.getPort();
	}

	public void stop() {
		http.stop(0);
		qiniu.stop();
		executor.shutdownNow();
	}

	/** Joins the chat server: each group created from now on is made there too (see ChatGroups). */
	public void setChatGroups(ChatGroups chatGroups) {
		synchronized (store) {
			store.chatGroups = chatGroups;
		}
	}

	/** The last SMS code made for the number (as logged), until a login uses it. */
	public String lastSmsCode(String phone) {
		synchronized (store) {
			return store.smsCodes.get(phone);
		}
	}

	static void log(String line) {
		System.out.println(line);
	}

	/** A call that needs a valid token. */
	void route(String path, Endpoint endpoint) {
		routes.put(path, endpoint);
	}

	/** A call that needs no login. */
	void openRoute(String path, Endpoint endpoint) {
		routes.put(path, endpoint);
		openRoutes.add(path);
	}

	/** POST {ctx}/api/...: the request envelope in, the reply envelope out. */
	private void api(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring((CONTEXT + "/api").length());
			if (path.equals(IMG_UPLOAD) && "POST".equals(ex.getRequestMethod())) {
				imgUpload(ex);
				return;
			}
			Endpoint endpoint = routes.get(path);
			if (endpoint == null || !"POST".equals(ex.getRequestMethod())) {
				send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			MispBaseReqJson<?> req;
			try {
				req = body.length == 0 ? new MispBaseReqJson<Object>() : store.mapper.readValue(body, MispBaseReqJson.class);
			} catch (JsonProcessingException e) {
				send(ex, 400, "text/plain", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
				return;
			}
			MispBaseRspJson<Object> rsp = new MispBaseRspJson<Object>();
			byte[] reply;
			synchronized (store) {
				try {
					Integer userId = req.getToken() == null ? null : store.tokens.get(req.getToken());
					UserJson user = userId == null ? null : store.users.get(userId);
					if (user == null && !openRoutes.contains(path)) {
						throw new ApiException(MispErrorCode.ERROR_NOT_LOGIN);
					}
					rsp.setObj(endpoint.call(new Call(store, user, req, fileUrl(ex))));
				} catch (ApiException e) {
					rsp.setErrorCode(e.code);
					rsp.setErrorMsg(e.getMessage());
				}
				reply = store.mapper.writeValueAsBytes(rsp);
			}
			log(path + " -> " + rsp.getErrorCode() + (rsp.getErrorMsg() == null ? "" : " " + rsp.getErrorMsg()));
			send(ex, 200, "application/json;charset=UTF-8", reply);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The absolute address files are served under, as the caller reached this server. */
	private static String fileUrl(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
		}
		return "http://" + host + CONTEXT + "/";
	}

	/** Multipart field "upload": stores the file, answers its relative path in obj. */
	private void imgUpload(HttpExchange ex) throws IOException {
		Map<String, Part> parts = parts(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
		Part file = parts.get("upload");
		MispBaseRspJson<Object> rsp = new MispBaseRspJson<Object>();
		if (file == null || file.data.length == 0) {
			rsp.setErrorCode(MispErrorCode.ERROR_INPUT_EMPTY);
			rsp.setErrorMsg(MispErrorCode.getErrorMsg(MispErrorCode.ERROR_INPUT_EMPTY));
		} else {
			String name = file.filename == null ? "" : file.filename;
			String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase();
			String path = UPLOAD_DIR + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + UUID.randomUUID() + ext;
			synchronized (store) {
				store.files.put(path, file.data);
			}
			rsp.setObj(path);
			log(IMG_UPLOAD + " -> " + path + " (" + file.data.length + " bytes)");
		}
		byte[] reply;
		synchronized (store) {
			reply = store.mapper.writeValueAsBytes(rsp);
		}
		send(ex, 200, "application/json;charset=UTF-8", reply);
	}

	/** GET {ctx}/<path>: an uploaded file. */
	private void file(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(CONTEXT.length() + 1);
		byte[] data;
		synchronized (store) {
			data = store.files.get(path);
		}
		if (data == null || !"GET".equals(ex.getRequestMethod())) {
			send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(path);
		send(ex, 200, type == null ? "application/octet-stream" : type, data);
	}

	/** One part of a multipart/form-data body. */
	static class Part {
		String filename;
		byte[] data;

		String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	/** The parts of a multipart/form-data body, by field name. */
	static Map<String, Part> parts(String type, byte[] body) {
		Map<String, Part> parts = new HashMap<String, Part>();
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return parts;
		}
		String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, headEnd, start);
			if (headerEnd > 0 && headerEnd < next) {
				String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
				String name = attribute(headers, "name");
				if (name != null) {
					Part part = new Part();
					part.filename = attribute(headers, "filename");
					int dataEnd = next - 2; // the CRLF before the delimiter
					part.data = java.util.Arrays.copyOfRange(body, headerEnd + headEnd.length, Math.max(headerEnd + headEnd.length, dataEnd));
					parts.put(name, part);
				}
			}
			pos = next;
		}
		return parts;
	}

	/** name="value" in a Content-Disposition header. */
	private static String attribute(String headers, String name) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String item : line.split(";")) {
				String t = item.trim();
				if (t.startsWith(name + "=")) {
					return t.substring(name.length() + 1).replace("\"", "");
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
