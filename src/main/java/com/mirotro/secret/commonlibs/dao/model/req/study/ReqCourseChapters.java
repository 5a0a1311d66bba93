/*
 * Generic request holding caller-typed params, a list of sort strings and an all flag.
 */
package com.mirotro.secret.commonlibs.dao.model.req.study;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the runtime objects held in params and sort
 * are serializable too.
 */
public class ReqCourseChapters<T> implements Serializable {
    public boolean all;

    public T params;
    public List<String> sort;

    public T getParams() {
        return params;
    }

    /**
     * Declared with a raw List, so callers get Object elements and must cast them back to String.
     */
    public List getSort() {
        return sort;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public void setSort(List<String> sort) {
        this.sort = sort;
    }

}
