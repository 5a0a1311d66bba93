/*
 * Holds two strings, a class simple name and umName, which the only constructor sets together and
 * the setters can change later; unlike several sibling models it is not Serializable.
 */
package com.mirotro.secret.commonlibs.dao.model.common;

/**
 * 类描述:页面统计记录用model
 */
public class PageRecordModel {

    public String classSimpleName;
    public String umName;

    public PageRecordModel(String classSimpleName, String umName) {
        this.classSimpleName = classSimpleName;
        this.umName = umName;
    }

    public String getClassSimpleName() {
        return classSimpleName;
    }

    public String getUmName() {
        return umName;
    }

    public void setClassSimpleName(String classSimpleName) {
        this.classSimpleName = classSimpleName;
    }

    public void setUmName(String umName) {
        this.umName = umName;
    }
}
