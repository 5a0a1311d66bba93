package com.mirotro.secret.commonlibs.dao.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 分页数据
 * One page of a paged query: the items of this page, whether it is the first and the last page,
 * and how many pages there are in all. The response side of ReqPageModel.
 */
public class PageModel<T> implements Serializable {
    public List<T> content;
    public boolean first;
    public boolean last;
    public long totalPages;

    public List<T> getContent() {
        return content;
    }

    public long getTotalPages() {
        return totalPages;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setTotalPages(long totalPages) {
        this.totalPages = totalPages;
    }
}
