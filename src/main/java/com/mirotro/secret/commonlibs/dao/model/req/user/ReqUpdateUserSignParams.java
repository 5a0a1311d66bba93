/*
 * Wraps a ReqCharacteristicsParams, so the personal signature sits one level down under the
 * characteristics field instead of at the top of the request.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

public class ReqUpdateUserSignParams extends ReqDataBaseModel implements Serializable {

    public ReqCharacteristicsParams characteristics;

    /**
     * The wrapped object is kept by reference, not copied.
     */
    public ReqUpdateUserSignParams(ReqCharacteristicsParams characteristics) {
        this.characteristics = characteristics;
    }

    public ReqCharacteristicsParams getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(ReqCharacteristicsParams characteristics) {
        this.characteristics = characteristics;
    }

}
