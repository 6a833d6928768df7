/*
 * Stand-in for com.raizlabs.android.dbflow.sql.SQLiteType of DBFlow 4.x (JitPack only): the column
 * types of SQLite.
 */
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
