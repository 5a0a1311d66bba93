/*
 * Filter for listing virtual goods to buy: a category and a platform string. Both start null, as
 * there is no constructor, so set each through its setter before use.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import java.io.Serializable;

/**
 * 类描述: 虚拟商品查询条件
 * category: "Diamond" / "Vip"; platform: "Android" / "AndroidCancelRecharge"
 */
public class ReqUserAssetChargeParams implements Serializable {
    public String category;
    public String platform;

    public String getCategory() {
        return category;
    }

    public String getPlatform() {
        return platform;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
