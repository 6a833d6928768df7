/*
 * Stand-in for net.zetetic.database.sqlcipher.SQLiteDatabaseHook of SQLCipher for Android
 * (net.zetetic:sqlcipher-android, whose native library loads on Android devices only): called on
 * each opened connection before and after the key is given.
 */
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteConnection connection);

    void postKey(SQLiteConnection connection);
}
