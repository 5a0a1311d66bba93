/*
 * Gathers the content of a post to publish, an optional course item id and a list of image
 * strings, with ReqDataBaseModel's fields inherited.
 */
package com.mirotro.secret.commonlibs.dao.model.req.postings;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;
import java.util.List;

public class ReqPublishPostingsModel extends ReqDataBaseModel implements Serializable {
    public String content;
    /**
     * courseItemId is a boxed Long, so it can be left null, which a primitive long field
     * defaulting to 0 could not express.
     */
    public Long courseItemId;
    public List<String> imgs;

    public String getContent() {
        return content;
    }

    public Long getCourseItemId() {
        return courseItemId;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseItemId(Long courseItemId) {
        this.courseItemId = courseItemId;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
