/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): /api/friends, /api/groups
 * (groups, members, notices) and /api/relations (relation notifications). Statuses are the
 * RelationStatusEnum values, always as the one side sees them.
 */
package server;

import cn.weltavex.misp.constant.MispErrorCode;

import com.telvinix.warmtime.webservice.constant.GroupMemberRoleEnum;
import com.telvinix.warmtime.webservice.constant.RelationObjTypeEnum;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;
import com.telvinix.warmtime.webservice.constant.RelationTypeEnum;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.json.relation.GroupNoticeJson;
import com.telvinix.warmtime.webservice.json.relation.RelationNotifyJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

class RelationApi {
	private static final int NULL = RelationStatusEnum.R_STATUS_NULL.getIntValue();
	private static final int INVITING = RelationStatusEnum.R_STATUS_INVITING.getIntValue();
	private static final int INVITED = RelationStatusEnum.R_STATUS_INVITED.getIntValue();
	private static final int REFUSING = RelationStatusEnum.R_STATUS_REFUSING.getIntValue();
	private static final int REFUSED = RelationStatusEnum.R_STATUS_REFUSED.getIntValue();
	private static final int AGREEING_INVITE = RelationStatusEnum.R_STATUS_AGREEING_INVITE.getIntValue();
	private static final int AGREED_INVITE = RelationStatusEnum.R_STATUS_AGREED_INVITE.getIntValue();
	private static final int APPLYING = RelationStatusEnum.R_STATUS_APPLYING.getIntValue();
	private static final int APPLYED = RelationStatusEnum.R_STATUS_APPLYED.getIntValue();
	private static final int REJUCTING = RelationStatusEnum.R_STATUS_REJUCTING.getIntValue();
	private static final int REJUCTED = RelationStatusEnum.R_STATUS_REJUCTED.getIntValue();
	private static final int AGREEING_APPLY = RelationStatusEnum.R_STATUS_AGREEING_APPLY.getIntValue();
	private static final int AGREED_APPLY = RelationStatusEnum.R_STATUS_AGREED_APPLY.getIntValue();

	/** Notice texts by status (index), %1$s = the other user, %2$s = the group. */
	private static final String[] FRIEND_MSG = { "", "您已邀请%1$s成为好友", "%1$s邀请您成为好友", "您拒绝了%1$s的好友邀请",
			"%1$s拒绝了您的好友邀请", "您同意了%1$s的好友邀请", "%1$s同意了您的好友邀请" };
	private static final String[] GROUP_MSG = { "", "您邀请%1$s加入群%2$s", "%1$s邀请您加入群%2$s", "您拒绝了加入群%2$s的邀请",
			"%1$s拒绝加入群%2$s", "您已加入群%2$s", "%1$s已加入群%2$s", "您申请加入群%2$s", "%1$s申请加入群%2$s",
			"您拒绝了%1$s加入群%2$s", "群%2$s拒绝了您的申请", "您同意了%1$s加入群%2$s", "您已加入群%2$s" };

