/*
 * Lazily created holder of one greenDAO session over the database file named by DB_NAME, opened
 * writable through MySQLiteOpenHelper with the application from Utils.getApp().
 */
package com.mirotro.secret.commonlibs.dao.db.helper;

import android.app.Application;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mirotro.secret.commonlibs.dao.db.DaoMaster;
import com.mirotro.secret.commonlibs.dao.db.DaoSession;
import com.mirotro.secret.commonlibs.dao.db.RecordCourseModelDao;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManger {
    public static final String DB_NAME = "secret.db";
    public static volatile DaoManger inst;
    public static final Object s_lockObj = new Object();
    public DaoSession daoSession;

    public DaoManger() {
        // These are static flags, so setting them here turns on migration and SQL logging for the
        // whole process once the first instance exists.
        MigrationHelper.DEBUG = true;
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        Application app = Utils.getApp();
        this.daoSession = new DaoMaster(new MySQLiteOpenHelper(app, DB_NAME).getWritableDatabase()).newSession();
    }

    public static DaoManger getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the lock stops two threads from both building
        // one.
        if (inst == null) {
            synchronized (s_lockObj) {
                if (inst == null) {
                    inst = new DaoManger();
                }
            }
        }
        return inst;
    }

    public RecordCourseModelDao getRecordCourseModelDao() {
        return daoSession.getRecordCourseModelDao();
    }
}
