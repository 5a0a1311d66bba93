/*
 * Event object in which a string action names what happened, an int eventType can refine it and
 * message carries any payload. The constants list the known action names, and the constructors
 * fill action alone, action with message, or all three, so eventType stays 0 unless given.
 */
package com.mirotro.secret.commonlibs.dao.model.common;

import java.io.Serializable;

/**
 * 类描述:消息事件model
 */
public class MessageEvent implements Serializable {
    public static final long serialVersionUID = 1L;
    public String action;

    public static final String EVENT_QUIT_GROUP_SUCCESS = "EVENT_QUIT_GROUP_SUCCESS";
    public static final String EVENT_GROUP_MUTE_OPERATE = "EVENT_GROUP_MUTE_OPERATE";
    public static final String EVENT_GROUP_APPLY_OPERATE = "EVENT_GROUP_APPLY_OPERATE";
    public static final String EVENT_POOL_NEWS_MSG_NOTICE = "EVENT_POOL_NEWS_MSG_NOTICE";
    public static final String SCROLL_TO_TOP = "SCROLL_TO_TOP"; // 滚动到头部
    public int eventType;
    /**
     * Typed as Object, so any payload fits; sender and receiver must agree on its real type, and
     * the receiver casts it.
     */
    public Object message;

    /**
     * Leaves action and message null and eventType 0, so the fields can be filled later through
     * the setters.
     */
    public MessageEvent() {
    }

    public String getAction() {
        return action;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getMessage() {
        return message;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public MessageEvent(String action) {
        this.action = action;
    }

    public MessageEvent(String action, Object message) {
        this.action = action;
        this.message = message;
    }

    public MessageEvent(String action, int eventType, Object message) {
        this.action = action;
        this.eventType = eventType;
        this.message = message;
    }
}
