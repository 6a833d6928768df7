/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.Delete of DBFlow 4.x (JitPack only): DELETE.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE FROM ", table);
    }
}
