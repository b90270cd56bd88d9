/*
 * Describes one photo in an album: its id, stored name, URL and order number, plus the album_id
 * and owner_user_id it belongs to, each set and read directly with no checks.
 */
package com.telvinix.warmtime.webservice.json.album;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class AlbumPhotoJson extends BaseObjectJson {
    private static final long serialVersionUID = 1L;
    /**
     * 相册图片id
     */
    private int album_photo_id;

    /**
     * 相册图片服务器名称
     */
    private String album_photo_name;
    /**
     * 相册图片服务器URL
     */
    private String album_photo_url;
    /**
     * 顺序号
     */
    private int album_photo_order_num;
    /**
     * 相册id
     */
    private int album_id;
    
    
    private int owner_user_id;

    public int getAlbum_photo_id() {
		return album_photo_id;
	}

	public void setAlbum_photo_id(int album_photo_id) {
		this.album_photo_id = album_photo_id;
	}

	public String getAlbum_photo_name() {
        return album_photo_name;
  }

  public void setAlbum_photo_name(String album_photo_name) {
        this.album_photo_name = album_photo_name;
  }

    public String getAlbum_photo_url() {
        return album_photo_url;
  }

  public void setAlbum_photo_url(String album_photo_url) {
        this.album_photo_url = album_photo_url;
  }

    /**
     * The order number is only stored; this class neither sorts by it nor checks that it is unique
     * within an album.
     */
    public int getAlbum_photo_order_num() {
        return album_photo_order_num;
  }

  public void setAlbum_photo_order_num(int album_photo_order_num) {
        this.album_photo_order_num = album_photo_order_num;
  }

    /**
     * Links the photo to an album only through this int id, which defaults to 0 when unset.
     */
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
