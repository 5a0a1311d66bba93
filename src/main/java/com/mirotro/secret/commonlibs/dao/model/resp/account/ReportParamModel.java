/*
 * Bundles the inputs for a report on a target: the target's UserModel, its content, an id and two
 * source strings. The single constructor sets all five together, and each value has a setter that
 * can replace it later.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;

public class ReportParamModel implements Serializable {
    public UserModel targetUserModel;
    public String targetContent;
    /**
     * Typed as Object so any id type fits; code that reads getTargetId must cast the result to the
     * type the creator stored.
     */
    public Object targetId;
    public String reportSource;
    public String fromModule;

    /**
     * No no-argument constructor is declared, so instances can only be built by passing all five
     * values, any of which may be null.
     */
    public ReportParamModel(UserModel targetUserModel, String targetContent, Object targetId, String reportSource, String fromModule) {
        this.targetUserModel = targetUserModel;
        this.targetContent = targetContent;
        this.targetId = targetId;
        this.reportSource = reportSource;
        this.fromModule = fromModule;
    }

    public String getFromModule() {
        return fromModule;
    }

    public void setFromModule(String fromModule) {
        this.fromModule = fromModule;
    }

    public String getReportSource() {
        return reportSource;
    }

    public void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    public Object getTargetId() {
        return targetId;
    }

    public void setTargetId(Object targetId) {
        this.targetId = targetId;
    }

    public UserModel getTargetUserModel() {
        return targetUserModel;
    }

    public void setTargetUserModel(UserModel targetUserModel) {
        this.targetUserModel = targetUserModel;
    }
}
