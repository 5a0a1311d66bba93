/*
 * Holds one channel's unread count as a long, where 0 means nothing unread; no other channel data
 * is kept.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.message;

import java.io.Serializable;

/**
 * 类描述: 消息中心每个频道的未读数
 */
public class MessageHomeModel implements Serializable {
    public long noReading;

    public long getNoReading() {
        return noReading;
    }

    public void setNoReading(long noReading) {
        this.noReading = noReading;
    }
}
