/*
 * JAX-RS interface for albums. It covers public albums, the albums of one group, group albums in
 * general, creating and deleting a group album, and fetching a video token. Each is a POST with
 * MispBaseReqJson in and MispBaseRspJson out.
 */
package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Method paths are appended to /api/albums, for example /api/albums/video/token/get, and every
 * body is application/json. The three album lookups return MispPageDataJson pages. Create and
 * delete both take a whole GroupAlbumJson, and the token comes back as a bare String in the
 * response wrapper.
 */
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
@Path("/api/albums")
public interface AlbumRest {
	/**
	 * 获取所有公开相册
	 * 
	 * @param album
	 * @return
	 */
	@POST
	@Path("/public/get")
	MispBaseRspJson<MispPageDataJson<GroupAlbumJson>> getPublicAlbums(final MispBaseReqJson<String> album);

	/**
	 * 根据群Id获取相册
	 * 
	 * @param getGroupAlbum
	 * @return
	 */
	@POST
	@Path("/groups/groupid/get")
	MispBaseRspJson<MispPageDataJson<GroupAlbumJson>> getGroupAlbumByGroupId(final MispBaseReqJson<String> getGroupAlbum);

	/**
	 * 获取群相册
	 * 
	 * @param album
	 * @return
	 */
	@POST
	@Path("/groups/get")
	MispBaseRspJson<MispPageDataJson<GroupAlbumJson>> getGroupAlbums(final MispBaseReqJson<String> album);

	/**
	 * 创建群相册
	 * 
	 * @param createAlbum
	 * @return
	 */
	@POST
	@Path("/groups/create")
	MispBaseRspJson<GroupAlbumJson> createGroupAlbum(final MispBaseReqJson<GroupAlbumJson> createAlbum);

	/**
	 * 删除群相册
	 * 
	 * @param deleteAlbum
	 * @return
	 */
	@POST
	@Path("/groups/delete")
	MispBaseRspJson<GroupAlbumJson> deleteGroupAlbum(final MispBaseReqJson<GroupAlbumJson> deleteAlbum);
	
	/**
	 * 获取媒资视频密钥
	 * 
	 * @param getAlbumVideoToken
	 * @return
	 */
	@POST
	@Path("/video/token/get")
	MispBaseRspJson<String> getAlbumVideoToken(final MispBaseReqJson<String> getAlbumVideoToken);
}
