/*
 * Stand-in for com.raizlabs.android.dbflow.structure.database.OpenHelper of DBFlow 4.x (JitPack
 * only): what a database's open helper gives DBFlow.
 */
package com.raizlabs.android.dbflow.structure.database;

public interface OpenHelper {
    DatabaseWrapper getDatabase();

    boolean isDatabaseIntegrityOk();

    void closeDB();
}
