/*
 * Request body with the new gender as a String; no set of allowed values is enforced here, so any
 * text is stored as given.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 修改性别
 */
public class ReqUpdateGenderParams extends ReqDataBaseModel {
    public String gender;

    public ReqUpdateGenderParams(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
