/*
 * Carries a request identifier either as a Long id or as a String idCode; each constructor fills
 * one of them and leaves the other null until its setter is called.
 */
package com.mirotro.secret.commonlibs.dao.model.base;

/**
 * 类描述:
 * 请求参数id
 */
public class ReqBaseParamIDModel {
    public Long id;
    public String idCode;

    public ReqBaseParamIDModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public ReqBaseParamIDModel(String idCode) {
        this.idCode = idCode;
    }
}
