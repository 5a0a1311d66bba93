/*
 * Request parameters for submitting feedback: text content, a category, a contact way and a list
 * of image strings. The single constructor sets all of them, and the object carries the tag field
 * inherited from ReqDataBaseModel.
 */
package com.mirotro.secret.commonlibs.dao.model.common;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.util.List;

public class ReqFeedBackParams extends ReqDataBaseModel {
    public String content;
    public String category;
    public String contactWay;
    public List<String> imageList;

    public ReqFeedBackParams(String content, String category, String contactWay, List<String> imageList) {
        this.content = content;
        this.category = category;
        this.contactWay = contactWay;
        // The list is stored by reference, so later changes to the caller's list show up here; a
        // null argument is stored as given.
        this.imageList = imageList;
    }

    public String getCategory() {
        return category;
    }

    public String getContactWay() {
        return contactWay;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
