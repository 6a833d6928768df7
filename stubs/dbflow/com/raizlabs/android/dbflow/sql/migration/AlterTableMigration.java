/*
 * Stand-in for com.raizlabs.android.dbflow.sql.migration.AlterTableMigration of DBFlow 4.x (JitPack
 * only): adds columns to the table of a model with ALTER TABLE ... ADD COLUMN. A column that the
 * table already has is left alone, as when the table was just made with it.
 */
package com.raizlabs.android.dbflow.sql.migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlterTableMigration<TModel> implements Migration {
    private final Class<TModel> table;
    private final List<String[]> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    @Override
    public void onPreMigrate() {
        columnDefinitions.clear();
    }

    public AlterTableMigration<TModel> addColumn(SQLiteType sqLiteType, String columnName) {
        columnDefinitions.add(new String[]{QueryBuilder.quoteIfNeeded(columnName), sqLiteType.name()});
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        List<String> existing;
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        try {
            existing = Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
        for (String[] column : columnDefinitions) {
            String name = column[0].substring(1, column[0].length() - 1);
            if (!existing.contains(name)) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column[0] + " " + column[1]);
            }
        }
    }

    @Override
    public void onPostMigrate() {
        columnDefinitions.clear();
    }
}
