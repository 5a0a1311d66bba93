/*
 * Query body naming one column by its display name for the paged course list; no trimming or
 * matching of the name is done here.
 */
package com.mirotro.secret.commonlibs.dao.model.req.discover;

import java.io.Serializable;

/**
 * 类描述: 栏目名称, 分页查询栏目下的课程
 */
public class ReqDiscoverListParams implements Serializable {
    public String columnName;

    public ReqDiscoverListParams(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
