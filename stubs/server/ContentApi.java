/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): the HomeRest calls (home
 * feed, ads, weather, almanac, client version), /api/activities, /api/knowledges,
 * /api/operations (comments, likes, collections) and /api/albums.
 */
package server;

import cn.weltavex.misp.constant.MispErrorCode;

import com.telvinix.warmtime.constant.ErrorMessageConst;
import com.telvinix.warmtime.webservice.constant.ActivityOrderStatusEnum;
import com.telvinix.warmtime.webservice.constant.AdPageTypeEnum;
import com.telvinix.warmtime.webservice.constant.AlbumPublishTypeEnum;
import com.telvinix.warmtime.webservice.constant.AlbumVideoStatusEnum;
import com.telvinix.warmtime.webservice.constant.OperateObjTypeEnum;
import com.telvinix.warmtime.webservice.json.HomeRecommendJson;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityOrderJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityVoteJson;
import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.json.album.AlbumPhotoJson;
import com.telvinix.warmtime.webservice.json.album.AlbumVideoJson;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;
import com.telvinix.warmtime.webservice.json.operation.UserCollectionJson;
import com.telvinix.warmtime.webservice.json.operation.UserCommentJson;
import com.telvinix.warmtime.webservice.json.operation.UserLikeJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class ContentApi {
	private static final int ACTIVITY = OperateObjTypeEnum.Oper_Obj_Activity.getIntValue();
	private static final int KNOWLEDGE = OperateObjTypeEnum.Oper_Obj_Knowledge.getIntValue();
	private static final int ALBUM = OperateObjTypeEnum.Oper_Obj_Album.getIntValue();
	private static final String UPLOAD_ACCESS_KEY = "warmtime";
	private static final String UPLOAD_SCOPE = "warmtime-video";

	void register(WarmTimeServer s) {
		s.openRoute("/clientversion/get", c -> c.store.clientVersion);
		s.route("/weather/city/get", c -> found(c.store.weather.get(c.text())));
		s.route("/almanac/date/get", c -> found(c.store.almanac.get(c.text())));
		s.route("/ads/pagetype/get", this::ads);
		s.route("/home/recommend/get", this::homeRecommend);

		s.route("/activities/get", c -> c.page(activities(c, false)));
		s.route("/activities/userid/get", c -> c.page(activities(c, true)));
		s.route("/activities/activityid/get", c -> activity(c, activityOf(c, c.id())));
		s.route("/activities/orders/create", this::createActivityOrder);
		s.route("/activities/votes/activityid/get", this::votes);
		s.route("/activities/votes/create", this::createVote);
		s.route("/activities/votes/support", this::supportVote);

		s.route("/knowledges/pagetype/get", c -> c.page(knowledges(c, c.text(), false)));
		s.route("/knowledges/userid/get", c -> c.page(knowledges(c, null, true)));
		s.route("/knowledges/knowledgeid/get", c -> knowledge(c, knowledgeOf(c, c.id())));

		s.route("/operations/comments/activityid/get", c -> comments(c, ACTIVITY));
		s.route("/operations/comments/knowledgeid/get", c -> comments(c, KNOWLEDGE));
		s.route("/operations/comments/albumid/get", c -> comments(c, ALBUM));
		s.route("/operations/comments/create", this::createComment);
		s.route("/operations/likes/create", this::createLike);
		s.route("/operations/collections/create", c -> collect(c, true));
		s.route("/operations/collections/delete", c -> collect(c, false));

		s.route("/albums/public/get", c -> c.page(albums(c, null)));
		s.route("/albums/groups/groupid/get", this::groupAlbums);
		s.route("/albums/groups/get", c -> c.page(albums(c, myGroupIds(c))));
		s.route("/albums/groups/create", this::createAlbum);
		s.route("/albums/groups/delete", this::deleteAlbum);
		s.route("/albums/video/token/get", this::videoToken);
	}

	private static Object found(Object o) throws ApiException {
		if (o == null) {
			throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
		}
		return o;
	}

	private Object ads(Call c) {
		String type = c.text() == null ? String.valueOf(AdPageTypeEnum.Ad_Page_Type_Main.getIntValue()) : c.text();
		List<AdJson> ads = c.store.ads.get(type);
		return c.page(ads == null ? new ArrayList<AdJson>() : ads);
	}

	/** The latest activities and knowledge, as many of each as the page size. */
	private Object homeRecommend(Call c) {
		HomeRecommendJson home = new HomeRecommendJson();
		home.setActivities(c.first(activities(c, false)));
		home.setKnowledges(c.first(knowledges(c, null, false)));
		return home;
	}

	// ---- activities ----

	private static ActivityJson activityOf(Call c, int id) throws ApiException {
		return (ActivityJson) found(c.store.activity(id));
	}

	/** Users who signed up for the activity or sent an entry to it. */
	private static Set<Integer> joined(Call c, int activityId) {
		Set<Integer> users = new HashSet<Integer>();
		for (ActivityOrderJson o : c.store.activityOrders) {
			if (o.getActivity_id() == activityId) {
				users.add(o.getOwner_user_id());
			}
		}
		for (ActivityVoteJson v : c.store.votes) {
			if (v.getActivity_id() == activityId) {
				users.add(v.getOwner_user_id());
			}
		}
		return users;
	}

	private static String key(int type, int id, UserJson user) {
		return type + ":" + id + ":" + user.getUser_id();
	}

	/** The activity with its counts and the caller's is_join / is_like. */
	static ActivityJson activity(Call c, ActivityJson a) {
		ActivityJson v = c.store.copy(a, ActivityJson.class);
		Set<Integer> joined = joined(c, a.getActivity_id());
		v.setActivity_join_num(joined.size());
		v.setIs_join(joined.contains(c.user.getUser_id()));
		v.setActivity_like_num(c.store.count("like", ACTIVITY, a.getActivity_id()));
		v.setIs_like(c.store.likes.contains(key(ACTIVITY, a.getActivity_id(), c.user)));
		v.setActivity_comment_num(c.store.commentCount(ACTIVITY, a.getActivity_id()));
		return v;
	}

	/** Latest start first; mine = only those the caller joined. */
	private List<ActivityJson> activities(Call c, boolean mine) {
		List<ActivityJson> rows = new ArrayList<ActivityJson>();
		for (ActivityJson a : c.store.activities) {
			ActivityJson v = activity(c, a);
			if (!mine || v.isIs_join()) {
				rows.add(v);
			}
		}
		rows.sort((a, b) -> newestFirst(a.getActivity_starttime(), b.getActivity_starttime()));
		return rows;
	}

	private static int newestFirst(Date a, Date b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : 1) : -1;
		}
		return b.compareTo(a);
	}

	/** Refused once the activity is over (103) or when the caller is in already (108). */
	private static ActivityJson joinable(Call c, int activityId) throws ApiException {
		ActivityJson a = activityOf(c, activityId);
		if (a.getActivity_endtime() != null && a.getActivity_endtime().before(new Date())) {
			throw new ApiException(ErrorMessageConst.ERROR_ACTIVITY_END, "活动已经结束");
		}
		if (joined(c, activityId).contains(c.user.getUser_id())) {
			throw new ApiException(ErrorMessageConst.ERROR_ALREADY_JION_ACTIVITY, "您已经参加了该活动");
		}
		return a;
	}

	private Object createActivityOrder(Call c) throws ApiException {
		ActivityOrderJson in = c.obj(ActivityOrderJson.class);
		ActivityJson a = joinable(c, in.getActivity_id());
		ActivityOrderJson o = new ActivityOrderJson();
		o.setActivity_order_id(c.store.newId());
		o.setActivity_id(a.getActivity_id());
		o.setActivity_title(a.getActivity_title());
		o.setActivity_address(a.getActivity_address());
		o.setActivity_order_status(ActivityOrderStatusEnum.Activity_Order_Created.getIntValue());
		o.setActivity_order_desc(in.getActivity_order_desc());
		o.setOwner_user_id(c.user.getUser_id());
		o.setOwner_user_nickname(c.user.getUser_nickname());
		o.setOwner_user_realname(c.user.getUser_realname());
		o.setOwner_user_mobilephone(c.user.getUser_mobilephone());
		o.setOwner_user_address(c.user.getUser_address());
		o.setCreate_ts(new Date(c.store.now()));
		c.store.activityOrders.add(o);
		return o;
	}

	private static ActivityVoteJson vote(Call c, ActivityVoteJson v) {
		ActivityVoteJson r = c.store.copy(v, ActivityVoteJson.class);
		int count = 0;
		for (String s : c.store.voteSupports) {
			if (s.startsWith(v.getActivity_vote_id() + ":")) {
				count++;
			}
		}
		r.setActivity_vote_count(count);
		r.setIs_vote(c.store.voteSupports.contains(v.getActivity_vote_id() + ":" + c.user.getUser_id()));
		return r;
	}

	/** The entries of an activity, most supported first. */
	private Object votes(Call c) throws ApiException {
		ActivityJson a = activityOf(c, c.id());
		List<ActivityVoteJson> rows = new ArrayList<ActivityVoteJson>();
		for (ActivityVoteJson v : c.store.votes) {
			if (v.getActivity_id() == a.getActivity_id()) {
				rows.add(vote(c, v));
			}
		}
		rows.sort((x, y) -> y.getActivity_vote_count() - x.getActivity_vote_count());
		return c.page(rows);
	}

	/** The caller's entry to a vote activity; it counts as joining. */
	private Object createVote(Call c) throws ApiException {
		ActivityVoteJson in = c.obj(ActivityVoteJson.class);
		Call.required(in.getActivity_vote_title());
		ActivityJson a = joinable(c, in.getActivity_id());
		ActivityVoteJson v = new ActivityVoteJson();
		v.setActivity_vote_id(c.store.newId());
		v.setActivity_id(a.getActivity_id());
		v.setActivity_vote_type(in.getActivity_vote_type());
		v.setActivity_vote_title(in.getActivity_vote_title());
		v.setActivity_vote_desc(in.getActivity_vote_desc());
		v.setActivity_vote_content(in.getActivity_vote_content());
		v.setActivity_vote_img(in.getActivity_vote_img());
		v.setOwner_user_id(c.user.getUser_id());
		v.setCreate_ts(new Date(c.store.now()));
		c.store.votes.add(v);
		return vote(c, v);
	}

	/** One support per user and entry (105 for a second). */
	private Object supportVote(Call c) throws ApiException {
		ActivityVoteJson v = (ActivityVoteJson) found(c.store.vote(c.id()));
		if (!c.store.voteSupports.add(v.getActivity_vote_id() + ":" + c.user.getUser_id())) {
			throw new ApiException(ErrorMessageConst.ERROR_VOTE_DONE, "您已经投过票了");
		}
		return vote(c, v);
	}

	// ---- knowledge ----

	private static KnowledgeJson knowledgeOf(Call c, int id) throws ApiException {
		return (KnowledgeJson) found(c.store.knowledge(id));
	}

	static KnowledgeJson knowledge(Call c, KnowledgeJson k) {
		KnowledgeJson v = c.store.copy(k, KnowledgeJson.class);
		int id = k.getKnowledge_id();
		v.setKnowledge_like_num(c.store.count("like", KNOWLEDGE, id));
		v.setIs_like(c.store.likes.contains(key(KNOWLEDGE, id, c.user)));
		v.setKnowledge_collect_num(c.store.count("collection", KNOWLEDGE, id));
		v.setIs_collect(c.store.collections.contains(key(KNOWLEDGE, id, c.user)));
		v.setKnowledge_comment_num(c.store.commentCount(KNOWLEDGE, id));
		return v;
	}

	/** Newest first; of one page type (all when null), or only the caller's collected ones. */
	private List<KnowledgeJson> knowledges(Call c, String pageType, boolean collected) {
		List<KnowledgeJson> rows = new ArrayList<KnowledgeJson>();
		for (KnowledgeJson k : c.store.knowledges) {
			KnowledgeJson v = knowledge(c, k);
			if ((pageType == null || pageType.equals(String.valueOf(k.getKnowledge_page_type()))) && (!collected || v.isIs_collect())) {
				rows.add(v);
			}
		}
		rows.sort((a, b) -> newestFirst(a.getCreate_ts(), b.getCreate_ts()));
		return rows;
	}

	// ---- operations ----

	/** The owner of the commented, liked or collected object; refused (3) when there is none. */
	private static int objectOwner(Call c, int type, int id) throws ApiException {
		if (type == ACTIVITY) {
			return activityOf(c, id).getOwner_user_id();
		}
		if (type == KNOWLEDGE) {
			return knowledgeOf(c, id).getOwner_user_id();
		}
		if (type == ALBUM) {
			return ((GroupAlbumJson) found(c.store.album(id))).getAlbum_owner_user_id();
		}
		throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
	}

	/** Newest first, with the writers' current names and photos. */
	private Object comments(Call c, int type) throws ApiException {
		int id = c.id();
		List<UserCommentJson> rows = new ArrayList<UserCommentJson>();
		for (UserCommentJson s : c.store.comments) {
			if (s.getComment_object_type() == type && s.getComment_object_id() == id) {
				UserCommentJson v = c.store.copy(s, UserCommentJson.class);
				UserJson owner = c.store.users.get(s.getOwner_user_id());
				v.setOwner_user_nickname(owner.getUser_nickname());
				v.setOwner_user_photo(owner.getUser_photo());
				rows.add(0, v);
			}
		}
		return c.page(rows);
	}

	private Object createComment(Call c) throws ApiException {
		UserCommentJson in = c.obj(UserCommentJson.class);
		Call.required(in.getComment_content());
		UserCommentJson s = new UserCommentJson();
		s.setComment_object_user_id(objectOwner(c, in.getComment_object_type(), in.getComment_object_id()));
		s.setComment_id(c.store.newId());
		s.setComment_object_type(in.getComment_object_type());
		s.setComment_object_id(in.getComment_object_id());
		s.setComment_content(in.getComment_content());
		s.setOwner_user_id(c.user.getUser_id());
		s.setOwner_user_nickname(c.user.getUser_nickname());
		s.setOwner_user_photo(c.user.getUser_photo());
		s.setCreate_ts(new Date(c.store.now()));
		c.store.comments.add(s);
		return s;
	}

	/** A user likes an object once; liking again changes nothing. */
	private Object createLike(Call c) throws ApiException {
		UserLikeJson in = c.obj(UserLikeJson.class);
		UserLikeJson like = new UserLikeJson();
		like.setLike_object_user_id(objectOwner(c, in.getLike_object_type(), in.getLike_object_id()));
		like.setLike_object_type(in.getLike_object_type());
		like.setLike_object_id(in.getLike_object_id());
		like.setOwner_user_id(c.user.getUser_id());
		like.setOwner_user_nickname(c.user.getUser_nickname());
		like.setOwner_user_photo(c.user.getUser_photo());
		c.store.likes.add(key(in.getLike_object_type(), in.getLike_object_id(), c.user));
		return like;
	}

	private Object collect(Call c, boolean add) throws ApiException {
		UserCollectionJson in = c.obj(UserCollectionJson.class);
		UserCollectionJson col = new UserCollectionJson();
		col.setCollection_object_user_id(objectOwner(c, in.getCollection_object_type(), in.getCollection_object_id()));
		col.setCollection_object_type(in.getCollection_object_type());
		col.setCollection_object_id(in.getCollection_object_id());
		col.setOwner_user_id(c.user.getUser_id());
		String key = key(in.getCollection_object_type(), in.getCollection_object_id(), c.user);
		if (add) {
			c.store.collections.add(key);
		} else {
			c.store.collections.remove(key);
		}
		return col;
	}

	// ---- albums ----

	/**
	 * The album with names, counts and the caller's is_like; photos of the owner and group and the
	 * video as absolute URLs. A video is ready once its file has been uploaded under its key.
	 */
	static GroupAlbumJson album(Call c, GroupAlbumJson a) {
		GroupAlbumJson v = c.store.copy(a, GroupAlbumJson.class);
		UserJson owner = c.store.users.get(a.getAlbum_owner_user_id());
		v.setAlbum_owner_im_register_id(owner.getIm_register_id());
		v.setAlbum_owner_user_nickname(owner.getUser_nickname());
		v.setAlbum_owner_user_photo(c.url(owner.getUser_photo()));
		GroupJson g = c.store.groups.get(a.getGr_id());
		UserJson groupOwner = c.store.users.get(g.getOwner_user_id());
		v.setGr_type(g.getGroup_type());
		v.setGr_im_register_id(g.getIm_register_id());
		v.setGr_nickname(g.getGroup_nickname());
		v.setGr_photo(c.url(g.getGroup_photo()));
		v.setGr_owner_user_id(groupOwner.getUser_id());
		v.setGr_owner_user_im_register_id(groupOwner.getIm_register_id());
		v.setGr_owner_user_nickname(groupOwner.getUser_nickname());
		v.setGr_owner_user_photo(c.url(groupOwner.getUser_photo()));
		v.setAlbum_like_num(c.store.count("like", ALBUM, a.getAlbum_id()));
		v.setIs_like(c.store.likes.contains(key(ALBUM, a.getAlbum_id(), c.user)));
		v.setAlbum_comment_num(c.store.commentCount(ALBUM, a.getAlbum_id()));
		if (v.getAlbum_video_json_list() != null) {
			for (AlbumVideoJson video : v.getAlbum_video_json_list()) {
				String path = WarmTimeServer.VIDEO_DIR + video.getAlbum_video_name();
				video.setAlbum_video_url(c.url(path));
				video.setAlbum_video_status(c.store.files.containsKey(path) ? AlbumVideoStatusEnum.Album_Video_Status_Ready.getIntValue()
						: AlbumVideoStatusEnum.Album_Video_Status_Upload.getIntValue());
			}
		}
		return v;
	}

	/** Newest first; of the given groups, or the public ones when groupIds is null. */
	private List<GroupAlbumJson> albums(Call c, Set<Integer> groupIds) {
		List<GroupAlbumJson> rows = new ArrayList<GroupAlbumJson>();
		for (GroupAlbumJson a : c.store.albums) {
			if (groupIds == null ? a.getAlbum_publish_type() == AlbumPublishTypeEnum.Publish_Type_Public.getIntValue()
					: groupIds.contains(a.getGr_id())) {
				rows.add(0, album(c, a));
			}
		}
		return rows;
	}

	private static Set<Integer> myGroupIds(Call c) {
		Set<Integer> ids = new HashSet<Integer>();
		for (Store.Membership m : c.store.memberships) {
			if (m.userId == c.user.getUser_id() && RelationApi.isMember(m)) {
				ids.add(m.groupId);
			}
		}
		return ids;
	}

	private Object groupAlbums(Call c) throws ApiException {
		int id = c.id();
		found(c.store.groups.get(id));
		return c.page(albums(c, Collections.singleton(id)));
	}

	/** A member posts photos (uploaded paths) or a video (its upload key) to a group. */
	private Object createAlbum(Call c) throws ApiException {
		GroupAlbumJson in = c.obj(GroupAlbumJson.class);
		found(c.store.groups.get(in.getGr_id()));
		if (!myGroupIds(c).contains(in.getGr_id())) {
			throw new ApiException(MispErrorCode.ERROR, "您不是该群成员");
		}
		GroupAlbumJson a = new GroupAlbumJson();
		a.setAlbum_id(c.store.newId());
		a.setAlbum_type(in.getAlbum_type());
		a.setAlbum_publish_type(in.getAlbum_publish_type());
		a.setAlbum_title(in.getAlbum_title());
		a.setAlbum_content(in.getAlbum_content());
		a.setGr_id(in.getGr_id());
		a.setAlbum_owner_user_id(c.user.getUser_id());
		List<AlbumPhotoJson> photos = new ArrayList<AlbumPhotoJson>();
		if (in.getAlbum_photo_json_list() != null) {
			for (AlbumPhotoJson p : in.getAlbum_photo_json_list()) {
				AlbumPhotoJson photo = new AlbumPhotoJson();
				photo.setAlbum_photo_id(c.store.newId());
				photo.setAlbum_photo_name(p.getAlbum_photo_name());
				photo.setAlbum_photo_url(p.getAlbum_photo_url());
				photo.setAlbum_photo_order_num(photos.size());
				photo.setAlbum_id(a.getAlbum_id());
				photo.setOwner_user_id(c.user.getUser_id());
				photos.add(photo);
			}
		}
		List<AlbumVideoJson> videos = new ArrayList<AlbumVideoJson>();
		if (in.getAlbum_video_json_list() != null) {
			for (AlbumVideoJson v : in.getAlbum_video_json_list()) {
				AlbumVideoJson video = new AlbumVideoJson();
				video.setAlbum_video_id(c.store.newId());
				video.setAlbum_video_name(v.getAlbum_video_name());
				video.setAlbum_id(a.getAlbum_id());
				video.setOwner_user_id(c.user.getUser_id());
				videos.add(video);
			}
		}
		a.setAlbum_photo_json_list(photos);
		a.setAlbum_video_json_list(videos);
		a.setCreate_ts(new Date(c.store.now()));
		c.store.albums.add(a);
		return album(c, a);
	}

	/** By the poster or the group owner. */
	private Object deleteAlbum(Call c) throws ApiException {
		GroupAlbumJson a = (GroupAlbumJson) found(c.store.album(c.obj(GroupAlbumJson.class).getAlbum_id()));
		if (a.getAlbum_owner_user_id() != c.user.getUser_id() && c.store.groups.get(a.getGr_id()).getOwner_user_id() != c.user.getUser_id()) {
			throw new ApiException(MispErrorCode.ERROR, "只能删除自己发布的内容");
		}
		GroupAlbumJson v = album(c, a);
		c.store.albums.remove(a);
		return v;
	}

	/**
	 * A Qiniu upload token for this server: access key, signature and put policy (scope and
	 * deadline, an hour on), the way the SDK parses it.
	 */
	private Object videoToken(Call c) {
		String policy = "{\"scope\":\"" + UPLOAD_SCOPE + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
		String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
		return UPLOAD_ACCESS_KEY + ":" + sign(c.store, encoded) + ":" + encoded;
	}

	static String sign(Store store, String encodedPolicy) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(store.uploadSecret, "HmacSHA1"));
			return Base64.getUrlEncoder().encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
