/*
 * Holds a single URL string with a constructor, a getter and a setter; being Serializable, it can
 * travel in an Intent or Bundle.
 */
package com.mirotro.secret.commonlibs.dao.db.entity.im;

import java.io.Serializable;

/**
 * 类描述: 图片地址, 查询图片审核结果
 */
public class ReqUrlModel implements Serializable {
    public String url;

    public ReqUrlModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
