/*
 * Describes a report submission: category, free text, the module and source it came from, a list
 * of image strings and the id of the reported item. All fields start null and are set only through
 * the setters.
 */
package com.mirotro.secret.commonlibs.dao.model.req.action;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.util.List;

public class ReqReportParams extends ReqDataBaseModel {
    public String category;
    public String content;
    public String fromModule;
    /**
     * imgs keeps the caller's list reference, so later changes to that list show up here.
     */
    public List<String> imgs;
    public String reportSource;
    /**
     * sourceId is typed Object, so it accepts a number, a string or any other value. getSourceId
     * returns it unchanged, and a reader must cast it to whatever type was stored.
     */
    public Object sourceId;

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getFromModule() {
        return fromModule;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getReportSource() {
        return reportSource;
    }

    public Object getSourceId() {
        return sourceId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromModule(String fromModule) {
        this.fromModule = fromModule;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }

    public void setSourceId(Object sourceId) {
        this.sourceId = sourceId;
    }
}