	void register(WarmTimeServer s) {
		s.route("/friends/mobilephone/get", this::friendsByPhone);
		s.route("/friends/userid/get", c -> friend(c, c.user.getUser_id(), user(c, c.id())));
		s.route("/friends/get", c -> c.page(friends(c)));
		s.route("/friends/invite", this::inviteFriend);
		s.route("/friends/accept", c -> answerFriend(c, INVITED, AGREEING_INVITE, AGREED_INVITE));
		s.route("/friends/refuse", c -> answerFriend(c, INVITED, REFUSING, REFUSED));
		s.route("/friends/delete", this::deleteFriend);
		s.route("/friends/update", this::updateFriend);

		s.route("/groups/get", c -> c.page(myGroups(c)));
		s.route("/groups/nickname/get", this::groupsByNickname);
		s.route("/groups/groupid/get", c -> group(c, groupOf(c, c.id())));
		s.route("/groups/create", this::createGroup);
		s.route("/groups/update", this::updateGroup);
		s.route("/groups/delete", this::deleteGroup);
		s.route("/groups/members/groupid/get", c -> c.page(members(c, groupOf(c, c.id()))));
		s.route("/groups/members/contact/get", this::contactsForGroup);
		s.route("/groups/members/userid/get", this::memberInfo);
		s.route("/groups/members/invite", this::inviteMembers);
		s.route("/groups/members/accept", c -> answerAsMember(c, INVITED, AGREEING_INVITE, AGREED_INVITE));
		s.route("/groups/members/refuse", c -> answerAsMember(c, INVITED, REFUSING, REFUSED));
		s.route("/groups/members/apply", this::apply);
		s.route("/groups/members/agree", c -> answerAsOwner(c, AGREEING_APPLY, AGREED_APPLY));
		s.route("/groups/members/reject", c -> answerAsOwner(c, REJUCTING, REJUCTED));
		s.route("/groups/members/delete", this::removeMember);
		s.route("/groups/members/quit", this::quit);
		s.route("/groups/notices/get", this::notices);
		s.route("/groups/notices/create", this::createNotice);
		s.route("/groups/notices/delete", this::deleteNotice);

		s.route("/relations/notifications/get", c -> c.page(notifications(c)));
		s.route("/relations/notifications/imregisterid/get", this::notificationByImIds);
	}

	// ---- friends ----

	private static UserJson user(Call c, int id) throws ApiException {
		UserJson u = c.store.users.get(id);
		if (u == null) {
			throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
		}
		return u;
	}

	/** The member as the owner sees him: status 0 for a stranger, the owner's remark as desc. */
	static FriendJson friend(Call c, int ownerId, UserJson m) {
		UserJson owner = c.store.users.get(ownerId);
		FriendJson f = new FriendJson();
		f.setFs_owner_user_id(ownerId);
		f.setFs_owner_user_im_register_id(owner.getIm_register_id());
		f.setFs_member_user_id(m.getUser_id());
		f.setFs_member_user_im_register_id(m.getIm_register_id());
		f.setFs_member_user_nickname(m.getUser_nickname());
		f.setFs_member_user_mobilephone(m.getUser_mobilephone());
		f.setFs_member_user_photo(m.getUser_photo());
		f.setFs_member_user_sex(m.getUser_sex());
		f.setFs_member_user_address(m.getUser_address());
		f.setFs_member_user_register_ts(m.getCreate_ts());
		f.setFs_relation_type(RelationTypeEnum.R_TYPE_FRIEND.getIntValue());
		Store.FriendLink l = c.store.friendLink(ownerId, m.getUser_id());
		if (l != null) {
			f.setFs_relation_id(l.id);
			f.setFs_relation_status(l.status);
			f.setFs_member_user_desc(l.remark);
			f.setFs_relation_user_note(l.note);
		}
		return f;
	}

	private static boolean isFriend(Store.FriendLink l) {
		return l != null && (l.status == AGREEING_INVITE || l.status == AGREED_INVITE);
	}

	/** Registered users with one of the numbers, the caller left out. */
	private Object friendsByPhone(Call c) throws ApiException {
		List<String> phones = c.obj(new TypeReference<List<String>>() {
		});
		Map<Integer, FriendJson> found = new LinkedHashMap<Integer, FriendJson>();
		for (String p : phones) {
			UserJson u;
			try {
				u = c.store.userByPhone(UserApi.phone(p));
			} catch (ApiException notAPhone) {
				continue;
			}
			if (u != null && u != c.user && !found.containsKey(u.getUser_id())) {
				found.put(u.getUser_id(), friend(c, c.user.getUser_id(), u));
			}
		}
		return new ArrayList<FriendJson>(found.values());
	}

	private List<FriendJson> friends(Call c) {
		List<FriendJson> rows = new ArrayList<FriendJson>();
		for (Store.FriendLink l : c.store.friendLinks.values()) {
			if (l.owner == c.user.getUser_id() && isFriend(l)) {
				rows.add(friend(c, l.owner, c.store.users.get(l.member)));
			}
		}
		return rows;
	}

