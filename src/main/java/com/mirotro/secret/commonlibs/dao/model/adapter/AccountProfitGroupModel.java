/*
 * Groups bill entries under a title, pairing one heading string with the list of AccountBillModel
 * rows placed beneath it; both fields are public and also reachable through plain getters and
 * setters.
 */
package com.mirotro.secret.commonlibs.dao.model.adapter;

import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountBillModel;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述:
 * 全部收益明细分组
 */
public class AccountProfitGroupModel implements Serializable {

    public String title;
    public List<AccountBillModel> content;

    public List<AccountBillModel> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(List<AccountBillModel> content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
