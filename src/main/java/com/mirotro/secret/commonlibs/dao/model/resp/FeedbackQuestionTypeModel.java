/*
 * One choice in the feedback type list: its label and whether it is selected. The single-choice
 * rule is not enforced here; whoever checks one item must clear checked on the others.
 */
package com.mirotro.secret.commonlibs.dao.model.resp;

import java.io.Serializable;

/**
 * 类描述: 意见反馈的问题类型 (单选)
 */
public class FeedbackQuestionTypeModel implements Serializable {
    public String content;
    public boolean checked;

    public FeedbackQuestionTypeModel(String content, boolean checked) {
        this.content = content;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getContent() {
        return content;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
