/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.Operator of DBFlow 4.x (JitPack only): a
 * comparison of a column with a value ("`uid`=?") or with a list of values ("`id` IN (?,?)").
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Writes each value as a "?" placeholder through appendArg, unlike DBFlow's Operator, which writes
 * values into the SQL as escaped literals.
 */
public class Operator<T> implements SQLOperator {
    private final String columnName;
    private String operation = "=";
    private Object value;
    private List<Object> values;

    public static <T> Operator<T> op(String columnName) {
        return new Operator<>(columnName);
    }

    private Operator(String columnName) {
        this.columnName = columnName;
    }

    public Operator<T> eq(T value) {
        this.operation = "=";
        this.value = value;
        return this;
    }

    public Operator<T> in(Collection<T> values) {
        this.operation = " IN ";
        this.values = new ArrayList<Object>(values);
        return this;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(columnName).append(operation);
        if (values != null) {
            queryBuilder.append("(");
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    queryBuilder.append(",");
                }
                queryBuilder.appendArg(values.get(i));
            }
            queryBuilder.append(")");
        } else {
            queryBuilder.appendArg(value);
        }
    }
}
