/*
 * Opens notification.db and creates its single notification table, with an auto-increment id key
 * beside the stored columns.
 */
package app.notification.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送通知的本地库：表 notification，列与 NotificationDbManager.saveNotification 写入的一致
 */
public class NotificationDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "notification.db";
    public static final int DB_VERSION = 1;

    public NotificationDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this again after dropping the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS notification ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msg_id INTEGER, "
                + "title TEXT, "
                + "content TEXT, "
                + "activity TEXT, "
                + "notificationActionType INTEGER, "
                + "update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no rows: raising DB_VERSION above 1 makes existing databases drop the
        // table and every stored notification, then recreate it empty.
        db.execSQL("DROP TABLE IF EXISTS notification");
        onCreate(db);
    }
}
