// Stand-in for com.github.yuweiguocn:GreenDaoUpgradeHelper's MigrationHelper (JitPack, not served
// here): a schema upgrade drops every table and creates it again through the caller's listener.
// Stored rows are not carried over.
package com.github.yuweiguocn.library.greendao;

import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";

    /** Logs each step when true. */
    public static boolean DEBUG = false;

    private MigrationHelper() {
    }

    /**
     * Brings the database to the current schema by dropping all tables and creating them anew.
     * The DAO classes only name the tables in the log.
     */
    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        if (DEBUG) {
            StringBuilder names = new StringBuilder();
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                names.append(' ').append(daoClass.getSimpleName());
            }
            Log.d(TAG, "migrate: drop and recreate all tables;" + names);
        }
        database.beginTransaction();
        try {
            listener.onDropAllTables(database, true);
            listener.onCreateAllTables(database, false);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (DEBUG) {
            Log.d(TAG, "migrate: done");
        }
    }

    /** Drops and creates the tables of all DAOs (DaoMaster.dropAllTables / createAllTables). */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }
}
