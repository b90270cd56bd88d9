/*
 * Sends one file plus some text fields as multipart/form-data to a URL, and reports progress and
 * the parsed reply to a listener. uploadFile hands the work to a new thread. upload builds the
 * body by hand, streams the file, reads the reply, and turns every failure into null. A single
 * shared instance holds the listener, which is captured again on each call.
 */
package cn.weltavex.misp.ui.common.upload;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads a file as a multipart/form-data POST on a worker thread. The listener is called on that
 * thread: initUpload with the file size, onUploadProcess with the bytes sent so far, and
 * onUploadDone with the server's reply (a MispBaseRspJson whose obj is the stored path), or null
 * when the upload failed.
 */
public class UploadUtil {

	public interface OnUploadProcessListener {
		void onUploadDone(MispBaseRspJson message);

		void onUploadProcess(int uploadSize);

		void initUpload(int fileSize);
	}

	private static final int TIMEOUT = 30 * 1000;
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private static UploadUtil instance;

	private final FuegoLog log = FuegoLog.getLog(UploadUtil.class);
	private OnUploadProcessListener onUploadProcessListener;

	public static synchronized UploadUtil getInstance() {
		if (instance == null) {
			instance = new UploadUtil();
		}
		return instance;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.onUploadProcessListener = listener;
	}

	/**
	 * Sends the file at path under the form field fileKey, plus params, to url. The listener set at
	 * this call gets this file's progress and reply.
	 */
	public void uploadFile(final String path, final String fileKey, final String url, final Map<String, String> params) {
		// The listener is captured now, so a later setOnUploadProcessListener cannot redirect this
		// upload. It must be set before the call, because a null listener fails on the worker
		// thread.
		final OnUploadProcessListener listener = onUploadProcessListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				MispBaseRspJson rsp = upload(new File(path), fileKey, url, params, listener);
				// Receives the parsed envelope, or null after an IOException or a status other
				// than 200.
				listener.onUploadDone(rsp);
			}
		}).start();
	}

	private MispBaseRspJson upload(File file, String fileKey, String url, Map<String, String> params,
			OnUploadProcessListener listener) {
		// A random UUID is used as the boundary, so the file bytes are unlikely to contain it.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// params must not be null. Each field part is --boundary, its Content-Disposition
			// line, a blank line, the value and a line end.
			for (Map.Entry<String, String> e : params.entrySet()) {
				out.write((PREFIX + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END + LINE_END
						+ e.getValue() + LINE_END).getBytes("UTF-8"));
			}
			out.write((PREFIX + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));

			// The size reported is file.length(), which is 0 for a missing file; opening that file
			// below then throws, and the upload returns null.
			listener.initUpload((int) file.length());
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int sent = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					sent += n;
					// The count is cumulative: a 20000-byte file read in full 8192-byte blocks
					// reports 8192, 16384, then 20000. It counts bytes handed to the connection's
					// stream, which may buffer them before they are sent.
					listener.onUploadProcess(sent);
				}
			} finally {
				in.close();
			}
			// The leading line end closes the file part, and --boundary-- ends the body.
			out.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();

			// Any status other than 200 gives null without reading the body.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				log.info("upload of " + file.getName() + " answered " + code);
				return null;
			}
			InputStream rin = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = rin.read(buf)) != -1) {
					body.write(buf, 0, n);
				}
			} finally {
				rin.close();
			}
			// A body that is empty or is not an envelope also gives null, through jsonToObject.
			return JsonConvert.jsonToObject(body.toString("UTF-8"), MispBaseRspJson.class);
		} catch (IOException e) {
			log.error("upload of " + file.getName() + " failed", e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every outcome and releases the connection.
				conn.disconnect();
			}
		}
	}
}
