/*
 * Describes one album as a whole: its own fields, the photos and videos it holds, its owning user,
 * a set of gr_ and gr_owner_ fields, like and comment counts, and an is_like flag. Photo and video
 * data appear twice, as stored counts and maximums and as lists of AlbumPhotoJson and
 * AlbumVideoJson. The class never links the two, so a count can differ from its list's size. Every
 * setter stores the given value or list reference as is.
 */
package com.telvinix.warmtime.webservice.json.album;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

import java.util.List;

public class GroupAlbumJson extends BaseObjectJson {
    private static final long serialVersionUID = 1L;
    /**
     * 相册id
     */
    private int album_id;
    /**
     * 相册类型
     */
    private int album_type;
    /**
     * 发表类型
     */
    private int album_publish_type;
    /**
     * 相册标题
     */
    private String album_title;
    /**
     * 相册封面服务器地址
     */
    private String album_img_cover;
    /**
     * 相册介绍
     */
    private String album_content;
    /**
     * 最大上传图片数
     */
    private int album_photo_max_count;
    /**
     * 图片个数
     */
    private int album_photo_count;
    
    /**
     * Null until set; setAlbum_photo_json_list keeps the caller's list, so later edits to that
     * list show up here, and album_photo_count is not updated from it.
     */
    private List<AlbumPhotoJson> album_photo_json_list;
    /**
     * 最大上传视频数
     */
    private int album_video_max_count;
    /**
     * 视频个数
     */
    private int album_video_count;
    
    /**
     * Works like the photo list: null by default, stored by reference, and independent of
     * album_video_count and album_video_max_count.
     */
    private List<AlbumVideoJson> album_video_json_list;
    
    
    /**
     * The album owner fields are an int id defaulting to 0 and four strings, including an IM
     * register id and a role held as text, that stay null until set.
     */
    private int album_owner_user_id;
    private String album_owner_im_register_id;
    private String album_owner_user_nickname;
    private String album_owner_user_role;
    private String album_owner_user_photo;
    
    /**
     * Fields with the gr_ prefix form their own set of id, type, IM register id, nickname and
     * photo, separate from the album owner fields above.
     */
    private int gr_id;
    private int gr_type;
    private String gr_im_register_id;
    private String gr_nickname;
    private String gr_photo;
    
    /**
     * The gr_owner_ fields describe another user by id, nickname, photo and IM register id;
     * nothing here checks them against album_owner_user_id.
     */
    private int gr_owner_user_id;
    private String gr_owner_user_nickname;
    private String gr_owner_user_photo;
    private String gr_owner_user_im_register_id;
    
    /**
     * Like and comment counts are plain ints that default to 0, with no lower bound checked.
     */
    private int album_like_num;
    private int album_comment_num;
    
    /**
     * Starts false; only setIs_like changes it, and it is not tied to album_like_num.
     */
    private boolean is_like = false;
    

    public int getAlbum_id() {
        return album_id;
  }

  public void setAlbum_id(int album_id) {
        this.album_id = album_id;
  }

    public int getAlbum_type() {
        return album_type;
  }

  public void setAlbum_type(int album_type) {
        this.album_type = album_type;
  }

    public int getAlbum_publish_type() {
        return album_publish_type;
  }

  public void setAlbum_publish_type(int album_publish_type) {
        this.album_publish_type = album_publish_type;
  }

    public String getAlbum_title() {
        return album_title;
  }

  public void setAlbum_title(String album_title) {
        this.album_title = album_title;
  }

    public String getAlbum_img_cover() {
        return album_img_cover;
  }

  public void setAlbum_img_cover(String album_img_cover) {
        this.album_img_cover = album_img_cover;
  }

    public String getAlbum_content() {
        return album_content;
  }

  public void setAlbum_content(String album_content) {
        this.album_content = album_content;
  }

    /**
     * Maximum and current photo counts are stored separately, and nothing here stops
     * album_photo_count from exceeding album_photo_max_count.
     */
    public int getAlbum_photo_max_count() {
        return album_photo_max_count;
  }

  public void setAlbum_photo_max_count(int album_photo_max_count) {
        this.album_photo_max_count = album_photo_max_count;
  }

    public int getAlbum_photo_count() {
        return album_photo_count;
  }

  public void setAlbum_photo_count(int album_photo_count) {
        this.album_photo_count = album_photo_count;
  }

    public List<AlbumPhotoJson> getAlbum_photo_json_list() {
		return album_photo_json_list;
	}

