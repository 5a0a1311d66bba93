/*
 * Open helper for the greenDAO database whose upgrade path rebuilds the schema through
 * MigrationHelper instead of using per-version steps.
 */
package com.mirotro.secret.commonlibs.dao.db.helper;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mirotro.secret.commonlibs.dao.db.DaoMaster;
import com.mirotro.secret.commonlibs.dao.db.RecordCourseModelDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    // Upgrades by dropping and recreating all tables through the migration helper, which keeps the
    // rows of the listed DAOs' tables.
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs the same way for every oldVersion and newVersion pair; the listener hands
        // MigrationHelper the DaoMaster calls that drop and recreate all tables.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, RecordCourseModelDao.class);
    }
}
