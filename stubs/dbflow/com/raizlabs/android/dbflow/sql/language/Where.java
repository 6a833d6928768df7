/*
 * Stand-in for com.raizlabs.android.dbflow.sql.language.Where of DBFlow 4.x (JitPack only): a query
 * with its conditions, run on the table's database. Values are bound, never written into the SQL.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the SQL with "?" placeholders and binds the values when the query runs, where DBFlow's
 * Where writes them into the statement text.
 */
public class Where<TModel> {
    private final From<TModel> from;
    private final OperatorGroup conditions;

    Where(From<TModel> from, OperatorGroup conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    private QueryBuilder build(String suffix) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(from.table);
        QueryBuilder builder = new QueryBuilder().append(from.statement).append(adapter.getTableName());
        if (!conditions.isEmpty()) {
            builder.append(" WHERE ");
            conditions.appendConditions(builder);
        }
        return builder.append(suffix);
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    private DatabaseStatement compile(QueryBuilder builder, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(builder.getQuery());
        List<Object> args = builder.getArgs();
        for (int i = 0; i < args.size(); i++) {
            Object arg = args.get(i);
            // Floats and doubles bind as double, other numbers as long, and anything else as its
            // String.valueOf text.
            if (arg instanceof Float || arg instanceof Double) {
                statement.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                statement.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                statement.bindString(i + 1, String.valueOf(arg));
            }
        }
        return statement;
    }

    private List<TModel> query(String suffix) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(from.table);
        QueryBuilder builder = build(suffix);
        List<Object> args = builder.getArgs();
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        List<TModel> models = new ArrayList<>();
        // Every value goes to rawQuery as text, numbers included, because selection arguments are
        // strings.
        FlowCursor cursor = database().rawQuery(builder.getQuery(), selectionArgs);
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public List<TModel> queryList() {
        return query("");
    }

    /**
     * The first row, or null when nothing matches.
     */
    public TModel querySingle() {
        List<TModel> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    private long count(DatabaseWrapper wrapper) {
        DatabaseStatement statement = compile(build(""), wrapper);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void execute() {
        DatabaseStatement statement = compile(build(""), database());
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
