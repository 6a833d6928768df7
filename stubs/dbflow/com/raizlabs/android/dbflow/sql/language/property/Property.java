/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.property.Property of DBFlow 4.x (JitPack
 * only): a column of a table, which makes the conditions of a query.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public String getCursorKey() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return Operator.<T>op(getCursorKey()).eq(value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> in(Collection<T> values) {
        return Operator.<T>op(getCursorKey()).in(values);
    }

    @Override
    public String toString() {
        return getCursorKey();
    }
}
