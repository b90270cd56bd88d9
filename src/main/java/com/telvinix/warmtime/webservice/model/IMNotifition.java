/*
 * Serializable model of one notification. It holds an integer id, a type and an owning user id;
 * the id, name, image, message and status of the object the notification concerns; and a creation
 * date. All of these are reached through plain getters and setters with no logic between them.
 */
package com.telvinix.warmtime.webservice.model;

import java.io.Serializable;
import java.sql.Date;

public class IMNotifition implements Serializable{
    /**
     * The int ids, type and status read 0 until set because primitives cannot be null; only the
     * three Strings and the date start as null.
     */
    private int notification_id;
    
    private int notification_type;
    
    private  int notification_user_id;
    
    /**
     * The object id, name, img and msg are stored independently, and nothing here keeps them
     * consistent with each other or with notification_type.
     */
    private  int notification_object_id;
    
    private String notification_object_name;
    
    private String notification_object_img;
    
    private String notification_object_msg;
    
    private int notification_object_status;
    
    /**
     * This is java.sql.Date, a subclass of java.util.Date, so a caller holding a plain
     * java.util.Date must convert it before calling the setter.
     */
    private Date notification_create_time;
    
    public int getNotification_id() {
        return notification_id;
    }
    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }
    public int getNotification_type() {
        return notification_type;
    }
    public void setNotification_type(int notification_type) {
        this.notification_type = notification_type;
    }
    public int getNotification_user_id() {
        return notification_user_id;
    }
    public void setNotification_user_id(int notification_user_id) {
        this.notification_user_id = notification_user_id;
    }
    public int getNotification_object_id() {
        return notification_object_id;
    }
    public void setNotification_object_id(int notification_object_id) {
        this.notification_object_id = notification_object_id;
    }
    public String getNotification_object_name() {
        return notification_object_name;
    }
    public void setNotification_object_name(String notification_object_name) {
        this.notification_object_name = notification_object_name;
    }
    public String getNotification_object_img() {
        return notification_object_img;
    }
    public void setNotification_object_img(String notification_object_img) {
        this.notification_object_img = notification_object_img;
    }
    public String getNotification_object_msg() {
        return notification_object_msg;
    }
    public void setNotification_object_msg(String notification_object_msg) {
        this.notification_object_msg = notification_object_msg;
    }
    public int getNotification_object_status() {
        return notification_object_status;
    }
    public void setNotification_object_status(int notification_object_status) {
        this.notification_object_status = notification_object_status;
    }
    public Date getNotification_create_time() {
        return notification_create_time;
    }
    public void setNotification_create_time(Date notification_create_time) {
        this.notification_create_time = notification_create_time;
    }

}
