/*
 * Represents one group: identity and descriptive text, a type code, owner id and im register id,
 * the group's own im register id and status, member, notice and album counts with their maximums,
 * a relation status, and the owner's nickname and photo. Plain accessors read and write each
 * field, and two setters write the owner's im register id. equals and hashCode use the same twenty
 * fields declared here, so instances with equal values are equal and hash alike, as Java's
 * contract requires.
 */
package com.telvinix.warmtime.webservice.json.relation;

import com.telvinix.warmtime.webservice.json.BaseObjectJson;

public class GroupJson extends BaseObjectJson{
	private static final long serialVersionUID = 1L;
	private int group_id;
	private int group_type;
	private String group_name;
	private String group_nickname;
	private String group_desc;
	private String group_photo;
	private String group_location;
	private int owner_user_id;
	private String owner_user_im_register_id;
	/**
	 * Counts and maximums are independent ints; no setter checks that member_count stays at or
	 * below member_max_count, and the same holds for notices and albums.
	 */
	private int member_max_count;
	private int member_count;
	private int notice_max_count;
	private int notice_count;
	private int album_max_count;
	private int album_count;
	/**
	 * The group's own registration id, separate from owner_user_im_register_id; both take part in
	 * equals and hashCode.
	 */
	private String im_register_id;
	private int im_register_status;
	/**
	 * Included in equals and hashCode like every other field, so two objects with the same
	 * group_id but different values here are unequal.
	 */
	private int user_group_relation_status;
	
    private String owner_user_nickname;
    private String owner_user_photo;
	
	
	
	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	public int getGroup_type() {
		return group_type;
	}
	public void setGroup_type(int group_type) {
		this.group_type = group_type;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public String getGroup_nickname() {
		return group_nickname;
	}
	public void setGroup_nickname(String group_nickname) {
		this.group_nickname = group_nickname;
	}
	public String getGroup_desc() {
		return group_desc;
	}
	public void setGroup_desc(String group_desc) {
		this.group_desc = group_desc;
	}
	public String getGroup_photo() {
		return group_photo;
	}
	public void setGroup_photo(String group_photo) {
		this.group_photo = group_photo;
	}
	public String getGroup_location() {
		return group_location;
	}
	public void setGroup_location(String group_location) {
		this.group_location = group_location;
	}
	public int getOwner_user_id() {
		return owner_user_id;
	}
	public void setOwner_user_id(int owner_user_id) {
		this.owner_user_id = owner_user_id;
	}
	public String getOwner_user_im_register_id() {
		return owner_user_im_register_id;
	}
	/**
	 * Writes the same field as setOwner_user_im_register_id below. Under JavaBeans naming this
	 * method forms a property owner_im_register_id that has no getter, while
	 * getOwner_user_im_register_id pairs with the other setter.
	 */
	public void setOwner_im_register_id(String owner_user_im_register_id) {
		this.owner_user_im_register_id = owner_user_im_register_id;
	}
	public int getMember_max_count() {
		return member_max_count;
	}
	public void setMember_max_count(int member_max_count) {
		this.member_max_count = member_max_count;
	}
	public int getMember_count() {
		return member_count;
	}
	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}
	public int getNotice_max_count() {
		return notice_max_count;
	}
	public void setNotice_max_count(int notice_max_count) {
		this.notice_max_count = notice_max_count;
	}
	public int getNotice_count() {
		return notice_count;
	}
	public void setNotice_count(int notice_count) {
		this.notice_count = notice_count;
	}
	public int getAlbum_max_count() {
		return album_max_count;
	}
	public void setAlbum_max_count(int album_max_count) {
		this.album_max_count = album_max_count;
	}
	public int getAlbum_count() {
		return album_count;
	}
	public void setAlbum_count(int album_count) {
		this.album_count = album_count;
	}
	
	
	public String getIm_register_id() {
		return im_register_id;
	}
	public void setIm_register_id(String im_register_id) {
		this.im_register_id = im_register_id;
	}
	public int getIm_register_status() {
		return im_register_status;
	}
	public void setIm_register_status(int im_register_status) {
		this.im_register_status = im_register_status;
	}
	
