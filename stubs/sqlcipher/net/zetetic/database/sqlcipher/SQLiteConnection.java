/*
 * Stand-in for net.zetetic.database.sqlcipher.SQLiteConnection of SQLCipher for Android
 * (net.zetetic:sqlcipher-android, whose native library loads on Android devices only): a connection
 * to the database, here Android's own SQLite database.
 */
package net.zetetic.database.sqlcipher;

import android.database.sqlite.SQLiteDoneException;
import android.os.CancellationSignal;

public final class SQLiteConnection {
    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteConnection(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Runs sql and gives the first column of its first row; null when it gives no row (Android's
     * SQLite ignores SQLCipher's own pragmas, such as cipher_migrate, and gives none for them).
     */
    public String executeForString(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        if (cancellationSignal != null) {
            cancellationSignal.throwIfCanceled();
        }
        android.database.sqlite.SQLiteStatement statement = database.compileStatement(sql);
        try {
            SQLiteStatement.bindAll(statement, bindArgs);
            return statement.simpleQueryForString();
        } catch (SQLiteDoneException e) {
            return null;
        } finally {
            statement.close();
        }
    }
}
