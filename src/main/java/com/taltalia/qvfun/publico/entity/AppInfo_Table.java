/*
 * DBFlow adapter that maps AppInfo to the tb_app_info table. It binds model fields into insert,
 * update and delete statements and reads cursor rows back through the model's setters. id is the
 * primary key and feeds every where clause. Column order id, username, password, accountId is the
 * same in the property array, the SQL strings and the binding positions.
 */
package com.taltalia.qvfun.publico.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class AppInfo_Table extends ModelAdapter<AppInfo> {
    public static final Property id = new Property(AppInfo.class, "id");

    public static final Property username = new Property(AppInfo.class, "username");

    public static final Property password = new Property(AppInfo.class, "password");

    public static final Property accountId = new Property(AppInfo.class, "accountId");

    /**
     * Order matches the column lists in the creation and insert queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, username, password, accountId};

    public AppInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<AppInfo> getModelClass() {
        return AppInfo.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(AppInfo model) {
        // The where clause id = model id, used by exists; a null id compares against null.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Adds backticks to a bare name, so both "id" and "`id`" reach the same case.
        columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`username`": {
                return username;
            }
            case "`password`": {
                return password;
            }
            case "`accountId`": {
                return accountId;
            }
            default: {
                // Any name outside the four columns is rejected rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getTableName() {
        return "`tb_app_info`";
    }

    @Override
    public final AppInfo newInstance() {
        return new AppInfo();
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, AppInfo model, int start) {
        // Positions are offset by start, so with start 0 they fill the insert's four placeholders
        // in column order.
        databaseStatement.bindNumberOrNull(1 + start, model.getId());
        databaseStatement.bindStringOrNull(2 + start, model.getUsername());
        databaseStatement.bindStringOrNull(3 + start, model.getPassword());
        // A null account id binds SQL NULL.
        databaseStatement.bindStringOrNull(4 + start, model.getAccountId() != null ? model.getAccountId() : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, AppInfo model) {
        contentValues.put("`id`", model.getId());
        contentValues.put("`username`", model.getUsername());
        contentValues.put("`password`", model.getPassword());
        contentValues.put("`accountId`", model.getAccountId() != null ? model.getAccountId() : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, AppInfo model) {
        // Positions 1 to 4 fill the SET list and 5 fills WHERE id; both come from the same id, so
        // a model with id 1 rewrites row 1 and keeps its key.
        databaseStatement.bindNumberOrNull(1, model.getId());
        databaseStatement.bindStringOrNull(2, model.getUsername());
        databaseStatement.bindStringOrNull(3, model.getPassword());
        databaseStatement.bindStringOrNull(4, model.getAccountId() != null ? model.getAccountId() : null);
        databaseStatement.bindNumberOrNull(5, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, AppInfo model) {
        // Fills the single WHERE placeholder of the delete query.
        databaseStatement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, AppInfo model) {
        // A NULL id column gives a null Long. The password goes back through setPassword, which
        // hashes any non-empty value whose length is not 64.
        model.setId(cursor.getLongOrDefault("id", null));
        model.setUsername(cursor.getStringOrDefault("username"));
        model.setPassword(cursor.getStringOrDefault("password"));
        model.setAccountId(cursor.getStringOrDefault("accountId"));
    }

    @Override
    public final boolean exists(AppInfo model, DatabaseWrapper databaseWrapper) {
        // Counts rows with the model's id; hasData is true when at least one exists.
        return SQLite.selectCountOf().from(AppInfo.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on every open without failing once the table exists.
        return "CREATE TABLE IF NOT EXISTS `tb_app_info`(`id` INTEGER, `username` TEXT, `password` TEXT, `accountId` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tb_app_info`(`id`,`username`,`password`,`accountId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Every column is rewritten, including id, so the statement needs five bindings.
        return "UPDATE `tb_app_info` SET `id`=?,`username`=?,`password`=?,`accountId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_app_info` WHERE `id`=?";
    }

}
