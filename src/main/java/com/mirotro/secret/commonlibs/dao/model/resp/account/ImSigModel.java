/*
 * Extends ReqDataBaseModel with one public userSig string, which can be used directly or through a
 * getter and setter that only read or assign it.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

public class ImSigModel extends ReqDataBaseModel implements Serializable {

    public String userSig;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
