/*
 * Maps FishEyeConfigInfo objects to rows of the SQLite table tb_fish_eye for the DBFlow library.
 * It holds one static Property per column and the SQL text for create, insert, update and delete.
 * Its bind methods copy a model's getters into the placeholders of that SQL, and loadFromCursor
 * reads a row back through the setters. The placeholder order in each bind method must match the
 * column order in its query string, so a new column has to be added to every query, every bind
 * method, getProperty, ALL_COLUMN_PROPERTIES and loadFromCursor together. The id column is the
 * autoincrement key: inserts leave it out, updateAutoIncrement writes the generated value back,
 * and update, delete and exists match rows by it.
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

public final class FishEyeConfigInfo_Table extends ModelAdapter<FishEyeConfigInfo> {
  /**
   * Column references used to build typed query conditions, such as id.eq in
   * getPrimaryConditionClause.
   */
  public static final Property<Long> id = new Property<>(FishEyeConfigInfo.class, "id");

  public static final Property<String> uid = new Property<>(FishEyeConfigInfo.class, "uid");

  public static final Property<Integer> channelNum = new Property<>(FishEyeConfigInfo.class, "channelNum");

  public static final Property<Integer> previewPlayerMode = new Property<>(FishEyeConfigInfo.class, "previewPlayerMode");

  public static final Property<Integer> previewFixType = new Property<>(FishEyeConfigInfo.class, "previewFixType");

  public static final Property<Integer> playbackPlayerMode = new Property<>(FishEyeConfigInfo.class, "playbackPlayerMode");

  public static final Property<Integer> playbackFixType = new Property<>(FishEyeConfigInfo.class, "playbackFixType");

  public static final Property<Integer> localPlayPlayerMode = new Property<>(FishEyeConfigInfo.class, "localPlayPlayerMode");

  public static final Property<Integer> localPlayFixType = new Property<>(FishEyeConfigInfo.class, "localPlayFixType");

  /**
   * Listed in the same order as the columns in getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid,channelNum,previewPlayerMode,previewFixType,playbackPlayerMode,playbackFixType,localPlayPlayerMode,localPlayFixType};

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public final Class<FishEyeConfigInfo> getModelClass() {
    return FishEyeConfigInfo.class;
  }

  public final String getTableName() {
    return "`tb_fish_eye`";
  }

  public final FishEyeConfigInfo newInstance() {
    return new FishEyeConfigInfo();
  }

  /**
   * quoteIfNeeded wraps a bare name in backticks, so both "uid" and "`uid`" reach the same case.
   * Any name not in this table throws instead of returning null.
   */
  public final Property getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`uid`":
        return uid;
      case "`channelNum`":
        return channelNum;
      case "`previewPlayerMode`":
        return previewPlayerMode;
      case "`previewFixType`":
        return previewFixType;
      case "`playbackPlayerMode`":
        return playbackPlayerMode;
      case "`playbackFixType`":
        return playbackFixType;
      case "`localPlayPlayerMode`":
        return localPlayPlayerMode;
      case "`localPlayFixType`":
        return localPlayFixType;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Binds the eight non-id columns at positions start+1 to start+8. With start 0 they fill the
   * eight placeholders of getInsertStatementQuery. bindToStatement passes start 1 after binding id
   * at position 1, so uid lands at 2 and localPlayFixType at 9, filling the nine placeholders of
   * getCompiledStatementQuery. The int getters widen to long for bindLong.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, FishEyeConfigInfo model, int start) {
    statement.bindStringOrNull(start + 1, model.getUid());

    statement.bindLong(start + 2, model.getChannelNum());

    statement.bindLong(start + 3, model.getPreviewPlayerMode());

    statement.bindLong(start + 4, model.getPreviewFixType());

    statement.bindLong(start + 5, model.getPlaybackPlayerMode());

    statement.bindLong(start + 6, model.getPlaybackFixType());

    statement.bindLong(start + 7, model.getLocalPlayPlayerMode());

    statement.bindLong(start + 8, model.getLocalPlayFixType());
  }

  /**
   * Keys carry the same backtick quoting as the SQL column names. id is left out so that the
   * insert path lets SQLite assign it.
   */
  public final void bindToInsertValues(ContentValues contentValues, FishEyeConfigInfo model) {
    contentValues.put("`uid`", model.getUid());

    contentValues.put("`channelNum`", model.getChannelNum());

    contentValues.put("`previewPlayerMode`", model.getPreviewPlayerMode());

    contentValues.put("`previewFixType`", model.getPreviewFixType());

    contentValues.put("`playbackPlayerMode`", model.getPlaybackPlayerMode());

    contentValues.put("`playbackFixType`", model.getPlaybackFixType());

    contentValues.put("`localPlayPlayerMode`", model.getLocalPlayPlayerMode());

    contentValues.put("`localPlayFixType`", model.getLocalPlayFixType());
  }

  /**
   * Ten positions for getUpdateStatementQuery. id is bound twice: at 1 for SET `id`=? and at 10
   * for WHERE `id`=?, so the row is matched and rewritten under the same key.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, FishEyeConfigInfo model) {
    statement.bindNumberOrNull(1, model.getId());

    statement.bindStringOrNull(2, model.getUid());

    statement.bindLong(3, model.getChannelNum());

    statement.bindLong(4, model.getPreviewPlayerMode());

    statement.bindLong(5, model.getPreviewFixType());

    statement.bindLong(6, model.getPlaybackPlayerMode());

    statement.bindLong(7, model.getPlaybackFixType());

    statement.bindLong(8, model.getLocalPlayPlayerMode());

    statement.bindLong(9, model.getLocalPlayFixType());

    statement.bindNumberOrNull(10, model.getId());
  }

  /**
   * One placeholder, the WHERE `id`=? of getDeleteStatementQuery.
   */
  public final void bindToDeleteStatement(DatabaseStatement statement, FishEyeConfigInfo model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  /**
   * Same as bindToInsertValues plus the id, for writes that must keep the existing key.
   */
  public final void bindToContentValues(ContentValues contentValues, FishEyeConfigInfo model) {
    contentValues.put("`id`", model.getId());

    bindToInsertValues(contentValues, model);
  }

  public final void bindToStatement(DatabaseStatement statement, FishEyeConfigInfo model) {
    statement.bindNumberOrNull(1, model.getId());

    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Stores the key generated on insert back into the model, so later updates and deletes can find
   * the row. Expects a non-null id.
   */
  public final void updateAutoIncrement(FishEyeConfigInfo model, Number id) {
    model.setId(id.longValue());
  }

  public final Number getAutoIncrementingId(FishEyeConfigInfo model) {
    return model.getId();
  }

  /**
   * Unquoted, unlike the backticked names used in the SQL strings.
   */
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * An id of zero or less returns false without querying. A positive id or a null id runs a count
   * query on the primary-key clause, and any matching row makes the result true.
   */
  public final boolean exists(FishEyeConfigInfo m, DatabaseWrapper wrapper) {
    return ((m.getId() != null && m.getId() > 0) || m.getId() == null) && SQLite.selectCountOf().from(FishEyeConfigInfo.class).where(getPrimaryConditionClause(m)).hasData(wrapper);
  }

  public final OperatorGroup getPrimaryConditionClause(FishEyeConfigInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  public final void loadFromCursor(FlowCursor cursor, FishEyeConfigInfo model) {
    // A null default keeps a missing or NULL id as null rather than 0. This is why getId must be a
    // boxed Long.
    model.setId(cursor.getLongOrDefault("id", null));

    model.setUid(cursor.getStringOrDefault("uid"));

    // The integer columns use the library's default when a value is NULL, because their setters
    // take primitives.
    model.setChannelNum(cursor.getIntOrDefault("channelNum"));

    model.setPreviewPlayerMode(cursor.getIntOrDefault("previewPlayerMode"));

    model.setPreviewFixType(cursor.getIntOrDefault("previewFixType"));

    model.setPlaybackPlayerMode(cursor.getIntOrDefault("playbackPlayerMode"));

    model.setPlaybackFixType(cursor.getIntOrDefault("playbackFixType"));

    model.setLocalPlayPlayerMode(cursor.getIntOrDefault("localPlayPlayerMode"));

    model.setLocalPlayFixType(cursor.getIntOrDefault("localPlayFixType"));
  }

  /**
   * Uses the auto-increment saver, so saves go through the insert path that omits id and then
   * through updateAutoIncrement.
   */
  public final ModelSaver createSingleModelSaver() {
    return new AutoIncrementModelSaver();
  }

  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op. The AUTOINCREMENT id is the only constraint,
    // so duplicate uid and channelNum pairs are not rejected.
    return "CREATE TABLE IF NOT EXISTS `tb_fish_eye`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `channelNum` INTEGER, `previewPlayerMode` INTEGER, `previewFixType` INTEGER, `playbackPlayerMode` INTEGER, `playbackFixType` INTEGER, `localPlayPlayerMode` INTEGER, `localPlayFixType` INTEGER)";
  }

  public final String getInsertStatementQuery() {
    // Leaves out id so that SQLite generates it; this pairs with bindToInsertStatement at start 0.
    return "INSERT INTO `tb_fish_eye`(`uid`,`channelNum`,`previewPlayerMode`,`previewFixType`,`playbackPlayerMode`,`playbackFixType`,`localPlayPlayerMode`,`localPlayFixType`) VALUES (?,?,?,?,?,?,?,?)";
  }

  public final String getCompiledStatementQuery() {
    // Includes id and pairs with bindToStatement.
    return "INSERT INTO `tb_fish_eye`(`id`,`uid`,`channelNum`,`previewPlayerMode`,`previewFixType`,`playbackPlayerMode`,`playbackFixType`,`localPlayPlayerMode`,`localPlayFixType`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  public final String getUpdateStatementQuery() {
    return "UPDATE `tb_fish_eye` SET `id`=?,`uid`=?,`channelNum`=?,`previewPlayerMode`=?,`previewFixType`=?,`playbackPlayerMode`=?,`playbackFixType`=?,`localPlayPlayerMode`=?,`localPlayFixType`=? WHERE `id`=?";
  }

  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_fish_eye` WHERE `id`=?";
  }

  public FishEyeConfigInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
