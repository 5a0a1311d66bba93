/*
 * A lighter course description than CourseModel: id, operational and theme labels, tags, title,
 * two cover image addresses, a source type and a user id. It has plain getters and setters and no
 * logic.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import java.io.Serializable;
import java.util.List;

public class CourseSnapshot implements Serializable {
    public long id;
    public String operationalLabel;
    /**
     * The setter stores the list it is given, not a copy, so later changes to that list show
     * through getTags.
     */
    public List<String> tags;
    /**
     * A String here, while CourseModel keeps userId as a long, so moving a value between the two
     * needs a conversion.
     */
    public String userId;
    public String title;
    public String themeLabel;
    public String listCoverUrl;
    public String infoCoverUrl;
    /**
     * Free text; no value is checked or limited here.
     */
    public String sourceType;

    public long getId() {
        return id;
    }

    public String getInfoCoverUrl() {
        return infoCoverUrl;
    }

    public String getListCoverUrl() {
        return listCoverUrl;
    }

    public String getOperationalLabel() {
        return operationalLabel;
    }

    public String getSourceType() {
        return sourceType;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThemeLabel() {
        return themeLabel;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfoCoverUrl(String infoCoverUrl) {
        this.infoCoverUrl = infoCoverUrl;
    }

    public void setListCoverUrl(String listCoverUrl) {
        this.listCoverUrl = listCoverUrl;
    }

    public void setOperationalLabel(String operationalLabel) {
        this.operationalLabel = operationalLabel;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThemeLabel(String themeLabel) {
        this.themeLabel = themeLabel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