	private Object inviteFriend(Call c) throws ApiException {
		FriendJson in = c.obj(FriendJson.class);
		UserJson member = user(c, in.getFs_member_user_id());
		int me = c.user.getUser_id();
		if (member == c.user) {
			throw new ApiException(MispErrorCode.ERROR, "不能添加自己为好友");
		}
		Store.FriendLink mine = c.store.friendLink(me, member.getUser_id());
		if (mine != null && mine.status == INVITED) {
			// Inviting back the one who invited the caller accepts that invitation.
			return answerFriend(c, INVITED, AGREEING_INVITE, AGREED_INVITE);
		}
		if (isFriend(mine)) {
			throw new ApiException(MispErrorCode.ERROR, "你们已经是好友了");
		}
		setFriendStatus(c, me, member.getUser_id(), INVITING, INVITED);
		c.store.friendLink(me, member.getUser_id()).note = in.getFs_relation_user_note();
		c.store.friendLink(member.getUser_id(), me).note = in.getFs_relation_user_note();
		return friend(c, me, member);
	}

	private void setFriendStatus(Call c, int me, int other, int mine, int theirs) {
		long ts = c.store.now();
		Store.FriendLink l = c.store.friendLinkOrNew(me, other);
		l.status = mine;
		l.ts = ts;
		Store.FriendLink r = c.store.friendLinkOrNew(other, me);
		r.status = theirs;
		r.ts = ts;
	}

	/** The caller answers the invitation of fs_member_user_id. */
	private Object answerFriend(Call c, int required, int mine, int theirs) throws ApiException {
		FriendJson in = c.obj(FriendJson.class);
		UserJson inviter = user(c, in.getFs_member_user_id());
		int me = c.user.getUser_id();
		Store.FriendLink l = c.store.friendLink(me, inviter.getUser_id());
		if (l == null || l.status != required) {
			throw new ApiException(MispErrorCode.ERROR, "没有待处理的好友邀请");
		}
		setFriendStatus(c, me, inviter.getUser_id(), mine, theirs);
		return friend(c, me, inviter);
	}

	/** Ends the friendship on both sides. */
	private Object deleteFriend(Call c) throws ApiException {
		FriendJson in = c.obj(FriendJson.class);
		UserJson member = user(c, in.getFs_member_user_id());
		int me = c.user.getUser_id();
		c.store.friendLinks.remove(me + ":" + member.getUser_id());
		c.store.friendLinks.remove(member.getUser_id() + ":" + me);
		return friend(c, me, member);
	}

	/** Saves the caller's remark (fs_member_user_desc) for a friend. */
	private Object updateFriend(Call c) throws ApiException {
		FriendJson in = c.obj(FriendJson.class);
		UserJson member = user(c, in.getFs_member_user_id());
		Store.FriendLink l = c.store.friendLink(c.user.getUser_id(), member.getUser_id());
		if (!isFriend(l)) {
			throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
		}
		String remark = in.getFs_member_user_desc();
		l.remark = remark == null || remark.trim().length() == 0 ? null : remark.trim();
		return friend(c, l.owner, member);
	}

	// ---- groups ----

	private static GroupJson groupOf(Call c, int id) throws ApiException {
		GroupJson g = c.store.groups.get(id);
		if (g == null) {
			throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
		}
		return g;
	}

	static boolean isMember(Store.Membership m) {
		return m != null && (m.userStatus == AGREEING_INVITE || m.userStatus == AGREED_APPLY);
	}

	private static boolean isOwner(Call c, GroupJson g) {
		return g.getOwner_user_id() == c.user.getUser_id();
	}

