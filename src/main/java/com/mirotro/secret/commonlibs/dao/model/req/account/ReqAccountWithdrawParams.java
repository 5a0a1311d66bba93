/*
 * Holds one withdrawal amount as a long on top of the fields inherited from ReqDataBaseModel; it
 * stays 0 until setAmount is called.
 */
package com.mirotro.secret.commonlibs.dao.model.req.account;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

public class ReqAccountWithdrawParams extends ReqDataBaseModel implements Serializable {
    public long amount;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
