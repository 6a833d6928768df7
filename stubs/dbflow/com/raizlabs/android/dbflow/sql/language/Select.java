/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.Select of DBFlow 4.x (JitPack only): SELECT *
 * or SELECT COUNT(*).
 */
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ", table);
    }
}
