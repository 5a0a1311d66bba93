package com.mirotro.secret.commonlibs.dao.db.helper;

import android.content.Context;

import com.mirotro.secret.commonlibs.dao.db.DaoMaster;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    // Upgrades by dropping and recreating all tables through the migration helper.
    @Override
    public void onUpgrade(k.a.b.j.a db, int oldVersion, int newVersion) {
        e.i.d.a.a.a.a(db, new e.i.d.a.a.a.a_2() {
            @Override
            public void onCreateAllTables(k.a.b.j.a database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void onDropAllTables(k.a.b.j.a database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, new Class[]{});
    }
}
