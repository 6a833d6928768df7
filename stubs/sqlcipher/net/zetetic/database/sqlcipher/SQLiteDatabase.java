/*
 * Stand-in for net.zetetic.database.sqlcipher.SQLiteDatabase of SQLCipher for Android
 * (net.zetetic:sqlcipher-android, whose native library loads on Android devices only): the open
 * database, handed on to Android's SQLiteDatabase. Android's SQLite does not encrypt, so the data
 * is stored in plain form whatever the password.
 */
package net.zetetic.database.sqlcipher;

import android.database.Cursor;

public final class SQLiteDatabase {

    /**
     * Makes cursors of its own kind; this stand-in takes none (null).
     */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    android.database.sqlite.SQLiteDatabase database() {
        return database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(database.compileStatement(sql));
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public int getVersion() {
        return database.getVersion();
    }

    public boolean isOpen() {
        return database.isOpen();
    }
}
