/*
 * Stand-in for net.zetetic.database.DatabaseErrorHandler of SQLCipher for Android
 * (net.zetetic:sqlcipher-android, whose native library loads on Android devices only): told when
 * the database is found corrupt.
 */
package net.zetetic.database;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
