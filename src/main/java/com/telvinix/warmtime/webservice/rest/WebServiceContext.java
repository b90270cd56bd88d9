/*
 * Holds one shared object that hands out HTTP client proxies for the app's REST interfaces. Each
 * getter reads the host URL from MemoryCache, builds a fresh HTTP client with fixed timeouts and
 * passes both, with the caller's listener, to MispProxyFactory. No state is shared between
 * proxies, and the getters can be called in any order after getInstance.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.HttpListener;
import cn.weltavex.misp.service.http.MispProxyFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class WebServiceContext {

    /**
     * Stays null until the first getInstance call, so the constructor's logging happens then
     * rather than at class load.
     */
    private static WebServiceContext instance;

    private FuegoLog log = FuegoLog.getLog(this.getClass());

    /**
     * The URL is read again on every later getHostURL call, so this log line only records its
     * value at construction.
     */
    private WebServiceContext() {
        /* log host url */
        this.log.info("the host and base url is " + this.getHostURL());
    }

    /**
     * Synchronized so that two threads making the first call at once cannot each build an
     * instance.
     */
    public synchronized static WebServiceContext getInstance() {
        if (WebServiceContext.instance == null) {
            WebServiceContext.instance = new WebServiceContext();
        }
        return WebServiceContext.instance;
    }

    /**
     * Get host url of service.
     * 
     * @return the host url.
     */
    public String getHostURL() {
        // Not cached in a field, so a change to MemoryCache's URL takes effect for proxies created
        // afterwards.
        return MemoryCache.getWebContextUrl();
    }

    /**
     * A new client is built per call, so proxies never share connections; 30000 ms gives 30
     * seconds for both connecting and waiting on a socket read.
     */
    private HttpClient getHttpClient() {
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                30000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
        return httpClient;
    }

    /**
     * Every getter below follows this pattern and returns a new proxy on each call.
     */
    public HomeRest getHomeRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), HomeRest.class, getHttpClient(),
                handler);
    }

    public MallRest getMallRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), MallRest.class, getHttpClient(),
                handler);
    }

    public ActivityRest getActivityRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), ActivityRest.class, getHttpClient(),
                handler);
    }

    public KnowledgeRest getKnowledgeRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), KnowledgeRest.class, getHttpClient(),
                handler);
    }

    public OperationRest getOperationRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), OperationRest.class, getHttpClient(),
                handler);
    }

    public UserRest getUserRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), UserRest.class, getHttpClient(),
                handler);
    }

    public RelationRest getRelationRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), RelationRest.class,
                getHttpClient(), handler);
    }
    
    public FriendRest getFriendRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), FriendRest.class, getHttpClient(),
                handler);
    }
    
    public GroupRest getGroupRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), GroupRest.class, getHttpClient(),
                handler);
    }
    
    public AlbumRest getAlbumRest(HttpListener handler) {
        return MispProxyFactory.create(this.getHostURL(), AlbumRest.class, getHttpClient(),
                handler);
    }
}
