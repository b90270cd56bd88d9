package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.relation.RelationJson;
import com.telvinix.warmtime.webservice.json.relation.RelationNotifyJson;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 关系通知接口
 */
@Path("/api/relations")
@Consumes({MediaType.APPLICATION_JSON})
@Produces({MediaType.APPLICATION_JSON})
public interface RelationRest {
	
	/**
	 * 查询IM注册id对应的关系通知
	 */
	@Path("/notifications/imregisterid/get")
	@POST
	MispBaseRspJson<RelationNotifyJson> getRelationNotificationByImRegisterId(final MispBaseReqJson<RelationNotifyJson> baseReq);
	

	/**
	 * 查询我的所有关系
	 */
	@Path("/get")
	@POST
	MispBaseRspJson<MispPageDataJson<RelationJson>> getAllRelations(final MispBaseReqJson<String> baseReq);

	
	/**
	 * 查询所有关系通知
	 */
	@Path("/notifications/get")
	@POST
	MispBaseRspJson<MispPageDataJson<RelationNotifyJson>> getAllRelationNotifications(MispBaseReqJson<String> request);
	

}
