/*
 * Maps Channel objects to and from rows of the tb_channel table for DBFlow. The static Property
 * fields name the ten columns, and the fixed SQL strings set the placeholder order the bind
 * methods follow. Only these ten fields are stored, so device, channelType and showChannelNum are
 * not columns. After a load, showChannelNum equals channelNum because loading goes through
 * setChannelNum. Rows are keyed by the auto-increment id, which updateAutoIncrement writes back as
 * a long, and the Object overloads cast and forward to the typed methods.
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

public final class Channel_Table extends ModelAdapter {

  public static final Property id = new Property(Channel.class, "id");

  public static final Property uid = new Property(Channel.class, "uid");

  public static final Property channelNum = new Property(Channel.class, "channelNum");

  public static final Property name = new Property(Channel.class, "name");

  public static final Property addType = new Property(Channel.class, "addType");

  public static final Property ability = new Property(Channel.class, "ability");

  public static final Property thumbnail = new Property(Channel.class, "thumbnail");

  public static final Property switchState = new Property(Channel.class, "switchState");

  public static final Property streamMode = new Property(Channel.class, "streamMode");

  public static final Property previewSteam = new Property(Channel.class, "previewSteam");

  /**
   * Order matches the creation and compiled-insert queries; binding and reading follow it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uid, channelNum, name, addType, ability, thumbnail, switchState, streamMode, previewSteam};

  public Channel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public void bindToContentValues(ContentValues values, Object model) {
    bindToContentValues(values, (Channel) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement sts, Object model) {
    bindToDeleteStatement(sts, (Channel) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement sts, Object model, int start) {
    bindToInsertStatement(sts, (Channel) model, start);
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    bindToInsertValues(values, (Channel) model);
  }

  @Override
  public void bindToStatement(DatabaseStatement sts, Object model) {
    bindToStatement(sts, (Channel) model);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement sts, Object model) {
    bindToUpdateStatement(sts, (Channel) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((Channel) model, wrapper);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getAutoIncrementingId((Channel) model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((Channel) model);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    loadFromCursor(cursor, (Channel) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    updateAutoIncrement((Channel) model, id);
  }

  @Override
  public final ModelSaver createSingleModelSaver() {
    return new AutoIncrementModelSaver();
  }

  @Override
  public final Class<Channel> getModelClass() {
    return Channel.class;
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Matches on the backtick-quoted name, so "streamMode" and "`streamMode`" both resolve. The
   * preview column must be asked for as previewSteam, and any other name throws.
   */
  public final Property getProperty(String columnName) {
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
      case "`name`": {
        return name;
      }
      case "`addType`": {
        return addType;
      }
      case "`ability`": {
        return ability;
      }
      case "`thumbnail`": {
        return thumbnail;
      }
      case "`switchState`": {
        return switchState;
      }
      case "`streamMode`": {
        return streamMode;
      }
      case "`previewSteam`": {
        return previewSteam;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`tb_channel`";
  }

  public final void updateAutoIncrement(Channel model, Number id) {
    // Channel ids are Long, so the new row id is kept at full width with longValue.
    model.setId(id.longValue());
  }

  public final Number getAutoIncrementingId(Channel model) {
    return model.getId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert including id; bindToStatement fills its ten placeholders.
    return "INSERT INTO `tb_channel`(`id`,`uid`,`channelNum`,`name`,`addType`,`ability`,`thumbnail`,`switchState`,`streamMode`,`previewSteam`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // switchState is a single INTEGER column that holds all of Channel's packed flags.
    return "CREATE TABLE IF NOT EXISTS `tb_channel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `channelNum` INTEGER, `name` TEXT, `addType` INTEGER, `ability` TEXT, `thumbnail` TEXT, `switchState` INTEGER, `streamMode` INTEGER, `previewSteam` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_channel` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns it; with start 0, bindToInsertStatement fills placeholders 1
    // to 9.
    return "INSERT INTO `tb_channel`(`uid`,`channelNum`,`name`,`addType`,`ability`,`thumbnail`,`switchState`,`streamMode`,`previewSteam`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders, the last being the id in the WHERE clause.
    return "UPDATE `tb_channel` SET `id`=?,`uid`=?,`channelNum`=?,`name`=?,`addType`=?,`ability`=?,`thumbnail`=?,`switchState`=?,`streamMode`=?,`previewSteam`=? WHERE `id`=?";
  }

  /**
   * Example with start 1: uid goes to 2, switchState to 8 and previewSteam to 10. switchState uses
   * bindNumberOrNull, so a null Long is stored as NULL, not 0, and reads back as null.
   */
  public final void bindToInsertStatement(DatabaseStatement sts, Channel model, int start) {
    sts.bindStringOrNull(start + 1, model.getUid());
    sts.bindLong(start + 2, model.getChannelNum());
    sts.bindStringOrNull(start + 3, model.getName());
    sts.bindLong(start + 4, model.getAddType());
    sts.bindStringOrNull(start + 5, model.getAbility());
    sts.bindStringOrNull(start + 6, model.getThumbnail());
    sts.bindNumberOrNull(start + 7, model.getSwitchState());
    sts.bindLong(start + 8, model.getStreamMode());
    sts.bindLong(start + 9, model.getPreviewSteam());
  }

  public final void bindToInsertValues(ContentValues values, Channel model) {
    values.put("`uid`", model.getUid());
    values.put("`channelNum`", model.getChannelNum());
    values.put("`name`", model.getName());
    values.put("`addType`", model.getAddType());
    values.put("`ability`", model.getAbility());
    values.put("`thumbnail`", model.getThumbnail());
    // A null switchState is put as a null value, keeping it distinct from 0.
    values.put("`switchState`", model.getSwitchState());
    values.put("`streamMode`", model.getStreamMode());
    values.put("`previewSteam`", model.getPreviewSteam());
  }

  public final void bindToContentValues(ContentValues values, Channel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  public final void bindToStatement(DatabaseStatement sts, Channel model) {
    // Id first at placeholder 1, then the other nine columns shifted by one through the insert
    // binder with start 1.
    sts.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(sts, model, 1);
  }

  public final void bindToUpdateStatement(DatabaseStatement sts, Channel model) {
    // Placeholder 1 rewrites id with its own value and placeholder 11 selects the row, so both
    // carry the same id.
    sts.bindNumberOrNull(1, model.getId());
    sts.bindStringOrNull(2, model.getUid());
    sts.bindLong(3, model.getChannelNum());
    sts.bindStringOrNull(4, model.getName());
    sts.bindLong(5, model.getAddType());
    sts.bindStringOrNull(6, model.getAbility());
    sts.bindStringOrNull(7, model.getThumbnail());
    sts.bindNumberOrNull(8, model.getSwitchState());
    sts.bindLong(9, model.getStreamMode());
    sts.bindLong(10, model.getPreviewSteam());
    sts.bindNumberOrNull(11, model.getId());
  }

  public final void bindToDeleteStatement(DatabaseStatement sts, Channel model) {
    sts.bindNumberOrNull(1, model.getId());
  }

  public final boolean exists(Channel model, DatabaseWrapper wrapper) {
    // A zero or negative id returns false before any query; otherwise a count query keyed on id
    // decides. Example: id -1 gives false; id 7 gives true only if row 7 exists.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf().from(Channel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  public final OperatorGroup getPrimaryConditionClause(Channel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Single equality on id, used by exists above.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Channel newInstance() {
    return new Channel();
  }

  public final void loadFromCursor(FlowCursor cursor, Channel model) {
    // The null default keeps a NULL id as null rather than a number.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUid(cursor.getStringOrDefault("uid"));
    // setChannelNum also copies the value into showChannelNum, so the loaded display number always
    // equals channelNum.
    model.setChannelNum(cursor.getIntOrDefault("channelNum"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAddType(cursor.getIntOrDefault("addType"));
    model.setAbility(cursor.getStringOrDefault("ability"));
    model.setThumbnail(cursor.getStringOrDefault("thumbnail"));
    // The null default keeps an unset switchState as null, which Channel reads as every flag
    // false.
    model.setSwitchState(cursor.getLongOrDefault("switchState", null));
    model.setStreamMode(cursor.getIntOrDefault("streamMode"));
    model.setPreviewSteam(cursor.getIntOrDefault("previewSteam"));
  }
}
