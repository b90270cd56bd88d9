/*
 * Response whose own field supplies the object returned by getObj.
 */
package cn.weltavex.misp.webservice.up.model;

import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

public class GetClientVersionRsp extends MispBaseRspJson {
	private ClientVersionJson obj;

	/**
	 * Narrows the return type, so callers get a ClientVersionJson without a cast.
	 */
	@Override
	public ClientVersionJson getObj() {
		return obj;
	}

	public void setObj(ClientVersionJson obj) {
		this.obj = obj;
	}
	
	
}
