/*
 * Request type that adds nothing to MispBaseReqJson.
 */
package cn.weltavex.misp.webservice.up.model;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;

public class GetClientVersionReq extends MispBaseReqJson {
	
	 
}
