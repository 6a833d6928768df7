/*
 * Stand-in for com.raizlabs.android.dbflow.structure.database.DatabaseStatement of DBFlow 4.x
 * (JitPack only): a compiled statement; positions count from 1.
 */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindNull(int index);

    default void bindStringOrNull(int index, String value) {
        if (value != null) {
            bindString(index, value);
        } else {
            bindNull(index);
        }
    }

    default void bindNumberOrNull(int index, Number value) {
        if (value != null) {
            bindLong(index, value.longValue());
        } else {
            bindNull(index);
        }
    }

    long executeInsert();

    long executeUpdateDelete();

    void execute();

    long simpleQueryForLong();

    String simpleQueryForString();

    void close();
}
