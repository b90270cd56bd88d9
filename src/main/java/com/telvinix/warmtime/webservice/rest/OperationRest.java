/*
 * JAX-RS interface for user reactions to content. It returns paged comments for an activity, a
 * knowledge article or an album, and creates and deletes comments, likes and collections. Each
 * call is a POST taking a MispBaseReqJson and returning a MispBaseRspJson.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.operation.UserCollectionJson;
import com.telvinix.warmtime.webservice.json.operation.UserCommentJson;
import com.telvinix.warmtime.webservice.json.operation.UserLikeJson;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Paths are appended to /api/operations with JSON bodies, for example
 * /api/operations/likes/delete. The three comment lookups take one String and return
 * MispPageDataJson pages of UserCommentJson. Each create and delete call takes the full
 * UserCommentJson, UserLikeJson or UserCollectionJson and returns the same type. A delete request
 * therefore sends an object, unlike deleteVote and deleteGroupNotice, which take a String.
 */
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
@Path("/api/operations")
public interface OperationRest {
	/**
	 * 获取活动评论
	 * 
	 * @param getActivityComments
	 * @return
	 */
	@POST
	@Path("/comments/activityid/get")
	MispBaseRspJson<MispPageDataJson<UserCommentJson>> getCommentsByActivityId(final MispBaseReqJson<String> getActivityComments);

	/**
	 * 获取知识库评论
	 * 
	 * @param getKnowledgeComments
	 * @return
	 */
	@POST
	@Path("/comments/knowledgeid/get")
	MispBaseRspJson<MispPageDataJson<UserCommentJson>> getCommentsByKnowledgeId(final MispBaseReqJson<String> getKnowledgeComments);

	/**
	 * 获取相册评论
	 * 
	 * @param getAlbumComments
	 * @return
	 */
	@POST
	@Path("/comments/albumid/get")
	MispBaseRspJson<MispPageDataJson<UserCommentJson>> getCommentsByAlbumId(final MispBaseReqJson<String> getAlbumComments);

	/**
	 * 创建评论
	 * 
	 * @param createComment
	 * @return
	 */
	@POST
	@Path("/comments/create")
	MispBaseRspJson<UserCommentJson> createComment(final MispBaseReqJson<UserCommentJson> createComment);

	/**
	 * 删除评论
	 * 
	 * @param deleteComment
	 * @return
	 */
	@POST
	@Path("/comments/delete")
	MispBaseRspJson<UserCommentJson> deleteComment(final MispBaseReqJson<UserCommentJson> deleteComment);

	/**
	 * 添加喜欢
	 * 
	 * @param createLike
	 * @return
	 */
	@POST
	@Path("/likes/create")
	MispBaseRspJson<UserLikeJson> createLike(final MispBaseReqJson<UserLikeJson> createLike);

	/**
	 * 删除喜欢
	 * 
	 * @param deleteLike
	 * @return
	 */
	@POST
	@Path("/likes/delete")
	MispBaseRspJson<UserLikeJson> deleteLike(final MispBaseReqJson<UserLikeJson> deleteLike);

	/**
	 * 收藏
	 * 
	 * @param createCollection
	 * @return
	 */
	@POST
	@Path("/collections/create")
	MispBaseRspJson<UserCollectionJson> createCollection(final MispBaseReqJson<UserCollectionJson> createCollection);

	/**
	 * 取消收藏
	 * 
	 * @param deleteCollection
	 * @return
	 */
	@POST
	@Path("/collections/delete")
	MispBaseRspJson<UserCollectionJson> deleteCollection(final MispBaseReqJson<UserCollectionJson> deleteCollection);
}
