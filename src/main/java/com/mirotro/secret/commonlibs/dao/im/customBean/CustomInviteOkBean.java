/*
 * Carries an invitation reply. The constructor sets only status, so groupId stays empty until it
 * is assigned directly.
 */
package com.mirotro.secret.commonlibs.dao.im.customBean;

/**
 * 自定义系统邀请同意标识泡泡
 */

public class CustomInviteOkBean {
    public static final String AGREE = "1";
    public static final String REFRUSE = "2";

    public String groupId = "";
    public String status = "0";

    public CustomInviteOkBean(String status) {
        this.status = status;
    }
}
