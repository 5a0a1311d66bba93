/*
 * Wraps one custom message by an int type code, from TYPE_KECHENG (1) through
 * TYPE_IMGROUP_ASSISTANT (7), with its payload kept in params as a string. The default type 0
 * matches no constant. The constructor sets only type, so params stays empty until assigned.
 */
package com.mirotro.secret.commonlibs.dao.im.customBean;

/**
 * 自定义系统泡泡
 */

public class CustomMessageBean {

    /**
     * 课程推荐
     */
    public static final int TYPE_KECHENG = 1;

    /**
     * 帖子推荐
     */
    public static final int TYPE_TIEZI = 2;

    /**
     * 邀请入群
     */
    public static final int TYPE_INVITE = 3;

    /**
     * 同意入群
     */
    public static final int TYPE_INVITE_OK = 4;

    /**
     * 系统通知
     */
    public static final int TYPE_SYSTEM_MESSAGE = 5;

    /**
     * 系统推送 - 机器人群助手
     */
    public static final int TYPE_ROBOT_ASSISTANT =  6;

    /**
     * IM群助手推送
     */
    public static final int TYPE_IMGROUP_ASSISTANT =  7;

    public int type = 0;
    public String params = "";

    public CustomMessageBean(int type) {
        this.type = type;
    }
}
