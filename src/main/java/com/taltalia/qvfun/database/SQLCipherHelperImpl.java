package com.taltalia.qvfun.database;

import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

public class SQLCipherHelperImpl extends MySQLCipherOpenHelper{
    /**
     * Raising this makes postKey run cipher_migrate again on the next open.
     */
    public static final int CURRENT_VERSION = 1;

    public SQLCipherHelperImpl(DatabaseDefinition databaseConfig, DatabaseHelperListener cipherConfig) {
        super(databaseConfig, cipherConfig, new SQLiteDatabaseHook() {
            @Override
            public void preKey(SQLiteConnection connection) {
            }

            @Override
            public void postKey(SQLiteConnection connection) {
                if(SpUtil.getInstance().getDBVersion() == CURRENT_VERSION){
                    return;
                }
                // Upgrade a database written by an older SQLCipher format once; the version is saved
                // only after the migration has run, so a failed one runs again at the next open
                LogUtil.i("SQLCipherHelperImpl postKey migrate:" + connection.executeForString("PRAGMA cipher_migrate;",null,null));
                SpUtil.getInstance().setDBVersion(CURRENT_VERSION);
            }
        });
    }
}
