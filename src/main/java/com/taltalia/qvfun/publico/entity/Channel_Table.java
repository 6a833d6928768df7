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
 * Row mapper for Channel in `tb_channel`. Only the ten listed columns persist. Device and
 * channelType are not stored, channelAbility can only be reparsed from ability, and showChannelNum
 * is rebuilt from channelNum on load.
 */
public final class Channel_Table extends g_2 {

  public static final b_2 id = new b_2(Channel.class, "id");

  public static final b_2 uid = new b_2(Channel.class, "uid");

  public static final b_2 channelNum = new b_2(Channel.class, "channelNum");

  public static final b_2 name = new b_2(Channel.class, "name");

  public static final b_2 addType = new b_2(Channel.class, "addType");

  public static final b_2 ability = new b_2(Channel.class, "ability");

  public static final b_2 thumbnail = new b_2(Channel.class, "thumbnail");

  public static final b_2 switchState = new b_2(Channel.class, "switchState");

  public static final b_2 streamMode = new b_2(Channel.class, "streamMode");

  public static final b_2 previewSteam = new b_2(Channel.class, "previewSteam");

  /**
   * Order matches the column order of getCompiledStatementQuery, with id first.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, uid, channelNum, name, addType, ability, thumbnail, switchState, streamMode, previewSteam};

  public Channel_Table(c databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public void bindToContentValues(ContentValues values, Object model) {
    bindToContentValues(values, (Channel) model);
  }

  @Override
  public void bindToDeleteStatement(k2.g_2 sts, Object model) {
    bindToDeleteStatement(sts, (Channel) model);
  }

  @Override
  public void bindToInsertStatement(k2.g_2 sts, Object model, int start) {
    bindToInsertStatement(sts, (Channel) model, start);
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    bindToInsertValues(values, (Channel) model);
  }

  @Override
  public void bindToStatement(k2.g_2 sts, Object model) {
    bindToStatement(sts, (Channel) model);
  }

  @Override
  public void bindToUpdateStatement(k2.g_2 sts, Object model) {
    bindToUpdateStatement(sts, (Channel) model);
  }

  @Override
  public boolean exists(Object model, i_2 wrapper) {
    return exists((Channel) model, wrapper);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getAutoIncrementingId((Channel) model);
  }

  @Override
  public k_2 getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((Channel) model);
  }

  @Override
  public void loadFromCursor(j_2 cursor, Object model) {
    loadFromCursor(cursor, (Channel) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    updateAutoIncrement((Channel) model, id);
  }

  @Override
  public final i2.c createSingleModelSaver() {
    return new i2.a_2();
  }

  @Override
  public final Class<Channel> getModelClass() {
    return Channel.class;
  }

  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Only the ten backtick-quoted names in the cases match. Any other name, including a column of
   * another table, throws IllegalArgumentException.
   */
  public final b_2 getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.c.n(columnName);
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

  /**
   * The model's id is a Long, so longValue keeps the full row id.
   */
  public final void updateAutoIncrement(Channel model, Number id) {
    model.setId(id.longValue());
  }

  public final Number getAutoIncrementingId(Channel model) {
    return model.getId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert that carries an explicit id. Its ten placeholders are filled by
    // bindToStatement.
    return "INSERT INTO `tb_channel`(`id`,`uid`,`channelNum`,`name`,`addType`,`ability`,`thumbnail`,`switchState`,`streamMode`,`previewSteam`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tb_channel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `channelNum` INTEGER, `name` TEXT, `addType` INTEGER, `ability` TEXT, `thumbnail` TEXT, `switchState` INTEGER, `streamMode` INTEGER, `previewSteam` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_channel` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so AUTOINCREMENT assigns it. The nine placeholders are bound from start 0.
    return "INSERT INTO `tb_channel`(`uid`,`channelNum`,`name`,`addType`,`ability`,`thumbnail`,`switchState`,`streamMode`,`previewSteam`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: the id appears as the first SET value and again in the WHERE clause.
    return "UPDATE `tb_channel` SET `id`=?,`uid`=?,`channelNum`=?,`name`=?,`addType`=?,`ability`=?,`thumbnail`=?,`switchState`=?,`streamMode`=?,`previewSteam`=? WHERE `id`=?";
  }

  /**
   * Positions are relative to start. Start 0 puts uid at 1 and previewSteam at 9; start 1 shifts
   * them to 2 and 10. switchState is a nullable Long, unlike the int columns, so it goes through
   * bindNumberOrNull.
   */
  public final void bindToInsertStatement(k2.g_2 sts, Channel model, int start) {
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
    // A null switchState is stored as NULL rather than 0, which keeps the difference that
    // Channel.equals sees between unset and all-false.
    values.put("`switchState`", model.getSwitchState());
    values.put("`streamMode`", model.getStreamMode());
    values.put("`previewSteam`", model.getPreviewSteam());
  }

  /**
   * Adds id ahead of the insert columns, taking the model's id as it stands.
   */
  public final void bindToContentValues(ContentValues values, Channel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * The id takes position 1, so the remaining columns are bound at offset 1, filling positions
   * 2..10 of the compiled query.
   */
  public final void bindToStatement(k2.g_2 sts, Channel model) {
    sts.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(sts, model, 1);
  }

  /**
   * Position 11 repeats the id for the WHERE clause.
   */
  public final void bindToUpdateStatement(k2.g_2 sts, Channel model) {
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

  public final void bindToDeleteStatement(k2.g_2 sts, Channel model) {
    sts.bindNumberOrNull(1, model.getId());
  }

  /**
   * A zero or negative id returns false without querying. A positive or null id goes on to the
   * lookup by primary key.
   */
  public final boolean exists(Channel model, i_2 wrapper) {
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && m_2.d().b(Channel.class).s(getPrimaryConditionClause(model)).h(wrapper);
  }

  public final k_2 getPrimaryConditionClause(Channel model) {
    k_2 clause = k_2.r();
    clause.p(id.b(model.getId()));
    return clause;
  }

  @Override
  public final Channel newInstance() {
    return new Channel();
  }

  /**
   * setChannelNum also sets showChannelNum, so a freshly loaded channel shows its stored
   * channelNum until the display number is changed.
   */
  public final void loadFromCursor(j_2 cursor, Channel model) {
    model.setId(cursor.O("id", null));
    model.setUid(cursor.R("uid"));
    model.setChannelNum(cursor.q("channelNum"));
    model.setName(cursor.R("name"));
    model.setAddType(cursor.q("addType"));
    model.setAbility(cursor.R("ability"));
    model.setThumbnail(cursor.R("thumbnail"));
    model.setSwitchState(cursor.O("switchState", null));
    model.setStreamMode(cursor.q("streamMode"));
    model.setPreviewSteam(cursor.q("previewSteam"));
  }
}
