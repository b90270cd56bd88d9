/*
 * Fetches the ad list from the home REST service and keeps the last good result in memory. load
 * sends a request with no object to getAdsByPageType, passing this singleton as the response
 * handler. When a successful response parses to paged data, handle replaces the cached rows. It
 * then notifies the registered callback in every case, success or failure, so the callback must
 * check the message itself.
 */
package com.telvinix.warmtime.cache;

import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ADCache extends MispHttpHandler {
	/**
	 * Shared singleton; the private constructor prevents other instances.
	 */
	public static ADCache instance = new ADCache();
	private LoadDataReadyCallBack callBack = null;
	private List<AdJson> dataCache = new ArrayList<AdJson>();

	private ADCache() {
	}

	public void setCallBack(LoadDataReadyCallBack callBack) {
		this.callBack = callBack;
	}

	public void load() {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		WebServiceContext.getInstance().getHomeRest(this).getAdsByPageType(req);
	}

	@Override
	public void handle(MispHttpMessage message) {
		if (message.isSuccess()) {
			MispBaseRspJson<AdJson> rsp = (MispBaseRspJson<AdJson>) message
					.getMessage().obj;
			MispPageDataJson<AdJson> aj = rsp
					.GetReqCommonField(new TypeReference<MispPageDataJson<AdJson>>() {
					});
			if (aj != null) {
				// Cleared only when new paged data parsed, so failed or empty-payload responses
				// keep the previous ads.
				dataCache.clear();
				dataCache.addAll(aj.getRows());
			}
		}
		if (callBack != null) {
			callBack.ready(message);
		}
	}

	/**
	 * Returns the live list, which handle clears and refills in place.
	 */
	public List<AdJson> getDataCache() {
		return dataCache;
	}
}