	public void setAlbum_photo_json_list(List<AlbumPhotoJson> album_photo_json_list) {
		this.album_photo_json_list = album_photo_json_list;
	}

	/**
	 * The video maximum is kept apart from album_video_count in the same way, with no check
	 * between them.
	 */
	public int getAlbum_video_max_count() {
        return album_video_max_count;
  }

  public void setAlbum_video_max_count(int album_video_max_count) {
        this.album_video_max_count = album_video_max_count;
  }

    public int getAlbum_video_count() {
        return album_video_count;
  }

  public void setAlbum_video_count(int album_video_count) {
        this.album_video_count = album_video_count;
  }

    public List<AlbumVideoJson> getAlbum_video_json_list() {
		return album_video_json_list;
	}

	public void setAlbum_video_json_list(
			List<AlbumVideoJson> album_video_json_list) {
		this.album_video_json_list = album_video_json_list;
	}

	public int getAlbum_owner_user_id() {
		return album_owner_user_id;
	}

	public void setAlbum_owner_user_id(int album_owner_user_id) {
		this.album_owner_user_id = album_owner_user_id;
	}

	public String getAlbum_owner_im_register_id() {
		return album_owner_im_register_id;
	}

	public void setAlbum_owner_im_register_id(String album_owner_im_register_id) {
		this.album_owner_im_register_id = album_owner_im_register_id;
	}

	public String getAlbum_owner_user_nickname() {
		return album_owner_user_nickname;
	}

	public void setAlbum_owner_user_nickname(String album_owner_user_nickname) {
		this.album_owner_user_nickname = album_owner_user_nickname;
	}

	/**
	 * The role is held as a String rather than a number, so any text, or null, is accepted.
	 */
	public String getAlbum_owner_user_role() {
		return album_owner_user_role;
	}

	public void setAlbum_owner_user_role(String album_owner_user_role) {
		this.album_owner_user_role = album_owner_user_role;
	}

	public int getGr_id() {
		return gr_id;
	}

	public void setGr_id(int gr_id) {
		this.gr_id = gr_id;
	}

	/**
	 * gr_type is a bare int whose values this class does not interpret.
	 */
	public int getGr_type() {
		return gr_type;
	}

	public void setGr_type(int gr_type) {
		this.gr_type = gr_type;
	}

	public String getGr_im_register_id() {
		return gr_im_register_id;
	}

	public void setGr_im_register_id(String gr_im_register_id) {
		this.gr_im_register_id = gr_im_register_id;
	}

	public String getGr_nickname() {
		return gr_nickname;
	}

	public void setGr_nickname(String gr_nickname) {
		this.gr_nickname = gr_nickname;
	}

	public int getGr_owner_user_id() {
		return gr_owner_user_id;
	}

	public void setGr_owner_user_id(int gr_owner_user_id) {
		this.gr_owner_user_id = gr_owner_user_id;
	}

	public String getGr_owner_user_nickname() {
		return gr_owner_user_nickname;
	}

	public void setGr_owner_user_nickname(String gr_owner_user_nickname) {
		this.gr_owner_user_nickname = gr_owner_user_nickname;
	}

	public String getGr_owner_user_im_register_id() {
		return gr_owner_user_im_register_id;
	}

	public void setGr_owner_user_im_register_id(String gr_owner_user_im_register_id) {
		this.gr_owner_user_im_register_id = gr_owner_user_im_register_id;
	}

	public String getAlbum_owner_user_photo() {
		return album_owner_user_photo;
	}

	public void setAlbum_owner_user_photo(String album_owner_user_photo) {
		this.album_owner_user_photo = album_owner_user_photo;
	}

	public String getGr_photo() {
		return gr_photo;
	}

	public void setGr_photo(String gr_photo) {
		this.gr_photo = gr_photo;
	}

	public String getGr_owner_user_photo() {
		return gr_owner_user_photo;
	}

	public void setGr_owner_user_photo(String gr_owner_user_photo) {
		this.gr_owner_user_photo = gr_owner_user_photo;
	}

	public int getAlbum_like_num() {
		return album_like_num;
	}

	public void setAlbum_like_num(int album_like_num) {
		this.album_like_num = album_like_num;
	}

	public int getAlbum_comment_num() {
		return album_comment_num;
	}

	public void setAlbum_comment_num(int album_comment_num) {
		this.album_comment_num = album_comment_num;
	}

	/**
	 * Named isIs_like because the field begins with is and the boolean getter prefix adds another.
	 */
	public boolean isIs_like() {
		return is_like;
	}

	public void setIs_like(boolean is_like) {
		this.is_like = is_like;
	}

}
