/*
 * Stand-in for com.raizlabs.android.dbflow.sql.QueryBuilder of DBFlow 4.x (JitPack only): builds the
 * text of a statement. Values go in as "?" placeholders and are kept, in order, for binding.
 */
package com.raizlabs.android.dbflow.sql;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder {
    private final StringBuilder query = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    /**
     * Puts backticks around a name that has none: "key" and "`key`" both give "`key`".
     */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    /**
     * Adds a placeholder for value; null is written as NULL.
     */
    public QueryBuilder appendArg(Object value) {
        if (value == null) {
            query.append("NULL");
        } else {
            query.append('?');
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
        return this;
    }

    public String getQuery() {
        return query.toString();
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
