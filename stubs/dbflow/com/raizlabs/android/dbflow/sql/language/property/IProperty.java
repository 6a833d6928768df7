/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.property.IProperty of DBFlow 4.x (JitPack
 * only): a column of a table.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /**
     * The quoted column name, e.g. "`uid`".
     */
    String getCursorKey();
}
