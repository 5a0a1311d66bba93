/*
 * Query body carrying the search text as given; no trimming or empty check happens here, so blank
 * input passes through unless the caller screens it.
 */
package com.mirotro.secret.commonlibs.dao.model.req.search;

import java.io.Serializable;

/**
 * 类描述: 搜索关键字
 */
public class ReqSearchKeywordParams implements Serializable {
    public String keyword;

    public ReqSearchKeywordParams(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
