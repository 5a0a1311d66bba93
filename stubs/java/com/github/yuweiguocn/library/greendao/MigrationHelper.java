// Stand-in for com.github.yuweiguocn:GreenDaoUpgradeHelper's MigrationHelper (JitPack, not served
// here): a schema upgrade copies the rows of the given DAOs' tables aside, drops every table and
// creates it again through the caller's listener, then puts back the copied rows' columns that the
// new tables still have.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";

    /** Logs each step when true. */
    public static boolean DEBUG = false;

    private MigrationHelper() {
    }

    /**
     * Brings the database to the current schema by dropping all tables and creating them anew,
     * keeping the rows of the tables of daoClasses.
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
            List<String> kept = new ArrayList<>();
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                String table = tableName(daoClass);
                if (columns(database, table).isEmpty()) {
                    continue;
                }
                database.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                kept.add(table);
            }
            listener.onDropAllTables(database, true);
            listener.onCreateAllTables(database, false);
            for (String table : kept) {
                List<String> common = columns(database, table);
                common.retainAll(columns(database, table + "_TEMP"));
                String names = "\"" + TextUtils.join("\",\"", common) + "\"";
                database.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + table + "_TEMP\"");
                database.execSQL("DROP TABLE \"" + table + "_TEMP\"");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (DEBUG) {
            Log.d(TAG, "migrate: done");
        }
    }

    /** The generated DAO's TABLENAME. */
    private static String tableName(Class<?> daoClass) {
        try {
            return (String) daoClass.getField("TABLENAME").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(daoClass + " has no TABLENAME", e);
        }
    }

    /** The table's column names; empty when there is no such table. */
    private static List<String> columns(Database database, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{table})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /** Drops and creates the tables of all DAOs (DaoMaster.dropAllTables / createAllTables). */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }
}