	/** The group as the caller sees it: member count, owner, the caller's status. */
	static GroupJson group(Call c, GroupJson g) {
		GroupJson v = c.store.copy(g, GroupJson.class);
		UserJson owner = c.store.users.get(g.getOwner_user_id());
		v.setOwner_user_im_register_id(owner.getIm_register_id());
		v.setOwner_user_nickname(owner.getUser_nickname());
		v.setOwner_user_photo(owner.getUser_photo());
		int count = 0;
		for (Store.Membership m : c.store.memberships) {
			if (m.groupId == g.getGroup_id() && isMember(m)) {
				count++;
			}
		}
		v.setMember_count(count);
		Store.Membership mine = c.store.membership(g.getGroup_id(), c.user.getUser_id());
		v.setUser_group_relation_status(mine == null ? NULL : mine.userStatus);
		return v;
	}

	private List<GroupJson> myGroups(Call c) {
		List<GroupJson> rows = new ArrayList<GroupJson>();
		for (GroupJson g : c.store.groups.values()) {
			if (isMember(c.store.membership(g.getGroup_id(), c.user.getUser_id()))) {
				rows.add(group(c, g));
			}
		}
		return rows;
	}

	private Object groupsByNickname(Call c) throws ApiException {
		String name = c.text();
		if (name == null) {
			throw new ApiException(MispErrorCode.ERROR_INPUT_EMPTY);
		}
		List<GroupJson> rows = new ArrayList<GroupJson>();
		for (GroupJson g : c.store.groups.values()) {
			if (g.getGroup_nickname() != null && g.getGroup_nickname().toLowerCase().contains(name.toLowerCase())) {
				rows.add(group(c, g));
			}
		}
		return rows;
	}

	/**
	 * Makes the group with the caller as owner and first member, and its chat group on the chat
	 * server when one is joined (ChatGroups), whose id is the group's im_register_id.
	 */
	private Object createGroup(Call c) throws ApiException {
		GroupJson in = c.obj(GroupJson.class);
		Call.required(in.getGroup_nickname());
		GroupJson g = new GroupJson();
		g.setGroup_id(c.store.newId());
		g.setGroup_type(in.getGroup_type());
		g.setGroup_nickname(in.getGroup_nickname().trim());
		g.setGroup_name(in.getGroup_name() == null ? g.getGroup_nickname() : in.getGroup_name());
		g.setGroup_desc(in.getGroup_desc());
		g.setGroup_photo(in.getGroup_photo());
		g.setGroup_location(in.getGroup_location());
		g.setOwner_user_id(c.user.getUser_id());
		g.setMember_max_count(c.store.groupMemberMaxCount);
		g.setIm_register_id(c.store.chatGroups == null ? "wtg" + g.getGroup_id()
				: c.store.chatGroups.createGroup(c.user.getIm_register_id(), g.getGroup_nickname(), new String[0]));
		g.setCreate_ts(new Date(c.store.now()));
		c.store.groups.put(g.getGroup_id(), g);
		Store.Membership m = newMembership(c, g.getGroup_id(), c.user.getUser_id());
		m.role = GroupMemberRoleEnum.Group_Member_Role_Owner.getIntValue();
		m.agentId = c.user.getUser_id();
		m.userStatus = AGREED_APPLY;
		return group(c, g);
	}

	private static Store.Membership newMembership(Call c, int groupId, int userId) {
		Store.Membership m = new Store.Membership();
		m.id = c.store.newId();
		m.groupId = groupId;
		m.userId = userId;
		m.role = GroupMemberRoleEnum.Group_Member_Role_General.getIntValue();
		m.ts = c.store.now();
		c.store.memberships.add(m);
		return m;
	}

	private Object updateGroup(Call c) throws ApiException {
		GroupJson in = c.obj(GroupJson.class);
		GroupJson g = groupOf(c, in.getGroup_id());
		if (!isOwner(c, g)) {
			throw new ApiException(MispErrorCode.ERROR, "只有群主可以修改群信息");
		}
		if (in.getGroup_nickname() != null && in.getGroup_nickname().trim().length() > 0) {
			g.setGroup_nickname(in.getGroup_nickname().trim());
		}
		g.setGroup_desc(in.getGroup_desc());
		g.setGroup_photo(in.getGroup_photo());
		g.setGroup_location(in.getGroup_location());
		return group(c, g);
	}

