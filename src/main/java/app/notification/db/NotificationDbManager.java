/*
 * Persists notification messages into the notification table through a lazily created singleton
 * that owns one NotificationDbHelper. saveNotification maps each NotificationMessage field to one
 * column and inserts a row on the calling thread.
 */
package app.notification.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.notification.model.NotificationMessage;

public class NotificationDbManager {
    public static NotificationDbManager instance;

    public NotificationDbHelper helper;

    public NotificationDbManager(Context context) {
        helper = new NotificationDbHelper(context);
    }

    /**
     * synchronized so that concurrent first calls create only one manager; only the first caller's
     * context reaches the helper, and contexts passed later are ignored.
     */
    public synchronized static NotificationDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationDbManager(context);
        }
        return instance;
    }

    public void saveNotification(NotificationMessage message) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getMsgId());
        values.put("title", message.getTitle());
        values.put("content", message.getContent());
        values.put("activity", message.getActivity());
        values.put("notificationActionType", message.getActionType());
        values.put("update_time", message.getUpdateTime());
        db.insert("notification", null, values);
    }
}
