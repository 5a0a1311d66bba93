/*
 * Holds a single personal signature string; ReqUpdateUserSignParams wraps it in its
 * characteristics field to form the signature update request.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

public class ReqCharacteristicsParams extends ReqDataBaseModel implements Serializable {
    public String personalSign;

    /**
     * The only constructor, so the signature is supplied when the object is built.
     */
    public ReqCharacteristicsParams(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

}
