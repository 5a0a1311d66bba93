/*
 * Holds a course card's id, url, title and heat value, all as strings. The constructor replaces
 * each default, so a null argument stays null.
 */
package com.mirotro.secret.commonlibs.dao.im.customBean;

/**
 * 自定义系统课程泡泡
 */

public class CustomKechengBean {
    public String id = "";
    public String url = "";
    public String title = "";
    public String heatValue = "0";

    public CustomKechengBean(String id, String url, String title, String heatValue) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.heatValue = heatValue;
    }
}
