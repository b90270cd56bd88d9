/*
 * Describes one video in an album: its id, stored name and URL, an int status, a cover image URL,
 * a string process id, and the album_id and owner_user_id it belongs to. Every accessor stores or
 * returns the value directly, so the class holds data without deriving any of it.
 */
package com.telvinix.warmtime.webservice.json.album;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class AlbumVideoJson extends BaseObjectJson {
    private static final long serialVersionUID = 1L;
    /**
     * 相册视频id
     */
    private int album_video_id;

    /**
     * 相册视频服务器名称
     */
    private String album_video_name;
    /**
     * 相册视频服务器URL
     */
    private String album_video_url;
    /**
     * 相册视频状态
     */
    private int album_video_status;
    /**
     * 相册视频缩略图服务器URL
     */
    private String album_video_img_cover;

    /**
     * 相册视频处理id
     */
    private String process_id;

    /**
     * 相册id
     */
    private int album_id;

    /**
     * Defaults to 0 if never set.
     */
    private int owner_user_id;
    
    public int getAlbum_video_id() {
        return album_video_id;
  }

  public void setAlbum_video_id(int album_video_id) {
        this.album_video_id = album_video_id;
  }

    public String getAlbum_video_name() {
        return album_video_name;
  }

  public void setAlbum_video_name(String album_video_name) {
        this.album_video_name = album_video_name;
  }

    public String getAlbum_video_url() {
        return album_video_url;
  }

  public void setAlbum_video_url(String album_video_url) {
        this.album_video_url = album_video_url;
  }

    /**
     * Status is a bare int; this class attaches no states or transitions to its values.
     */
    public int getAlbum_video_status() {
        return album_video_status;
  }

  public void setAlbum_video_status(int album_video_status) {
        this.album_video_status = album_video_status;
  }

    public String getAlbum_video_img_cover() {
        return album_video_img_cover;
  }

  public void setAlbum_video_img_cover(String album_video_img_cover) {
        this.album_video_img_cover = album_video_img_cover;
  }

    /**
     * Unlike the int ids, the process id is kept as a String, so it can hold any text and is null
     * until set.
     */
    public String getProcess_id() {
        return process_id;
  }

  public void setProcess_id(String process_id) {
        this.process_id = process_id;
  }

    public int getAlbum_id() {
        return album_id;
  }

  public void setAlbum_id(int album_id) {
        this.album_id = album_id;
  }

public int getOwner_user_id() {
	return owner_user_id;
}

public void setOwner_user_id(int owner_user_id) {
	this.owner_user_id = owner_user_id;
}

}
