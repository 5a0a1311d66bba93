/*
 * One course column, identified only by its name string; the class has no id field.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.discover;

import java.io.Serializable;

/**
 * 类描述: 课程栏目
 */
public class DiscoverCategoryModel implements Serializable {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
