/*
 * Paging request that carries a generic params payload together with page, size, offset, an all
 * flag and sort keys; until set, these fields hold 0, false or null.
 */
package com.mirotro.secret.commonlibs.dao.model.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReqPageModel<T> implements Serializable {
    public boolean all;
    public int offset;
    public int page;
    public T params;
    public int size;
    public List<String> sort;

    /**
     * Appends to the existing list, so sort must already be non-null, for example after a setSort
     * call; on a fresh instance sort is null.
     */
    public void addSort(String sort) {
        this.sort.add(sort);
    }

    public int getOffset() {
        return offset;
    }

    public int getPage() {
        return page;
    }

    public T getParams() {
        return params;
    }

    public int getSize() {
        return size;
    }

    public List<String> getSort() {
        return sort;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(List<String> sort) {
        this.sort = sort;
    }

    /**
     * Discards any previous keys: setSort("a") followed by addSort("b") leaves the list as [a, b].
     */
    public void setSort(String sort) {
        this.sort = new ArrayList<>();
        this.sort.add(sort);
    }
}
