/*
 * Plain field holder for a system message. It has no constructor, so every field starts as null,
 * or as zero for userId.
 */
package com.mirotro.secret.commonlibs.dao.im.customBean;

import java.util.List;

/**
 * 系统消息对象
 */
public class  CustomSysBean {

    public String bizCode;
    public String content;
    public String imageUrl;
    public String title;
    public String url;
    public int userId;
    public List<String> mesChannelList;
    public List<String> notifyModeList;
}
