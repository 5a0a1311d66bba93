/*
 * Generic holder whose single params field carries any query object, set through setParams since
 * there is no constructor.
 */
package com.mirotro.secret.commonlibs.dao.model.base;

import java.io.Serializable;

/**
 * 类描述: 查询参数包装 {params}
 */
public class ReqParamModel<T> implements Serializable {
    public T params;

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