	/** The owner dissolves the group: memberships, notices and albums go with it. */
	private Object deleteGroup(Call c) throws ApiException {
		GroupJson g = groupOf(c, c.obj(GroupJson.class).getGroup_id());
		if (!isOwner(c, g)) {
			throw new ApiException(MispErrorCode.ERROR, "只有群主可以解散群");
		}
		GroupJson v = group(c, g);
		c.store.groups.remove(g.getGroup_id());
		for (Iterator<Store.Membership> it = c.store.memberships.iterator(); it.hasNext();) {
			if (it.next().groupId == g.getGroup_id()) {
				it.remove();
			}
		}
		for (Iterator<GroupNoticeJson> it = c.store.notices.iterator(); it.hasNext();) {
			if (it.next().getGr_id() == g.getGroup_id()) {
				it.remove();
			}
		}
		for (Iterator<GroupAlbumJson> it = c.store.albums.iterator(); it.hasNext();) {
			if (it.next().getGr_id() == g.getGroup_id()) {
				it.remove();
			}
		}
		return v;
	}

	/** user in group g, with the given status; m may be null (no relation yet). */
	static GroupMemberJson member(Call c, GroupJson g, UserJson u, Store.Membership m, int status) {
		UserJson owner = c.store.users.get(g.getOwner_user_id());
		GroupMemberJson v = new GroupMemberJson();
		v.setGr_id(g.getGroup_id());
		v.setGr_type(g.getGroup_type());
		v.setGr_im_register_id(g.getIm_register_id());
		v.setGr_nickname(g.getGroup_nickname());
		v.setGr_name(g.getGroup_name());
		v.setGr_photo(g.getGroup_photo());
		v.setGr_owner_user_id(owner.getUser_id());
		v.setGr_owner_user_im_register_id(owner.getIm_register_id());
		v.setGr_owner_user_nickname(owner.getUser_nickname());
		v.setGr_owner_user_photo(owner.getUser_photo());
		v.setGr_member_user_id(u.getUser_id());
		v.setGr_member_user_im_register_id(u.getIm_register_id());
		v.setGr_member_user_nickname(u.getUser_nickname());
		v.setGr_member_user_photo(u.getUser_photo());
		v.setGr_member_user_mobilephone(u.getUser_mobilephone());
		v.setGr_member_user_sex(u.getUser_sex());
		v.setGr_member_user_address(u.getUser_address());
		v.setGr_member_user_register_ts(u.getCreate_ts());
		Store.FriendLink l = c.store.friendLink(c.user.getUser_id(), u.getUser_id());
		v.setGr_member_user_desc(l == null ? null : l.remark);
		v.setGr_relation_status(status);
		if (m != null) {
			v.setGr_member_user_role(m.role);
			v.setGr_relation_user_note(m.note);
		}
		return v;
	}

	/** The member rows, owner first; statuses as the group's side sees them. */
	private List<GroupMemberJson> members(Call c, GroupJson g) {
		List<GroupMemberJson> rows = new ArrayList<GroupMemberJson>();
		for (Store.Membership m : c.store.memberships) {
			if (m.groupId == g.getGroup_id() && isMember(m)) {
				rows.add(member(c, g, c.store.users.get(m.userId), m, m.groupStatus));
			}
		}
		return rows;
	}

	/** The caller's friends for inviting: 12 already a member, 1 invitation pending, 0 otherwise. */
	private Object contactsForGroup(Call c) throws ApiException {
		GroupJson g = groupOf(c, c.obj(GroupJson.class).getGroup_id());
		List<GroupMemberJson> rows = new ArrayList<GroupMemberJson>();
		for (FriendJson f : friends(c)) {
			Store.Membership m = c.store.membership(g.getGroup_id(), f.getFs_member_user_id());
			int status = isMember(m) ? AGREED_APPLY : m != null && m.userStatus == INVITED ? INVITING : NULL;
			rows.add(member(c, g, c.store.users.get(f.getFs_member_user_id()), m, status));
		}
		return c.page(rows);
	}

