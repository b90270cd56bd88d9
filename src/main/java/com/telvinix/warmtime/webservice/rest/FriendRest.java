/*
 * JAX-RS interface for friends. It covers lookups by IM register id, nickname, mobile phone or
 * user id, the full friend list, and the invite, refuse, accept, delete and update actions. All
 * are POST calls wrapped in MispBaseReqJson and MispBaseRspJson.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.relation.FriendJson;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Paths sit under /api/friends with JSON bodies. The register-id, nickname and phone lookups take
 * a List<String> and return an unpaged List<FriendJson>, so several keys are resolved in one call.
 * getFriendByUserId takes one String and returns one friend, and only getAllFirends returns a
 * MispPageDataJson page. Each write action takes and returns a FriendJson.
 */
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
@Path("/api/friends")
public interface FriendRest {
	/**
	 * 根据用户RegisterId获取好友列表
	 * 
	 * @param getFriends
	 * @return
	 */
	@POST
	@Path("/imregisterid/get")
	MispBaseRspJson<List<FriendJson>> getFriendsByUserImRegisterId(final MispBaseReqJson<List<String>> getFriends);

	/**
	 * 根据用户昵称获取好友
	 * 
	 * @param getFriend
	 * @return
	 */
	@POST
	@Path("/username/get")
	MispBaseRspJson<List<FriendJson>> getFriendsByUserName(final MispBaseReqJson<List<String>> getFriend);

	/**
	 * 根据用户电话获取好友列表
	 * 
	 * @param getFriends
	 * @return
	 */
	@POST
	@Path("/mobilephone/get")
	MispBaseRspJson<List<FriendJson>> getFriendsByUserMobilephone(final MispBaseReqJson<List<String>> getFriends);

	/**
	 * 根据用户id获取好友所有信息
	 * 
	 * @param getFriend
	 * @return
	 */
	@POST
	@Path("/userid/get")
	MispBaseRspJson<FriendJson> getFriendByUserId(final MispBaseReqJson<String> getFriend);
	
	/**
	 * 获取好友列表
	 * 
	 * @param getContacts
	 * @return
	 */
	@POST
	@Path("/get")
	MispBaseRspJson<MispPageDataJson<FriendJson>> getAllFirends(final MispBaseReqJson<String> getContacts);
	/**
	 * 邀请好友
	 * 
	 * @param friend
	 * @return
	 */
	@POST
	@Path("/invite")
	MispBaseRspJson<FriendJson> inviteFriend(final MispBaseReqJson<FriendJson> friend);

	/**
	 * 拒绝邀请
	 * 
	 * @param friend
	 * @return
	 */
	@POST
	@Path("/refuse")
	MispBaseRspJson<FriendJson> refuseFriend(final MispBaseReqJson<FriendJson> friend);

	/**
	 * 接受邀请
	 * 
	 * @param friend
	 * @return
	 */
	@POST
	@Path("/accept")
	MispBaseRspJson<FriendJson> acceptFriend(final MispBaseReqJson<FriendJson> friend);

	/**
	 * 删除好友
	 * 
	 * @param deleteFriend
	 * @return
	 */
	@POST
	@Path("/delete")
	MispBaseRspJson<FriendJson> deleteFriend(final MispBaseReqJson<FriendJson> deleteFriend);

	/**
	 * 更新信息
	 * 
	 * @param updateFriend
	 * @return
	 */
	@POST
	@Path("/update")
	MispBaseRspJson<FriendJson> updateFriend(final MispBaseReqJson<FriendJson> updateFriend);

}
