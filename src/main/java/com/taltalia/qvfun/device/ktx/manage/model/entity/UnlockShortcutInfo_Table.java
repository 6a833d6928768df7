/*
 * Reads and writes UnlockShortcutInfo rows for DBFlow. The five properties act as columns in typed
 * queries. The bind methods fill the insert, update and delete statements in the same column order
 * as their SQL strings, and loadFromCursor fills a model from a row. Rows are matched by id alone,
 * so update, delete and exists all act on the row whose id equals the model's.
 */
package com.taltalia.qvfun.device.ktx.manage.model.entity;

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

/**
 * Maps UnlockShortcutInfo to table UnlockShortcutInfo, whose primary key is the TEXT column id. The
 * device uid is stored in column uid.
 */
public final class UnlockShortcutInfo_Table extends ModelAdapter<UnlockShortcutInfo> {
  /**
   * Typed columns for building queries, for example
   * where(UnlockShortcutInfo_Table.uid.eq(someUid)). ALL_COLUMN_PROPERTIES lists them in table
   * order.
   */
  public static final Property<String> id = new Property<>(UnlockShortcutInfo.class, "id");

  public static final Property<String> uid = new Property<>(UnlockShortcutInfo.class, "uid");

  public static final Property<Integer> channelNum = new Property<>(UnlockShortcutInfo.class, "channelNum");

  public static final Property<Integer> lockNum = new Property<>(UnlockShortcutInfo.class, "lockNum");

  public static final Property<String> name = new Property<>(UnlockShortcutInfo.class, "name");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid,channelNum,lockNum,name};

  public UnlockShortcutInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UnlockShortcutInfo> getModelClass() {
    return UnlockShortcutInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`UnlockShortcutInfo`";
  }

  @Override
  public final UnlockShortcutInfo newInstance() {
    return new UnlockShortcutInfo();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is quoted first, so "lockNum" becomes "`lockNum`" and matches the same case as
    // "`lockNum`" itself. Any name that is not one of the five columns throws.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`uid`": {
        return uid;
      }
      case "`channelNum`": {
        return channelNum;
      }
      case "`lockNum`": {
        return lockNum;
      }
      case "`name`": {
        return name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UnlockShortcutInfo model) {
    values.put("`id`", model.getId());
    values.put("`uid`", model.getUid());
    values.put("`channelNum`", model.getChannelNum());
    values.put("`lockNum`", model.getLockNum());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UnlockShortcutInfo model, int start) {
    // start shifts every index, so with start 0 the values fill placeholders 1 to 5 of
    // getCompiledStatementQuery in its column order. The two ints are bound as longs.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getUid());
    statement.bindLong(3 + start, model.getChannelNum());
    statement.bindLong(4 + start, model.getLockNum());
    statement.bindStringOrNull(5 + start, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UnlockShortcutInfo model) {
    // Placeholders 1 to 5 are the SET values and 6 is the WHERE id. Both take the model's current
    // id, so an update rewrites the row with that id and never moves a row to another key.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUid());
    statement.bindLong(3, model.getChannelNum());
    statement.bindLong(4, model.getLockNum());
    statement.bindStringOrNull(5, model.getName());
    statement.bindStringOrNull(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UnlockShortcutInfo model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UnlockShortcutInfo`(`id`,`uid`,`channelNum`,`lockNum`,`name`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UnlockShortcutInfo` SET `id`=?,`uid`=?,`channelNum`=?,`lockNum`=?,`name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UnlockShortcutInfo` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched on each creation pass. The key is TEXT, so
    // ids compare as strings.
    return "CREATE TABLE IF NOT EXISTS `UnlockShortcutInfo`(`id` TEXT, `uid` TEXT, `channelNum` INTEGER, `lockNum` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UnlockShortcutInfo model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setUid(cursor.getStringOrDefault("uid"));
    // A null or absent int column reads as 0.
    model.setChannelNum(cursor.getIntOrDefault("channelNum"));
    model.setLockNum(cursor.getIntOrDefault("lockNum"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(UnlockShortcutInfo model, DatabaseWrapper wrapper) {
    // Counts the rows that have the model's id. DBFlow's save uses this to choose update over
    // insert, so saving the same id twice does not collide on the primary key.
    return SQLite.selectCountOf().from(UnlockShortcutInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UnlockShortcutInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
