/*
 * A single long id as a request body, extending ReqDataBaseModel; the constructor sets it and
 * setId can replace it afterwards.
 */
package com.mirotro.secret.commonlibs.dao.model.base;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 请求参数id, 放在 data 中发送 (删除评论)
 */
public class ReqBaseDataIDModel extends ReqDataBaseModel {
    public long id;

    public ReqBaseDataIDModel(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
