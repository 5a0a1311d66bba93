/*
 * One image as the server describes it: its url and a status string; neither is checked or parsed
 * here, so callers compare the status text themselves.
 */
package com.mirotro.secret.commonlibs.dao.model.common.img;

import java.io.Serializable;

/**
 * 类描述: 图片
 * status: "Enable" / "Disable"
 */
public class ImageCommonModel implements Serializable {
    public String url;
    public String status;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
