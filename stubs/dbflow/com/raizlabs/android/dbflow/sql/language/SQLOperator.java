/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.SQLOperator of DBFlow 4.x (JitPack only): a
 * condition that writes itself into a query.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public interface SQLOperator {
    void appendConditionToQuery(QueryBuilder queryBuilder);
}
