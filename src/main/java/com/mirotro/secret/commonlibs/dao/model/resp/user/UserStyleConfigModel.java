/*
 * Holds the list of labels that make up a user's style configuration, as a public field with a
 * getter and setter.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的风格配置
 */
public class UserStyleConfigModel implements Serializable {
    public List<UserLabelModel> labels;

    public List<UserLabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<UserLabelModel> labels) {
        this.labels = labels;
    }
}
