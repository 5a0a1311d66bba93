/*
 * Plain data holder for one notification, filled through setters and read by NotificationDbManager
 * when it writes a row.
 */
package app.notification.model;

/**
 * 通知消息体 model
 */

public class NotificationMessage {
    /**
     * Boxed Long, so it stays null until setMsgId is called.
     */
    public Long msgId;
    public String title;
    public String content;
    public String activity;
    /**
     * Written to the notificationActionType column; it is 0 when never set.
     */
    public int actionType;
    /**
     * Kept as text and written unchanged to the update_time column.
     */
    public String updateTime;

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getActivity() {
        return activity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