	private Object memberInfo(Call c) throws ApiException {
		GroupMemberJson in = c.obj(GroupMemberJson.class);
		GroupJson g = groupOf(c, in.getGr_id());
		UserJson u = user(c, in.getGr_member_user_id());
		Store.Membership m = c.store.membership(g.getGroup_id(), u.getUser_id());
		return member(c, g, u, m, m == null ? NULL : m.groupStatus);
	}

	/** A member invites users: the group side 1, the invitee 2. */
	private Object inviteMembers(Call c) throws ApiException {
		List<GroupMemberJson> in = c.obj(new TypeReference<List<GroupMemberJson>>() {
		});
		List<GroupMemberJson> rows = new ArrayList<GroupMemberJson>();
		for (GroupMemberJson row : in) {
			GroupJson g = groupOf(c, row.getGr_id());
			if (!isMember(c.store.membership(g.getGroup_id(), c.user.getUser_id()))) {
				throw new ApiException(MispErrorCode.ERROR, "您不是该群成员");
			}
			UserJson u = user(c, row.getGr_member_user_id());
			Store.Membership m = c.store.membership(g.getGroup_id(), u.getUser_id());
			if (isMember(m)) {
				continue;
			}
			if (m == null) {
				m = newMembership(c, g.getGroup_id(), u.getUser_id());
			}
			m.agentId = c.user.getUser_id();
			m.note = row.getGr_relation_user_note();
			setMemberStatus(c, m, INVITING, INVITED);
			rows.add(member(c, g, u, m, m.groupStatus));
		}
		return rows;
	}

	private static void setMemberStatus(Call c, Store.Membership m, int groupSide, int userSide) {
		m.groupStatus = groupSide;
		m.userStatus = userSide;
		m.ts = c.store.now();
	}

	/** The caller answers an invitation to group gr_id. */
	private Object answerAsMember(Call c, int required, int userSide, int groupSide) throws ApiException {
		GroupJson g = groupOf(c, c.obj(GroupMemberJson.class).getGr_id());
		Store.Membership m = c.store.membership(g.getGroup_id(), c.user.getUser_id());
		if (m == null || m.userStatus != required) {
			throw new ApiException(MispErrorCode.ERROR, "没有待处理的入群邀请");
		}
		setMemberStatus(c, m, groupSide, userSide);
		return member(c, g, c.user, m, m.groupStatus);
	}

	/** The caller asks to join group gr_id: the caller 7, the owner 8. */
	private Object apply(Call c) throws ApiException {
		GroupMemberJson in = c.obj(GroupMemberJson.class);
		GroupJson g = groupOf(c, in.getGr_id());
		Store.Membership m = c.store.membership(g.getGroup_id(), c.user.getUser_id());
		if (isMember(m)) {
			throw new ApiException(MispErrorCode.ERROR, "您已经是该群成员");
		}
		if (m == null) {
			m = newMembership(c, g.getGroup_id(), c.user.getUser_id());
		}
		m.agentId = g.getOwner_user_id();
		m.note = in.getGr_relation_user_note();
		setMemberStatus(c, m, APPLYED, APPLYING);
		return member(c, g, c.user, m, m.groupStatus);
	}

	/** The owner answers the application of gr_member_user_id. */
	private Object answerAsOwner(Call c, int groupSide, int userSide) throws ApiException {
		GroupMemberJson in = c.obj(GroupMemberJson.class);
		GroupJson g = groupOf(c, in.getGr_id());
		if (!isOwner(c, g)) {
			throw new ApiException(MispErrorCode.ERROR, "只有群主可以处理入群申请");
		}
		UserJson u = user(c, in.getGr_member_user_id());
		Store.Membership m = c.store.membership(g.getGroup_id(), u.getUser_id());
		if (m == null || m.groupStatus != APPLYED) {
			throw new ApiException(MispErrorCode.ERROR, "没有待处理的入群申请");
		}
		setMemberStatus(c, m, groupSide, userSide);
		return member(c, g, u, m, m.groupStatus);
	}

