/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): stands in for Qiniu's upload
 * host, which qiniu-android-sdk 7.0.9 sends videos to (QiniuUtil points the SDK's zone here with
 * the system property warmtime.qiniu.host). Form upload only: POST / (multipart token, key, file),
 * which QiniuUtil uses for every file sent to such a host; any other path is answered 404. Tokens
 * must be ones this server signed (ContentApi.videoToken). The file is stored under video/{key}
 * and served back by WarmTimeServer.
 *
 * A plain socket listener of its own: the SDK takes a reply as Qiniu's only with a header spelled
 * exactly "X-Reqid", and the JDK HttpServer rewrites header names ("X-reqid").
 */
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.codehaus.jackson.JsonNode;

class QiniuHost {
	private static final int BLOCK = 4 * 1024 * 1024;

	private final Store store;
	private final ServerSocket socket;

	QiniuHost(Store store, String host, int port, ExecutorService executor) throws IOException {
		this.store = store;
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(host, port));
		executor.execute(() -> {
			while (!socket.isClosed()) {
				try {
					Socket connection = socket.accept();
					executor.execute(() -> serve(connection));
				} catch (IOException closed) {
					return;
				}
			}
		});
	}

	int getPort() {
		return socket.getLocalPort();
	}

	void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
	}

	/** One HTTP/1.1 request, answered with Connection: close. */
	private void serve(Socket connection) {
		try (Socket s = connection) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			String[] request = line(in).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String h = line(in); h.length() > 0; h = line(in)) {
				int colon = h.indexOf(':');
				headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			byte[] body = body(in, headers);
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			int status = request.length < 2 || !"POST".equals(request[0]) ? 405 : handle(request[1], headers, body, reply);
			byte[] json = store.mapper.writeValueAsBytes(reply);
			String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nX-Reqid: " + UUID.randomUUID().toString().replace("-", "")
					+ "\r\nContent-Type: application/json\r\nContent-Length: " + json.length + "\r\nConnection: close\r\n\r\n";
			out.write(head.getBytes(StandardCharsets.ISO_8859_1));
			out.write(json);
			out.flush();
		} catch (IOException | RuntimeException e) {
			WarmTimeServer.log("Qiniu-style upload failed: " + e);
		}
	}

	private int handle(String path, Map<String, String> headers, byte[] body, Map<String, Object> reply) {
		if (path.equals("/")) {
			Map<String, WarmTimeServer.Part> parts = WarmTimeServer.parts(headers.get("content-type"), body);
			WarmTimeServer.Part token = parts.get("token");
			WarmTimeServer.Part file = parts.get("file");
			if (token == null || !validToken(token.text())) {
				return error(reply, 401, "bad token");
			}
			if (file == null) {
				return error(reply, 400, "file not specified");
			}
			WarmTimeServer.Part key = parts.get("key");
			return storeVideo(key == null ? etag(file.data) : key.text(), file.data, reply);
		}
		return error(reply, 404, "no such call");
	}

	private static int error(Map<String, Object> reply, int status, String message) {
		reply.put("error", message);
		return status;
	}

	/** Signed by this server (see ContentApi.videoToken) and not past its deadline. */
	private boolean validToken(String token) {
		String[] parts = token.trim().split(":");
		// Only the signature and the encoded put policy are checked here; the access key before
		// the first colon is never read, unlike Qiniu, which uses it to find the key pair that
		// must have signed the token.
		if (parts.length != 3 || !parts[1].equals(ContentApi.sign(store, parts[2]))) {
			return false;
		}
		try {
			JsonNode policy = store.mapper.readTree(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
			// Only the policy's deadline is enforced; its scope is ignored, so an upload under any
			// key is accepted, whereas Qiniu rejects an upload whose bucket or key does not match
			// the policy's scope.
			return policy.path("deadline").getLongValue() * 1000 > System.currentTimeMillis();
		} catch (IOException | IllegalArgumentException e) {
			return false;
		}
	}

	private int storeVideo(String key, byte[] data, Map<String, Object> reply) {
		synchronized (store) {
			// A file already stored under the same key is always replaced, whereas Qiniu, under a
			// plain bucket scope, refuses to overwrite an existing key with different content.
			store.files.put(WarmTimeServer.VIDEO_DIR + key, data);
		}
		WarmTimeServer.log("video upload -> " + WarmTimeServer.VIDEO_DIR + key + " (" + data.length + " bytes)");
		reply.put("key", key);
		reply.put("hash", etag(data));
		return 200;
	}

	/** Qiniu's etag: SHA-1 of the data (one 4 MB block) or of the blocks' SHA-1s, URL-safe Base64. */
	static String etag(byte[] data) {
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			byte[] digest;
			byte prefix;
			if (data.length <= BLOCK) {
				prefix = 0x16;
				digest = sha1.digest(data);
			} else {
				prefix = (byte) 0x96;
				ByteArrayOutputStream all = new ByteArrayOutputStream();
				for (int off = 0; off < data.length; off += BLOCK) {
					sha1.update(data, off, Math.min(BLOCK, data.length - off));
					all.write(sha1.digest());
				}
				digest = sha1.digest(all.toByteArray());
			}
			byte[] out = new byte[digest.length + 1];
			out[0] = prefix;
			System.arraycopy(digest, 0, out, 1, digest.length);
			return Base64.getUrlEncoder().encodeToString(out);
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A header line, without its CRLF. */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				throw new IOException("connection closed");
			}
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	/** The request body, by Content-Length or chunked. */
	private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
		if (headers.containsKey("content-length")) {
			return in.readNBytes(Integer.parseInt(headers.get("content-length")));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0; size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
				body.write(in.readNBytes(size));
				line(in);
			}
			for (String trailer = line(in); trailer.length() > 0; trailer = line(in)) {
				// trailers are not used
			}
		}
		return body.toByteArray();
	}
}
