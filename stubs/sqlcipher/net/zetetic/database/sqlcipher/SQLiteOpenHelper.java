/*
 * Stand-in for net.zetetic.database.sqlcipher.SQLiteOpenHelper of SQLCipher for Android
 * (net.zetetic:sqlcipher-android, whose native library loads on Android devices only): opens the
 * database file with Android's SQLiteOpenHelper and calls onCreate, onUpgrade and onOpen as it
 * does. The hook's preKey and postKey run on each opened connection; the password is not used,
 * since Android's SQLite does not encrypt.
 */
package net.zetetic.database.sqlcipher;

import android.content.Context;

import net.zetetic.database.DatabaseErrorHandler;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, String password, SQLiteDatabase.CursorFactory factory,
                            int version, int minimumSupportedVersion, DatabaseErrorHandler errorHandler,
                            SQLiteDatabaseHook databaseHook, boolean enableWriteAheadLogging) {
        // A non-null factory throws here, unlike SQLCipher, which accepts a CursorFactory and
        // makes its cursors with it.
        if (factory != null) {
            throw new UnsupportedOperationException("cursor factories are not supported");
        }
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version, minimumSupportedVersion,
                errorHandler == null ? null : db -> errorHandler.onCorruption(wrap(db))) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                if (databaseHook != null) {
                    SQLiteConnection connection = new SQLiteConnection(db);
                    // Both hooks run back to back in onConfigure with no key given between them,
                    // whereas SQLCipher keys the connection after preKey and before postKey.
                    databaseHook.preKey(connection);
                    databaseHook.postKey(connection);
                }
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
        helper.setWriteAheadLoggingEnabled(enableWriteAheadLogging);
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (database == null || database.database() != db) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }

    public SQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    public synchronized void close() {
        helper.close();
        database = null;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }
}
