package com.mirotro.secret.commonlibs.dao.model.common;

import java.io.Serializable;

/**
 * 类描述: 底部操作菜单项
 * imgId is a drawable resource id; type is what the menu hands back on a tap.
 */
public class ActionTypeModel implements Serializable {
    public int imgId;
    public String title;
    public int type;

    public ActionTypeModel(int imgId, String title, int type) {
        this.imgId = imgId;
        this.title = title;
        this.type = type;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
