/*
 * JAX-RS interface for the activity service. It lists all activities, a user's activities and one
 * activity's details; creates and signs in to activity orders; and lists, creates, deletes and
 * supports votes. Every operation takes a MispBaseReqJson wrapper and returns a MispBaseRspJson
 * wrapper, and the three listing calls return a MispPageDataJson page.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityOrderJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityVoteJson;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
@Path("/api/activities")
public interface ActivityRest {
	/**
	 * 获取活动列表
	 * 
	 * @param getActivitis
	 * @return
	 */
	@POST
	@Path("/get")
	MispBaseRspJson<MispPageDataJson<ActivityJson>> getActivitis(final MispBaseReqJson<String> getActivitis);

	/**
	 * 根据活动用户Id获取我的活动列表
	 * 
	 * @param getUserActivitis
	 * @return
	 */
	@POST
	@Path("/userid/get")
	MispBaseRspJson<MispPageDataJson<ActivityJson>> getUserActivitis(final MispBaseReqJson<String> getUserActivitis);

	/**
	 * 根据活动Id获取活动详情
	 * 
	 * @param getActivityById
	 * @return
	 */
	@POST
	@Path("/activityid/get")
	MispBaseRspJson<ActivityJson> getActivityById(final MispBaseReqJson<String> getActivityById);

	/**
	 * 创建活动订单
	 * 
	 * @param creatActivityOrder
	 * @return
	 */
	@POST
	@Path("/orders/create")
	MispBaseRspJson<ActivityOrderJson> createActivityOrder(final MispBaseReqJson<ActivityOrderJson> creatActivityOrder);

	/**
	 * 活动签到
	 * 
	 * @param signInActivityOrder
	 * @return
	 */
	@POST
	@Path("/orders/signin")
	MispBaseRspJson<ActivityOrderJson> signInActivityOrder(final MispBaseReqJson<String> signInActivityOrder);
	
	
	/**
	 * 获取动活票列表
	 * 
	 * @param getVotes
	 * @return
	 */
	@POST
	@Path("/votes/activityid/get")
	MispBaseRspJson<MispPageDataJson<ActivityVoteJson>> getVotesByActivityId(final MispBaseReqJson<String> getVotes);

	/**
	 * 创建投票
	 * 
	 * @param createVote
	 * @return
	 */
	@POST
	@Path("/votes/create")
	MispBaseRspJson<ActivityVoteJson> createVote(final MispBaseReqJson<ActivityVoteJson> createVote);

	/**
	 * 删除投票
	 * 
	 * @param deleteVote
	 * @return
	 */
	@POST
	@Path("/votes/delete")
	MispBaseRspJson<ActivityVoteJson> deleteVote(final MispBaseReqJson<String> deleteVote);

	/**
	 * 活动票赠送礼物
	 * 
	 * @param supportVote
	 * @return
	 */
	@POST
	@Path("/votes/support")
	MispBaseRspJson<ActivityVoteJson> supportVote(final MispBaseReqJson<String> supportVote);
}