	/** The owner removes a member. */
	private Object removeMember(Call c) throws ApiException {
		GroupMemberJson in = c.obj(GroupMemberJson.class);
		GroupJson g = groupOf(c, in.getGr_id());
		if (!isOwner(c, g) || in.getGr_member_user_id() == g.getOwner_user_id()) {
			throw new ApiException(MispErrorCode.ERROR, "只有群主可以删除成员");
		}
		return leave(c, g, user(c, in.getGr_member_user_id()));
	}

	private Object quit(Call c) throws ApiException {
		GroupJson g = groupOf(c, c.obj(GroupMemberJson.class).getGr_id());
		if (isOwner(c, g)) {
			throw new ApiException(MispErrorCode.ERROR, "群主不能退群，请解散该群");
		}
		return leave(c, g, c.user);
	}

	private static Object leave(Call c, GroupJson g, UserJson u) throws ApiException {
		Store.Membership m = c.store.membership(g.getGroup_id(), u.getUser_id());
		if (!isMember(m)) {
			throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
		}
		c.store.memberships.remove(m);
		return member(c, g, u, null, NULL);
	}

	// ---- notices ----

	private Object notices(Call c) throws ApiException {
		GroupJson g = groupOf(c, c.id());
		List<GroupNoticeJson> rows = new ArrayList<GroupNoticeJson>();
		for (GroupNoticeJson n : c.store.notices) {
			if (n.getGr_id() == g.getGroup_id()) {
				rows.add(0, n);
			}
		}
		return c.page(rows);
	}

	private Object createNotice(Call c) throws ApiException {
		GroupNoticeJson in = c.obj(GroupNoticeJson.class);
		Call.required(in.getGr_notice_content());
		GroupJson g = groupOf(c, in.getGr_id());
		if (!isMember(c.store.membership(g.getGroup_id(), c.user.getUser_id()))) {
			throw new ApiException(MispErrorCode.ERROR, "您不是该群成员");
		}
		UserJson owner = c.store.users.get(g.getOwner_user_id());
		GroupNoticeJson n = new GroupNoticeJson();
		n.setGr_notice_id(c.store.newId());
		n.setGr_notice_content(in.getGr_notice_content());
		n.setGr_notice_owner_user_id(c.user.getUser_id());
		n.setGr_notice_owner_im_regiser_id(c.user.getIm_register_id());
		n.setGr_notice_owner_user_nickname(c.user.getUser_nickname());
		n.setGr_notice_owner_user_photo(c.user.getUser_photo());
		n.setGr_id(g.getGroup_id());
		n.setGr_type(g.getGroup_type());
		n.setGr_im_register_id(g.getIm_register_id());
		n.setGr_nickname(g.getGroup_nickname());
		n.setGr_photo(g.getGroup_photo());
		n.setGr_owner_user_id(owner.getUser_id());
		n.setGr_owner_user_im_register_id(owner.getIm_register_id());
		n.setGr_owner_user_nickname(owner.getUser_nickname());
		n.setGr_owner_user_photo(owner.getUser_photo());
		n.setCreate_ts(new Date(c.store.now()));
		c.store.notices.add(n);
		return n;
	}

	/** By its writer or the group owner. */
	private Object deleteNotice(Call c) throws ApiException {
		int id = c.id();
		for (GroupNoticeJson n : c.store.notices) {
			if (n.getGr_notice_id() == id) {
				if (n.getGr_notice_owner_user_id() != c.user.getUser_id() && n.getGr_owner_user_id() != c.user.getUser_id()) {
					throw new ApiException(MispErrorCode.ERROR, "只有发布者或群主可以删除公告");
				}
				c.store.notices.remove(n);
				return n;
			}
		}
		throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
	}

	// ---- relation notifications ----

