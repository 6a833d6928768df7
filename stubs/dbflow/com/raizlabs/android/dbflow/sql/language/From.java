/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.From of DBFlow 4.x (JitPack only): a query on
 * one table, run as it is or narrowed with where().
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<TModel> {
    final String statement;
    final Class<TModel> table;

    From(String statement, Class<TModel> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, OperatorGroup.clause(conditions));
    }

    public List<TModel> queryList() {
        return where().queryList();
    }

    public TModel querySingle() {
        return where().querySingle();
    }

    public void execute() {
        where().execute();
    }
}
