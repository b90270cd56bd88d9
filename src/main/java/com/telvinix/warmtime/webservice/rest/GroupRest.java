/*
 * JAX-RS interface for groups. It covers public group lists and lookups, member lists, group
 * creation, the membership flows, updates, deletion and group notices. Invitations are answered
 * through accept and refuse, applications through agree and reject, and members leave through
 * delete or quit. Every call is a POST carrying a MispBaseReqJson and returning a MispBaseRspJson.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.json.relation.GroupNoticeJson;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Method paths are appended to /api/groups with JSON bodies, for example
 * /api/groups/members/invite. The public group list, both member lists and the notice list return
 * MispPageDataJson pages, while getGroupsByNickname returns a plain List. inviteJoinGroup is the
 * only call that takes and returns a list, so several GroupMemberJson invitations go in one
 * request. getGroupMembersInContact takes a GroupJson rather than a String.
 */
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
@Path("/api/groups")
public interface GroupRest {
	/**
	 * 获取所有公开群
	 * 
	 * @param getGroups
	 * @return
	 */
	@POST
	@Path("/get")
	MispBaseRspJson<MispPageDataJson<GroupJson>> getAllGroups(final MispBaseReqJson<String> getGroups);

	/**
	 * 根据imreigsterId和nickname获取群列表
	 * 
	 * @param getGroups
	 * @return
	 */
	@POST
	@Path("/nickname/get")
	MispBaseRspJson<List<GroupJson>> getGroupsByNickname(final MispBaseReqJson<String> getGroups);

	/**
	 * 根据id查找群信息
	 * 
	 * @param getGroup
	 * @return
	 */
	@POST
	@Path("/groupid/get")
	MispBaseRspJson<GroupJson> getGroupById(final MispBaseReqJson<String> getGroup);

	// Looks up one group from a single String at /api/groups/imregisterid/get. Unlike the friend
	// lookup on the same relative path, it takes one value rather than a list and returns one
	// GroupJson.
	@POST
	@Path("/imregisterid/get")
	MispBaseRspJson<GroupJson> getGroupByImRegisterId(final MispBaseReqJson<String> getGroup);

	/**
	 * 获取用户的群列表
	 * 
	 * @param getGroupsInMember
	 * @return
	 */
	@POST
	@Path("/members/contact/get")
	MispBaseRspJson<MispPageDataJson<GroupMemberJson>> getGroupMembersInContact(final MispBaseReqJson<GroupJson> getGroupsInMember);

	/**
	 * 获取群成员列表
	 * 
	 * @param getGroupsInMember
	 * @return
	 */
	@POST
	@Path("/members/groupid/get")
	MispBaseRspJson<MispPageDataJson<GroupMemberJson>> getGroupMembersByGroupId(final MispBaseReqJson<String> getGroupsInMember);

	/**
	 * 获取群成员信息
	 * 
	 * @param getGroupMember
	 * @return
	 */
	@POST
	@Path("/members/userid/get")
	MispBaseRspJson<GroupMemberJson> getGroupMemberInfo(final MispBaseReqJson<GroupMemberJson> getGroupMember);

	/**
	 * 创建群
	 * 
	 * @param createGroup
	 * @return
	 */
	@POST
	@Path("/create")
	MispBaseRspJson<GroupJson> createGroup(final MispBaseReqJson<GroupJson> createGroup);

	/**
	 * 邀请成员
	 * 
	 * @param inviteJoinGroup
	 * @return
	 */
	@POST
	@Path("/members/invite")
	MispBaseRspJson<List<GroupMemberJson>> inviteJoinGroup(final MispBaseReqJson<List<GroupMemberJson>> inviteJoinGroup);

	/**
	 * 接受邀请
	 * 
	 * @param acceptGroupInvitation
	 * @return
	 */
	@POST
	@Path("/members/accept")
	MispBaseRspJson<GroupMemberJson> acceptGroupInvitation(final MispBaseReqJson<GroupMemberJson> acceptGroupInvitation);

	/**
	 * 拒绝邀请
	 * 
	 * @param refuseGroupInvitation
	 * @return
	 */
	@POST
	@Path("/members/refuse")
	MispBaseRspJson<GroupMemberJson> refuseGroupInvitation(final MispBaseReqJson<GroupMemberJson> refuseGroupInvitation);

	/**
	 * 申请加群
	 * 
	 * @param applyJoinGroup
	 * @return
	 */
	@POST
	@Path("/members/apply")
	MispBaseRspJson<GroupMemberJson> applyJoinGroup(final MispBaseReqJson<GroupMemberJson> applyJoinGroup);

	/**
	 * 接受申请加群
	 * 
	 * @param agreeApplyGroup
	 * @return
	 */
	@POST
	@Path("/members/agree")
	MispBaseRspJson<GroupMemberJson> agreeJoinGroupApplication(final MispBaseReqJson<GroupMemberJson> agreeApplyGroup);

	/**
	 * 拒接申请加群
	 * 
	 * @param rejectApplyGroup
	 * @return
	 */
	@POST
	@Path("/members/reject")
	MispBaseRspJson<GroupMemberJson> rejectJoinGroupApplication(final MispBaseReqJson<GroupMemberJson> rejectApplyGroup);

	/**
	 * 删除成员
	 * 
	 * @param removeMemberFromGroup
	 * @return
	 */
	@POST
	@Path("/members/delete")
	MispBaseRspJson<GroupMemberJson> removeMemberFromGroup(final MispBaseReqJson<GroupMemberJson> removeMemberFromGroup);

	/**
	 * 退群
	 * 
	 * @param quitFromGroup
	 * @return
	 */
	@POST
	@Path("/members/quit")
	MispBaseRspJson<GroupMemberJson> quitFromGroup(final MispBaseReqJson<GroupMemberJson> quitFromGroup);

	/**
	 * 更新群信息
	 * 
	 * @param updateGroup
	 * @return
	 */
	@POST
	@Path("/update")
	MispBaseRspJson<GroupJson> updateGroup(final MispBaseReqJson<GroupJson> updateGroup);

	/**
	 * 更新群成员信息
	 * 
	 * @param updateGroupMember
	 * @return
	 */
	@POST
	@Path("/members/update")
	MispBaseRspJson<GroupMemberJson> updateGroupMember(final MispBaseReqJson<GroupMemberJson> updateGroupMember);

	/**
	 * 删除群
	 * 
	 * @param deleteGroup
	 * @return
	 */
	@POST
	@Path("/delete")
	MispBaseRspJson<GroupJson> deleteGroup(final MispBaseReqJson<GroupJson> deleteGroup);

	/**
	 * 群公告
	 * 
	 * @param getGroupNotices
	 * @return
	 */
	@POST
	@Path("/notices/get")
	MispBaseRspJson<MispPageDataJson<GroupNoticeJson>> getGroupNoticeByGroupId(final MispBaseReqJson<String> getGroupNotices);

	// Creates a group notice from a full GroupNoticeJson and returns it in the response wrapper.
	// Notices are listed through getGroupNoticeByGroupId, which pages them.
	@POST
	@Path("/notices/create")
	MispBaseRspJson<GroupNoticeJson> createGroupNotice(final MispBaseReqJson<GroupNoticeJson> creategroupnotice);

	// Deletes a notice from a single String in the request, whereas deleteGroup and the member
	// removals take a whole Json object.
	@POST
	@Path("/notices/delete")
	MispBaseRspJson<GroupNoticeJson> deleteGroupNotice(final MispBaseReqJson<String> groupNotices);

}
