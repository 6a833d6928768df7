/*
 * Maps AppTask objects to and from rows of the tb_app_task SQLite table for the DBFlow ORM. The
 * static Property fields name each column for building queries, and the fixed SQL strings set the
 * column order that every bind method must follow. Saves use an AutoIncrementModelSaver, and
 * updateAutoIncrement is where a newly assigned row id is written back into the model. Updates,
 * deletes and existence checks all key on the id column. The Object overloads only cast and
 * forward to the typed methods, so a model of another class fails with a ClassCastException.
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

public final class AppTask_Table extends ModelAdapter {

  public static final Property id = new Property(AppTask.class, "id");

  public static final Property type = new Property(AppTask.class, "type");

  public static final Property uid = new Property(AppTask.class, "uid");

  public static final Property channel = new Property(AppTask.class, "channel");

  public static final Property arg1 = new Property(AppTask.class, "arg1");

  public static final Property arg2 = new Property(AppTask.class, "arg2");

  public static final Property arg3 = new Property(AppTask.class, "arg3");

  public static final Property arg4 = new Property(AppTask.class, "arg4");

  public static final Property arg5 = new Property(AppTask.class, "arg5");

  public static final Property arg6 = new Property(AppTask.class, "arg6");

  /**
   * Column order here matches the creation and compiled-insert queries: id first, then type
   * through arg6.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, uid, channel, arg1, arg2, arg3, arg4, arg5, arg6};

  public AppTask_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public void bindToContentValues(ContentValues values, Object model) {
    bindToContentValues(values, (AppTask) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement sts, Object model) {
    bindToDeleteStatement(sts, (AppTask) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement sts, Object model, int start) {
    bindToInsertStatement(sts, (AppTask) model, start);
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    bindToInsertValues(values, (AppTask) model);
  }

  @Override
  public void bindToStatement(DatabaseStatement sts, Object model) {
    bindToStatement(sts, (AppTask) model);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement sts, Object model) {
    bindToUpdateStatement(sts, (AppTask) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((AppTask) model, wrapper);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getAutoIncrementingId((AppTask) model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((AppTask) model);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    loadFromCursor(cursor, (AppTask) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    updateAutoIncrement((AppTask) model, id);
  }

  @Override
  public final ModelSaver createSingleModelSaver() {
    return new AutoIncrementModelSaver();
  }

  @Override
  public final Class<AppTask> getModelClass() {
    return AppTask.class;
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * quoteIfNeeded brings the name to its backtick-quoted form, so "arg1" and "`arg1`" both resolve
   * to arg1. Any name outside these ten columns throws, including a column of another table.
   */
  public final Property getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`type`": {
        return type;
      }
      case "`uid`": {
        return uid;
      }
      case "`channel`": {
        return channel;
      }
      case "`arg1`": {
        return arg1;
      }
      case "`arg2`": {
        return arg2;
      }
      case "`arg3`": {
        return arg3;
      }
      case "`arg4`": {
        return arg4;
      }
      case "`arg5`": {
        return arg5;
      }
      case "`arg6`": {
        return arg6;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`tb_app_task`";
  }

  /**
   * setId receives an int, so the Number handed back after an insert is narrowed with intValue.
   */
  public final void updateAutoIncrement(AppTask model, Number id) {
    model.setId(id.intValue());
  }

  public final Number getAutoIncrementingId(AppTask model) {
    return model.getId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert with an explicit id; bindToStatement fills its ten placeholders.
    return "INSERT INTO `tb_app_task`(`id`,`type`,`uid`,`channel`,`arg1`,`arg2`,`arg3`,`arg4`,`arg5`,`arg6`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert leaves
    // it out, as getInsertStatementQuery does.
    return "CREATE TABLE IF NOT EXISTS `tb_app_task`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `uid` TEXT, `channel` INTEGER, `arg1` INTEGER, `arg2` INTEGER, `arg3` INTEGER, `arg4` TEXT, `arg5` TEXT, `arg6` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_app_task` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so the database picks it; bindToInsertStatement fills these nine placeholders
    // starting at index 1 when called with start 0.
    return "INSERT INTO `tb_app_task`(`type`,`uid`,`channel`,`arg1`,`arg2`,`arg3`,`arg4`,`arg5`,`arg6`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: ten SET values plus the id in the WHERE clause, so
    // bindToUpdateStatement binds the same id twice.
    return "UPDATE `tb_app_task` SET `id`=?,`type`=?,`uid`=?,`channel`=?,`arg1`=?,`arg2`=?,`arg3`=?,`arg4`=?,`arg5`=?,`arg6`=? WHERE `id`=?";
  }

  /**
   * Binds type through arg6 at start+1 to start+9, and start shifts the block so the same code
   * serves both insert queries. With start 0, type goes to placeholder 1 and arg6 to 9; with start
   * 1 they move to 2 and 10, leaving 1 for the id. Text columns use bindStringOrNull, so a null
   * string is stored as SQL NULL.
   */
  public final void bindToInsertStatement(DatabaseStatement sts, AppTask model, int start) {
    sts.bindLong(start + 1, model.getType());
    sts.bindStringOrNull(start + 2, model.getUid());
    sts.bindLong(start + 3, model.getChannel());
    sts.bindLong(start + 4, model.getArg1());
    sts.bindLong(start + 5, model.getArg2());
    sts.bindLong(start + 6, model.getArg3());
    sts.bindStringOrNull(start + 7, model.getArg4());
    sts.bindStringOrNull(start + 8, model.getArg5());
    sts.bindStringOrNull(start + 9, model.getArg6());
  }

  /**
   * Keys carry the same backtick quoting as the SQL strings; id is left out here and added only by
   * bindToContentValues.
   */
  public final void bindToInsertValues(ContentValues values, AppTask model) {
    values.put("`type`", model.getType());
    values.put("`uid`", model.getUid());
    values.put("`channel`", model.getChannel());
    values.put("`arg1`", model.getArg1());
    values.put("`arg2`", model.getArg2());
    values.put("`arg3`", model.getArg3());
    values.put("`arg4`", model.getArg4());
    values.put("`arg5`", model.getArg5());
    values.put("`arg6`", model.getArg6());
  }

  public final void bindToContentValues(ContentValues values, AppTask model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Placeholder 1 takes the id, which may be null, then the insert binder runs with start 1 so the
   * remaining columns fill placeholders 2 to 10 of the compiled query.
   */
  public final void bindToStatement(DatabaseStatement sts, AppTask model) {
    sts.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(sts, model, 1);
  }

  public final void bindToUpdateStatement(DatabaseStatement sts, AppTask model) {
    // Index 1 sets id to itself and index 11 selects the row by the same id, following the order
    // of getUpdateStatementQuery.
    sts.bindNumberOrNull(1, model.getId());
    sts.bindLong(2, model.getType());
    sts.bindStringOrNull(3, model.getUid());
    sts.bindLong(4, model.getChannel());
    sts.bindLong(5, model.getArg1());
    sts.bindLong(6, model.getArg2());
    sts.bindLong(7, model.getArg3());
    sts.bindStringOrNull(8, model.getArg4());
    sts.bindStringOrNull(9, model.getArg5());
    sts.bindStringOrNull(10, model.getArg6());
    sts.bindNumberOrNull(11, model.getId());
  }

  public final void bindToDeleteStatement(DatabaseStatement sts, AppTask model) {
    sts.bindNumberOrNull(1, model.getId());
  }

  public final boolean exists(AppTask model, DatabaseWrapper wrapper) {
    // An id of zero or below returns false without touching the database. A positive or null id
    // runs a count query with the primary-key clause and reports whether any row matched. Example:
    // id 0 gives false; id 5 gives true only if row 5 is present.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf().from(AppTask.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  public final OperatorGroup getPrimaryConditionClause(AppTask model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds a single condition, id equal to the model's id, and exists above relies on
    // it.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final AppTask newInstance() {
    return new AppTask();
  }

  public final void loadFromCursor(FlowCursor cursor, AppTask model) {
    // Passing null as the default keeps a NULL id as null rather than a number. The other columns
    // use the single-argument readers, which supply the library's default when the value is
    // absent.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setType(cursor.getIntOrDefault("type"));
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setChannel(cursor.getIntOrDefault("channel"));
    model.setArg1(cursor.getIntOrDefault("arg1"));
    model.setArg2(cursor.getIntOrDefault("arg2"));
    model.setArg3(cursor.getIntOrDefault("arg3"));
    model.setArg4(cursor.getStringOrDefault("arg4"));
    model.setArg5(cursor.getStringOrDefault("arg5"));
    model.setArg6(cursor.getStringOrDefault("arg6"));
  }
}
