/*
 * Response type that adds nothing to MispBaseRspJson.
 */
package cn.weltavex.misp.webservice.up.model;

import cn.weltavex.misp.webservice.json.MispBaseRspJson;

public class ModifyPwdRsp extends MispBaseRspJson {
	 
}
