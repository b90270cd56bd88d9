/*
 * Uploads files to Qiniu storage through one shared instance, fetching an upload token from the
 * album web service when the cached one is over a minute old. upload() resets the cancel flag,
 * wraps the SDK's completion, progress and cancel callbacks so results reach the caller's handlers
 * as MispHttpMessage objects, picks a random key, then uploads at once or first refreshes the
 * token and uploads from that callback. The token and its timestamp are written by
 * refreshUploadToken and read by isTokenValid and upload.
 */
package com.telvinix.warmtime.qiniu;

import android.os.Message;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUtil {
	/**
	 * The constructor is private, so this eager instance is the only one and all uploads share its
	 * token, flag and manager.
	 */
	public static QiniuUtil instance = new QiniuUtil();

	private FuegoLog log = FuegoLog.getLog(getClass());
	private String uploadToken = null;
	/**
	 * Starting at 0 makes the first isTokenValid call fail, since now minus 0 is far above 60000.
	 */
	private long lastTokenTime = 0;
	/**
	 * Built once with the instance, so the host property must be set before the class is first
	 * used.
	 */
	private UploadManager uploadManager = newUploadManager();
	/**
	 * Volatile so a write from another thread is seen by the cancellation signal polled during an
	 * upload.
	 */
	private volatile boolean isCancelled = false;

	private QiniuUtil() {

	}

	/**
	 * The system property warmtime.qiniu.host (host:port) points the uploads at a Qiniu-compatible
	 * server; without it the SDK's own zone is used. The SDK's block upload loses the port when it
	 * makes the file, so such a host takes every file by form upload.
	 */
	private static UploadManager newUploadManager() {
		String host = System.getProperty("warmtime.qiniu.host");
		if (host == null || host.length() == 0) {
			return new UploadManager();
		}
		// The same address is passed twice, so the backup address also points at the one host.
		ServiceAddress address = new ServiceAddress("http://" + host);
		return new UploadManager(new Configuration.Builder().zone(new Zone(address, address))
				.putThreshhold(Integer.MAX_VALUE).build());
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	/**
	 * upload() resets the flag to false at its start, so setting true only stops an upload already
	 * running; there is one flag for all uploads.
	 */
	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	public void upload(final File file, final MispHttpHandler progress,
			final MispHttpHandler complete) {
		// Clears a cancel left over from an earlier upload so it does not stop this one.
		isCancelled = false;
		final UpCompletionHandler completeHandler = new UpCompletionHandler() {
			
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				if (complete != null) {
					MispHttpMessage httpMessage = new MispHttpMessage();
					Message message = new Message();
					MispBaseRspJson<String> obj = new MispBaseRspJson<String>();
					// On success the complete handler gets a MispBaseRspJson holding the generated
					// key.
					if (info.isOK()) {
						obj.setObj(key);
						message.obj = obj;
						httpMessage.setMessage(message);
						complete.sendMessage(httpMessage);
					} else if (info.isCancelled()) {
						log.info("the upload is cancelled");
					} else {
						// Any other failure sends ERROR as the error code, still with the key.
						obj.setErrorCode(MispErrorCode.ERROR);
						obj.setObj(key);
						message.obj = obj;
						httpMessage.setMessage(message);
						complete.sendMessage(httpMessage);
					}
				}
				log.info("upload finish " + key + "the rsp is " + info);
			}
		};
		final UpProgressHandler progressHandler = new UpProgressHandler() {
			
			@Override
			public void progress(String key, double percent) {
				if (progress != null) {
					MispHttpMessage httpMessage = new MispHttpMessage();
					Message message = new Message();
					MispBaseRspJson<Double> obj = new MispBaseRspJson<Double>();
					obj.setObj(percent);
					message.obj = obj;
					httpMessage.setMessage(message);
					progress.sendMessage(httpMessage);
				}
				log.info("progress is " + percent);
			}
		};
		
		final UpCancellationSignal cancellationSignal = new UpCancellationSignal() {
			@Override
			public boolean isCancelled() {
				return isCancelled;
			}
		};
		// A fresh UUID per call keeps uploads from sharing a key; the caller learns it only from
		// the success message.
		final String key = UUID.randomUUID().toString();
		// isTokenValid also nulls the cached token when it reports it expired.
		if (!isTokenValid()) {
			refreshUploadToken(new LoadDataReadyCallBack() {
				
				@Override
				public void ready(MispHttpMessage message) {
					if (message.isSuccess()) {
						// uploadToken is read here after refreshUploadToken has stored the new
						// value and only then called ready.
						uploadManager.put(file, key, uploadToken,
								completeHandler, new UploadOptions(null, null, false,
										progressHandler, cancellationSignal));
					} else {
						// A failed refresh forwards the service response's obj in a new message to
						// complete, and the upload never starts.
						MispHttpMessage httpMessage = new MispHttpMessage();
						Message temp = new Message();
						temp.obj = message.getMessage().obj;
						httpMessage.setMessage(temp);
						if (complete != null) {
							complete.sendMessage(httpMessage);
						}
					}
				}
			});
		} else {
			uploadManager.put(file, key, uploadToken,
					completeHandler, new UploadOptions(null, null, false,
							progressHandler, cancellationSignal));
		}
	}

	/**
	 * A token lasts 60 seconds: with lastTokenTime 1000, now 61000 gives exactly 60000, still
	 * valid, while 61001 expires it.
	 */
	public boolean isTokenValid() {
		long nowTime = System.currentTimeMillis();
		if (nowTime - lastTokenTime > 60 * 1000) {
			uploadToken = null;
			return false;
		}
		return true;
	}

	/**
	 * Calls getAlbumVideoToken; on success stores the returned obj and the time before calling
	 * back, and the callback runs on failure too, leaving the old time so the next upload retries.
	 */
	public void refreshUploadToken(final LoadDataReadyCallBack callBack) {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		WebServiceContext
				.getInstance()
				.getAlbumRest(new MispHttpHandler() {
					
					@Override
					public void handle(MispHttpMessage message) {
						if (message.isSuccess()) {
							// Assumes a successful response carries a MispBaseRspJson whose obj is
							// the token string.
							MispBaseRspJson<String> rsp = (MispBaseRspJson<String>) message.getMessage().obj;
							lastTokenTime = System.currentTimeMillis();
							uploadToken = rsp.getObj();
						}
						if (callBack != null) {
							callBack.ready(message);
						}
					}
				}).getAlbumVideoToken(req);
	}
}