	public int getUser_group_relation_status() {
		return user_group_relation_status;
	}
	public void setUser_group_relation_status(int user_group_relation_status) {
		this.user_group_relation_status = user_group_relation_status;
	}
	public String getOwner_user_nickname() {
		return owner_user_nickname;
	}
	public void setOwner_user_nickname(String owner_user_nickname) {
		this.owner_user_nickname = owner_user_nickname;
	}
	public String getOwner_user_photo() {
		return owner_user_photo;
	}
	public void setOwner_user_photo(String owner_user_photo) {
		this.owner_user_photo = owner_user_photo;
	}
	/**
	 * Second writer of owner_user_im_register_id; its name matches getOwner_user_im_register_id,
	 * so this is the pair that forms one read-write bean property.
	 */
	public void setOwner_user_im_register_id(String owner_user_im_register_id) {
		this.owner_user_im_register_id = owner_user_im_register_id;
	}
	/**
	 * Starts at 1 and, for each field in a fixed order, multiplies the running value by 31 and
	 * adds the field's value (ints directly, strings by hashCode, null as 0). With album_count 2
	 * and album_max_count 5 the first two steps give 31*1+2 = 33 and 31*33+5 = 1028. Overflow
	 * wraps silently, which is harmless for a hash. Every hashed field is mutable, so changing one
	 * after the object goes into a HashSet or becomes a HashMap key leaves it filed under the old
	 * hash and lookups miss it.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + album_count;
		result = prime * result + album_max_count;
		// A null string adds 0, which agrees with equals treating two nulls as equal.
		result = prime * result
				+ (group_desc == null ? 0 : group_desc.hashCode());
		result = prime * result + group_id;
		result = prime * result
				+ (group_location == null ? 0 : group_location.hashCode());
		result = prime * result + (group_name == null ? 0 : group_name.hashCode());
		result = prime * result
				+ (group_nickname == null ? 0 : group_nickname.hashCode());
		result = prime * result
				+ (group_photo == null ? 0 : group_photo.hashCode());
		result = prime * result + group_type;
		result = prime * result
				+ (im_register_id == null ? 0 : im_register_id.hashCode());
		result = prime * result + im_register_status;
		result = prime * result + member_count;
		result = prime * result + member_max_count;
		result = prime * result + notice_count;
		result = prime * result + notice_max_count;
		result = prime * result + owner_user_id;
		result = prime
				* result
				+ (owner_user_im_register_id == null ? 0
						: owner_user_im_register_id.hashCode());
		result = prime
				* result
				+ (owner_user_nickname == null ? 0 : owner_user_nickname
						.hashCode());
		// The test is written the other way round from the lines above but gives the same result:
		// the photo's hash when non-null, else 0.
		result = prime * result + ((owner_user_photo != null) ?  owner_user_photo.hashCode(): 0);
		result = prime * result + user_group_relation_status;
		return result;
	}
	/**
	 * Compares field by field and returns false at the first difference. super.equals is not
	 * called here, nor super.hashCode above, so fields inherited from BaseObjectJson play no part
	 * in either.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so a subclass instance never equals a GroupJson
		// even with identical fields; this keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail, because the class check above has already passed.
		GroupJson other = (GroupJson) obj;
		if (album_count != other.album_count)
			return false;
		if (album_max_count != other.album_max_count)
			return false;
		// Null-safe string comparison: null equals only null, otherwise String.equals decides.
		if (group_desc == null) {
			if (other.group_desc != null)
				return false;
		} else if (!group_desc.equals(other.group_desc))
			return false;
		if (group_id != other.group_id)
			return false;
		if (group_location == null) {
			if (other.group_location != null)
				return false;
		} else if (!group_location.equals(other.group_location))
			return false;
		if (group_name == null) {
			if (other.group_name != null)
				return false;
		} else if (!group_name.equals(other.group_name))
			return false;
		if (group_nickname == null) {
			if (other.group_nickname != null)
				return false;
		} else if (!group_nickname.equals(other.group_nickname))
			return false;
		if (group_photo == null) {
			if (other.group_photo != null)
				return false;
		} else if (!group_photo.equals(other.group_photo))
			return false;
		if (group_type != other.group_type)
			return false;
		if (im_register_id == null) {
			if (other.im_register_id != null)
				return false;
		} else if (!im_register_id.equals(other.im_register_id))
			return false;
		if (im_register_status != other.im_register_status)
			return false;
		if (member_count != other.member_count)
			return false;
		if (member_max_count != other.member_max_count)
			return false;
		if (notice_count != other.notice_count)
			return false;
		if (notice_max_count != other.notice_max_count)
			return false;
		if (owner_user_id != other.owner_user_id)
			return false;
		if (owner_user_im_register_id == null) {
			if (other.owner_user_im_register_id != null)
				return false;
		} else if (!owner_user_im_register_id
				.equals(other.owner_user_im_register_id))
			return false;
		if (owner_user_nickname == null) {
			if (other.owner_user_nickname != null)
				return false;
		} else if (!owner_user_nickname.equals(other.owner_user_nickname))
			return false;
		if (owner_user_photo == null) {
			if (other.owner_user_photo != null)
				return false;
		} else if (!owner_user_photo.equals(other.owner_user_photo))
			return false;
		if (user_group_relation_status != other.user_group_relation_status)
			return false;
		// Reached only when all twenty fields match.
		return true;
	}
	
	




}
