/*
 * Fetches a second ad list from the home REST service and caches it in memory. load uses the same
 * getAdsByPageType call as ADCache, but sets the request object to "1". The response is handled
 * with the same logic: on success with parsed paged data the cached rows are replaced, and the
 * callback fires after every response.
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

public class ActivityADCache extends MispHttpHandler {
	public static ActivityADCache instance = new ActivityADCache();
	private LoadDataReadyCallBack callBack = null;
	private List<AdJson> dataCache = new ArrayList<AdJson>();
	
	private ActivityADCache() {
	}

	public void setCallBack(LoadDataReadyCallBack callBack){
		this.callBack = callBack;
	}	
	
	public void load(){
    	MispBaseReqJson<String> req = new MispBaseReqJson<String>();
    	// The request object is "1", where ADCache leaves it unset.
    	req.setObj("1");
    	WebServiceContext.getInstance().getHomeRest(this).getAdsByPageType(req ) ;
	}
	
	@Override
	public void handle(MispHttpMessage message) {
		if(message.isSuccess()){
    		MispBaseRspJson<AdJson> rsp = (MispBaseRspJson<AdJson>) message.getMessage().obj;
    		MispPageDataJson<AdJson> aj = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<AdJson>>(){});
    		// A null payload leaves the previous rows in place.
    		if(aj != null){
    			dataCache.clear();
    			dataCache.addAll(aj.getRows());
    		}
    	}
		// Called on both success and failure, after any cache update.
		if(callBack != null){
			callBack.ready(message);
		}
	}
	
	/**
	 * Live list; its contents change whenever handle replaces the rows.
	 */
	public List<AdJson> getDataCache(){
		return dataCache;
	}
}
