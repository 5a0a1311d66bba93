package com.mirotro.secret.commonlibs.dao.model.req.account;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 提现记录的筛选条件 (e.g. "UserProfitBalance").
 * The list is kept as given, not copied.
 */
public class ReqCashRecordParams implements Serializable {
    public List<String> subjects;

    public ReqCashRecordParams(List<String> subjects) {
        this.subjects = subjects;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }
}
