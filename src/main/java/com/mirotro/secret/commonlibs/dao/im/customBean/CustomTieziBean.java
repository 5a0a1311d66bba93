/*
 * Holds a post card's id, title, image url and head url. status is not a constructor argument, so
 * it stays 0 unless assigned later.
 */
package com.mirotro.secret.commonlibs.dao.im.customBean;

/**
 * 自定义系统帖子泡泡
 */

public class CustomTieziBean {
    public String id = "";
    public String title = "";
    public String imgUrl = "";
    public String headUrl = "";
    public int status = 0;

    public CustomTieziBean(String id, String title, String imgUrl, String headUrl) {
        this.id = id;
        this.title = title;
        this.imgUrl = imgUrl;
        this.headUrl = headUrl;
    }
}
