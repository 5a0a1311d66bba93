/*
 * Wraps a typed data payload together with an optional list of sort keys.
 */
package com.mirotro.secret.commonlibs.dao.model.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReqDataModel<T> implements Serializable {

    public T data;
    public List<String> sort;

    public T getData() {
        return data;
    }

    public List<String> getSort() {
        return sort;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setSort(List<String> sort) {
        this.sort = sort;
    }

    /**
     * Replaces any existing list with a new one holding just this key, while the List overload
     * keeps the caller's list by reference.
     */
    public void setSort(String sort) {
        this.sort = new ArrayList<>();
        this.sort.add(sort);
    }
}
