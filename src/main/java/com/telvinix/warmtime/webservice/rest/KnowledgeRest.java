/*
 * JAX-RS interface for knowledge articles: a paged list by page type, a paged list for one user,
 * and one article by id. Each is a POST taking a String in a MispBaseReqJson.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Paths are appended to /api/knowledges, for example /api/knowledges/knowledgeid/get. Both list
 * calls return MispPageDataJson pages of KnowledgeJson.
 */
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
@Path("/api/knowledges")
public interface KnowledgeRest {

	/**
	 * 获取知识库列表
	 * 
	 * @param getKnowledges
	 * @return
	 */
	@POST
	@Path("/pagetype/get")
	MispBaseRspJson<MispPageDataJson<KnowledgeJson>> getKnowledges(final MispBaseReqJson<String> getKnowledges);

	/**
	 * 获取知识库文章
	 * 
	 * @param getUserKnowledges
	 * @return
	 */
	@POST
	@Path("/userid/get")
	MispBaseRspJson<MispPageDataJson<KnowledgeJson>> getUserKnowledges(final MispBaseReqJson<String> getUserKnowledges);
	
	/**
	 * 获取知识库文章详情
	 * 
	 * @param getKnowledgeById
	 * @return
	 */
	@POST
	@Path("/knowledgeid/get")
	MispBaseRspJson<KnowledgeJson> getKnowledgeById(final MispBaseReqJson<String> getKnowledgeById);
}
