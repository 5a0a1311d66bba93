/*
 * Request payload carrying a group id and a token; it inherits whatever ReqDataBaseModel adds and
 * holds no logic.
 */
package com.mirotro.secret.commonlibs.dao.db.entity.im;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class ReqJoinGroupModel extends ReqDataBaseModel {
    public String groupId;
    public String token;

    public ReqJoinGroupModel(String groupId, String token) {
        this.groupId = groupId;
        this.token = token;
    }
}
