/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.SQLite of DBFlow 4.x (JitPack only): where
 * the SELECT, SELECT COUNT(*) and DELETE queries start.
 */
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select(false);
    }

    public static Select selectCountOf() {
        return new Select(true);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
