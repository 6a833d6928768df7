package com.taltalia.qvfun.publico.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.c;
import com.raizlabs.android.dbflow.structure.g_2;

import e2.k_2;
import e2.m_2;

import f2.a_2;
import f2.b_2;

import k2.i_2;
import k2.j_2;

/**
 * This is generated code. Please do not modify
 */
public final class DeviceBatterInfo_Table extends g_2<DeviceBatterInfo> {
    public static final b_2 id = new b_2(DeviceBatterInfo.class, "id");
    public static final b_2 uid = new b_2(DeviceBatterInfo.class, "uid");
    public static final b_2 power = new b_2(DeviceBatterInfo.class, "power");
    public static final b_2 chargeSource = new b_2(DeviceBatterInfo.class, "chargeSource");
    public static final b_2 chargeStatus = new b_2(DeviceBatterInfo.class, "chargeStatus");
    public static final b_2 voltmeterTemp = new b_2(DeviceBatterInfo.class, "voltmeterTemp");
    public static final a_2[] ALL_COLUMN_PROPERTIES = {id, uid,power,chargeSource,chargeStatus,voltmeterTemp};

    public DeviceBatterInfo_Table(c holderDatabase) {
        super(holderDatabase);
    }

    @Override
    public final i2.c createSingleModelSaver() {
        return new i2.a_2();
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `tb_device_batter`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `power` INTEGER, `chargeSource` INTEGER, `chargeStatus` INTEGER, `voltmeterTemp` REAL)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out so that SQLite assigns it through AUTOINCREMENT. bindToInsertStatement
        // fills the five placeholders in this column order.
        return "INSERT INTO `tb_device_batter`(`uid`,`power`,`chargeSource`,`chargeStatus`,`voltmeterTemp`) VALUES (?,?,?,?,?)";
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertStatement(k2.g_2 databaseStatement, DeviceBatterInfo model, int start) {
        // Placeholders are offset by start. With start 0, uid binds to 1 and voltmeterTemp to 5.
        // bindToStatement passes 1, so the same values land on 2 to 6, after id.
        databaseStatement.bindStringOrNull(start + 1, model.getUid());
        databaseStatement.bindLong(start + 2, model.getPower());
        databaseStatement.bindLong(start + 3, model.getChargeSource());
        databaseStatement.bindLong(start + 4, model.getChargeStatus());
        databaseStatement.bindDouble(start + 5, model.getVoltmeterTemp());
    }

    @Override
    public final void bindToUpdateStatement(k2.g_2 databaseStatement, DeviceBatterInfo model) {
        // id is bound twice: at 1 for the SET list and at 7 for the WHERE clause. This matches the
        // seven placeholders of getUpdateStatementQuery.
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
    public final void bindToStatement(k2.g_2 databaseStatement, DeviceBatterInfo model) {
        databaseStatement.bindNumberOrNull(1, model.getId());
        // Start 1 shifts the remaining values past id, matching the six placeholders of
        // getCompiledStatementQuery.
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, DeviceBatterInfo model) {
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToDeleteStatement(k2.g_2 databaseStatement, DeviceBatterInfo model) {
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
        // The generated key is narrowed with intValue(), so a key above Integer.MAX_VALUE would
        // not be stored intact.
        model.setId(id.intValue());
    }

    @Override
    public final DeviceBatterInfo newInstance() {
        return new DeviceBatterInfo();
    }

    @Override
    public final void loadFromCursor(j_2 baseCursor, DeviceBatterInfo model) {
        model.setId(baseCursor.t("id", null));
        model.setUid(baseCursor.R("uid"));
        model.setPower(baseCursor.q("power"));
        model.setChargeSource(baseCursor.q("chargeSource"));
        model.setChargeStatus(baseCursor.q("chargeStatus"));
        model.setVoltmeterTemp(baseCursor.j("voltmeterTemp"));
    }

    @Override
    public final k_2 getPrimaryConditionClause(DeviceBatterInfo model) {
        k_2 clause = k_2.r();
        clause.p(id.b(model.getId()));
        return clause;
    }

    @Override
    public final boolean exists(DeviceBatterInfo model, i_2 databaseWrapper) {
        // Returns false without a query only when id is non-null and not positive, for example 0
        // or -5. A null id or a positive id goes on to the existence query.
        return (model.getId() != null && model.getId().intValue() > 0 || model.getId() == null)
                && m_2.d().b(DeviceBatterInfo.class).s(getPrimaryConditionClause(model)).h(databaseWrapper);
    }

    @Override
    public final Class<DeviceBatterInfo> getModelClass() {
        return DeviceBatterInfo.class;
    }

    public final b_2 getProperty(String columnName) {
        String name = com.raizlabs.android.dbflow.sql.c.n(columnName);
        // Matches only the back-quoted names that the conversion above produces. Any other name
        // throws IllegalArgumentException.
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