	/** One row per relation of the caller, as the caller sees it, newest change first. */
	private List<RelationNotifyJson> notifications(Call c) {
		List<RelationNotifyJson> rows = new ArrayList<RelationNotifyJson>();
		int me = c.user.getUser_id();
		for (Store.FriendLink l : c.store.friendLinks.values()) {
			if (l.owner == me && l.status != NULL) {
				UserJson other = c.store.users.get(l.member);
				RelationNotifyJson n = notice(c, l.id, RelationTypeEnum.R_TYPE_FRIEND.getIntValue(), l.status, other, l.note, l.ts);
				n.setRelation_object_id(other.getUser_id());
				n.setRelation_object_type(RelationObjTypeEnum.R_OBJ_TYPE_USER.getIntValue());
				n.setRelation_object_im_register_id(other.getIm_register_id());
				n.setRelation_object_nickname(other.getUser_nickname());
				n.setRelation_object_photo(other.getUser_photo());
				n.setRelation_notify_msg(String.format(FRIEND_MSG[l.status], other.getUser_nickname()));
				rows.add(n);
			}
		}
		for (Store.Membership m : c.store.memberships) {
			if (m.userId == m.agentId) {
				continue;
			}
			if (m.userId == me && m.userStatus != NULL) {
				rows.add(groupNotice(c, m, m.userStatus, c.store.users.get(m.agentId)));
			} else if (m.agentId == me && m.groupStatus != NULL) {
				rows.add(groupNotice(c, m, m.groupStatus, c.store.users.get(m.userId)));
			}
		}
		rows.sort((a, b) -> b.getCreate_ts().compareTo(a.getCreate_ts()));
		return rows;
	}

	private static RelationNotifyJson notice(Call c, int id, int type, int status, UserJson other, String note, long ts) {
		RelationNotifyJson n = new RelationNotifyJson();
		n.setRelation_notify_id(id);
		n.setRelation_id(id);
		n.setRelation_type(type);
		n.setRelation_owner_user_status(status);
		n.setRelation_owner_user_id(c.user.getUser_id());
		n.setRelation_owner_user_im_register_id(c.user.getIm_register_id());
		n.setRelation_owner_user_nickname(c.user.getUser_nickname());
		n.setRelation_owner_user_photo(c.user.getUser_photo());
		n.setRelation_member_user_id(other.getUser_id());
		n.setRelation_member_user_im_register_id(other.getIm_register_id());
		n.setRelation_member_user_nickname(other.getUser_nickname());
		n.setRelation_member_user_photo(other.getUser_photo());
		n.setRelation_notify_user_note(note);
		n.setCreate_ts(new Date(ts));
		return n;
	}

	private static RelationNotifyJson groupNotice(Call c, Store.Membership m, int status, UserJson other) {
		GroupJson g = c.store.groups.get(m.groupId);
		RelationNotifyJson n = notice(c, m.id, RelationTypeEnum.R_TYPE_GROUP.getIntValue(), status, other, m.note, m.ts);
		n.setRelation_object_id(g.getGroup_id());
		n.setRelation_object_type(RelationObjTypeEnum.R_OBJ_TYPE_GROUP.getIntValue());
		n.setRelation_object_im_register_id(g.getIm_register_id());
		n.setRelation_object_nickname(g.getGroup_nickname());
		n.setRelation_object_photo(g.getGroup_photo());
		n.setRelation_notify_msg(String.format(GROUP_MSG[status], other.getUser_nickname(), g.getGroup_nickname()));
		return n;
	}

	/**
	 * The caller's latest notice about the other user (relation_member_user_im_register_id) or,
	 * when relation_object_im_register_id is given, about that group.
	 */
	private Object notificationByImIds(Call c) throws ApiException {
		RelationNotifyJson in = c.obj(RelationNotifyJson.class);
		String group = in.getRelation_object_im_register_id();
		for (RelationNotifyJson n : notifications(c)) {
			boolean match = group != null && group.length() > 0
					? n.getRelation_type() == RelationTypeEnum.R_TYPE_GROUP.getIntValue() && group.equals(n.getRelation_object_im_register_id())
					: n.getRelation_type() == RelationTypeEnum.R_TYPE_FRIEND.getIntValue()
							&& n.getRelation_member_user_im_register_id().equals(in.getRelation_member_user_im_register_id());
			if (match) {
				return n;
			}
		}
		throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
	}
}
