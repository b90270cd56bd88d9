/*
 * Caches the advertisements returned for one page type by the home web service. The object is its
 * own HTTP handler: load sends the request with the page type "0", and handle stores the returned
 * rows and then notifies the single registered callback.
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

public class HomeADCache extends MispHttpHandler
{
    public static HomeADCache instance = new HomeADCache();
    /**
     * Only one listener is kept; each setCallBack replaces the previous one, and a null value
     * turns notification off.
     */
    private LoadDataReadyCallBack callBack;
    private List<AdJson> dataCache;

    private HomeADCache()
    {
        this.callBack = null;
        this.dataCache = new ArrayList<AdJson>();
    }

    public void setCallBack(LoadDataReadyCallBack callBack)
    {
        this.callBack = callBack;
    }


    public void load()
    {
        MispBaseReqJson<String> req = new MispBaseReqJson<String>();
        req.setObj("0");
        WebServiceContext.getInstance().getHomeRest(this).getAdsByPageType(req);
    }


    /**
     * On success with a page, the cached ads are replaced by the new rows; on failure or a missing
     * page the previous ads stay. The callback runs in every case and receives the message so it
     * can check for success.
     */
    @Override
    public void handle(MispHttpMessage hm)
    {
        if (hm.isSuccess())
        {
            MispBaseRspJson<AdJson> rsp = (MispBaseRspJson<AdJson>) hm.getMessage().obj;
            MispPageDataJson<AdJson> aj = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<AdJson>>()
            {
            });
            if (aj != null)
            {
                dataCache.clear();
                dataCache.addAll(aj.getRows());
            }
        }
        if (callBack != null)
        {
            callBack.ready(hm);
        }
    }

    public List<AdJson> getDataCache()
    {
        return dataCache;
    }
}
