/*
 * DBFlow model adapter that maps DeviceBatterInfo to the tb_device_batter table, which has an
 * auto-increment integer id and five data columns. It supplies the SQL for create, insert, update,
 * delete and compiled insert, and binds model getters to statement placeholders in the same column
 * order. loadFromCursor maps rows back through setters. Insert leaves id out so the database
 * assigns it, and updateAutoIncrement writes that id into the model. The column properties and
 * getProperty let queries refer to columns by name.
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
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

/**
 * This is generated code. Please do not modify
 */
public final class DeviceBatterInfo_Table extends ModelAdapter<DeviceBatterInfo> {
    public static final Property id = new Property(DeviceBatterInfo.class, "id");
    public static final Property uid = new Property(DeviceBatterInfo.class, "uid");
    public static final Property power = new Property(DeviceBatterInfo.class, "power");
    public static final Property chargeSource = new Property(DeviceBatterInfo.class, "chargeSource");
    public static final Property chargeStatus = new Property(DeviceBatterInfo.class, "chargeStatus");
    public static final Property voltmeterTemp = new Property(DeviceBatterInfo.class, "voltmeterTemp");
    /**
     * Order matches the table's columns: id first, then uid, power, chargeSource, chargeStatus and
     * voltmeterTemp.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, uid,power,chargeSource,chargeStatus,voltmeterTemp};

    public DeviceBatterInfo_Table(DatabaseDefinition holderDatabase) {
        super(holderDatabase);
    }

    @Override
    public final ModelSaver createSingleModelSaver() {
        // Auto-increment saver, used together with updateAutoIncrement, so a newly inserted row's
        // generated id is stored back into the model.
        return new AutoIncrementModelSaver();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op when the table is already present; id is
        // the only key column.
        return "CREATE TABLE IF NOT EXISTS `tb_device_batter`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `power` INTEGER, `chargeSource` INTEGER, `chargeStatus` INTEGER, `voltmeterTemp` REAL)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id so SQLite assigns it through AUTOINCREMENT; its five placeholders match the
        // five binds in bindToInsertStatement.
        return "INSERT INTO `tb_device_batter`(`uid`,`power`,`chargeSource`,`chargeStatus`,`voltmeterTemp`) VALUES (?,?,?,?,?)";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, DeviceBatterInfo model, int start) {
        // Positions are start plus 1 to 5. With start 0 they fill this insert's five placeholders;
        // bindToStatement passes start 1, which shifts them to 2 through 6 after id.
        databaseStatement.bindStringOrNull(start + 1, model.getUid());
        databaseStatement.bindLong(start + 2, model.getPower());
        databaseStatement.bindLong(start + 3, model.getChargeSource());
        databaseStatement.bindLong(start + 4, model.getChargeStatus());
        databaseStatement.bindDouble(start + 5, model.getVoltmeterTemp());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, DeviceBatterInfo model) {
        // id is bound twice, at 1 for the SET list and at 7 for the WHERE clause, matching the
        // seven placeholders of getUpdateStatementQuery; a null id binds NULL in both places.
        databaseStatement.bindNumberOrNull(1, model.getId());
        databaseStatement.bindStringOrNull(2, model.getUid());
        databaseStatement.bindLong(3, model.getPower());
        databaseStatement.bindLong(4, model.getChargeSource());
        databaseStatement.bindLong(5, model.getChargeStatus());
        databaseStatement.bindDouble(6, model.getVoltmeterTemp());
        databaseStatement.bindNumberOrNull(7, model.getId());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DeviceBatterInfo model) {
        values.put("`uid`", model.getUid());
        values.put("`power`", model.getPower());
        values.put("`chargeSource`", model.getChargeSource());
        values.put("`chargeStatus`", model.getChargeStatus());
        values.put("`voltmeterTemp`", model.getVoltmeterTemp());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, DeviceBatterInfo model) {
        databaseStatement.bindNumberOrNull(1, model.getId());
        // id fills placeholder 1 and the shared insert binder fills 2 through 6, matching the six
        // placeholders of getCompiledStatementQuery.
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, DeviceBatterInfo model) {
        // Puts id first and then reuses bindToInsertValues, so this value set differs from the
        // insert one only by the id entry.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, DeviceBatterInfo model) {
        // Binds only id, the single placeholder in getDeleteStatementQuery.
        databaseStatement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final Number getAutoIncrementingId(DeviceBatterInfo model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "`tb_device_batter`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `tb_device_batter` SET `id`=?,`uid`=?,`power`=?,`chargeSource`=?,`chargeStatus`=?,`voltmeterTemp`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_device_batter` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tb_device_batter`(`id`,`uid`,`power`,`chargeSource`,`chargeStatus`,`voltmeterTemp`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void updateAutoIncrement(DeviceBatterInfo model, Number id) {
        // Converts the Number the database returns to int with intValue before storing it as the
        // model id.
        model.setId(id.intValue());
    }

    @Override
    public final DeviceBatterInfo newInstance() {
        return new DeviceBatterInfo();
    }

    @Override
    public final void loadFromCursor(FlowCursor baseCursor, DeviceBatterInfo model) {
        // id is read with an explicit null default, so a NULL id stays null; the other columns use
        // the library's default when their value is missing.
        model.setId(baseCursor.getIntOrDefault("id", null));
        model.setUid(baseCursor.getStringOrDefault("uid"));
        model.setPower(baseCursor.getIntOrDefault("power"));
        model.setChargeSource(baseCursor.getIntOrDefault("chargeSource"));
        model.setChargeStatus(baseCursor.getIntOrDefault("chargeStatus"));
        model.setVoltmeterTemp(baseCursor.getDoubleOrDefault("voltmeterTemp"));
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DeviceBatterInfo model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Identifies a row by id alone; exists builds its count query from this clause.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final boolean exists(DeviceBatterInfo model, DatabaseWrapper databaseWrapper) {
        // Returns false without querying only when id is non-null and not positive; for example,
        // id 0 gives false. With id 5 or a null id it runs a count query on the id condition and
        // returns whether any row matches.
        return (model.getId() != null && model.getId().intValue() > 0 || model.getId() == null)
                && SQLite.selectCountOf().from(DeviceBatterInfo.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final Class<DeviceBatterInfo> getModelClass() {
        return DeviceBatterInfo.class;
    }

    public final Property getProperty(String columnName) {
        // Converts the name to its backtick-quoted form so callers can pass it with or without
        // backticks; any name outside these six columns throws IllegalArgumentException.
        String name = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`uid`": {
                return uid;
            }
            case "`power`": {
                return power;
            }
            case "`chargeSource`": {
                return chargeSource;
            }
            case "`chargeStatus`": {
                return chargeStatus;
            }
            case "`voltmeterTemp`": {
                return voltmeterTemp;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
