/*
 * One hot-search entry: its title, the id of the course it refers to, and an icon tag. The tag is
 * a free String, so an unknown value is stored as is and the caller decides how to show it.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.search;

import java.io.Serializable;

/**
 * 类描述: 热门搜索
 * icon: "Hot" / "New" / "Recommend"
 */
public class SearchHotModel implements Serializable {
    public long courseId;
    public String icon;
    public String title;

    public long getCourseId() {
        return courseId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
