/*
 * Holds a group invitation: group id, group name and a status string, where "0" means unhandled,
 * "1" agreed and "2" refused. The constructor overwrites every default, so a null argument stays
 * null.
 */
package com.mirotro.secret.commonlibs.dao.im.customBean;

/**
 * 自定义系统邀请泡泡
 */

public class CustomInviteBean {
    public static final String NOT_HANDLE = "0";
    public static final String AGREE = "1";
    public static final String REFRUSE = "2";

    public String groupId = "";
    public String groupName = "";
    public String status = NOT_HANDLE;

    public CustomInviteBean(String groupId, String groupName, String status) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.status = status;
    }
}
