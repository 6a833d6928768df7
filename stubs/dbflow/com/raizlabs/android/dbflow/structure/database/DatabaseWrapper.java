/*
 * Stand-in for com.raizlabs.android.dbflow.structure.database.DatabaseWrapper of DBFlow 4.x (JitPack
 * only): the open database as DBFlow uses it, implemented by the open helper's database.
 */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {
    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
