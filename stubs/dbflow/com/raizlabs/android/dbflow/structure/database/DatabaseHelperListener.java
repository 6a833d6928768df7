/*
 * Stand-in for com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener of DBFlow 4.x
 * (JitPack only): told when the database is opened, created or upgraded.
 */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseHelperListener {
    void onOpen(DatabaseWrapper database);

    void onCreate(DatabaseWrapper database);

    void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion);
}
