/*
 * Notified when a cache load ends; hm is the HTTP response, or null when ChatCache.updateChat
 * calls it.
 */
package com.telvinix.warmtime.cache;

import cn.weltavex.misp.service.http.MispHttpMessage;

public interface LoadDataReadyCallBack
{
    public void ready(MispHttpMessage hm);
}
