/*
 * Maps SubDeviceBean objects to rows of the SQLite table `tb_sub_device` for the DBFlow ORM.
 * DBFlow calls this adapter to create the table, bind model values into insert, update and delete
 * statements, and fill models back from query cursors. Every binding and SQL string uses the same
 * 24-column order, from `key` to `doubleArg3`, so each positional placeholder lines up with its
 * bind index. The `key` column is the primary key, and update, delete, exists and the primary
 * condition clause all find rows by it. Booleans are stored as INTEGER 1 or 0 and read back as
 * false when the column is absent or NULL.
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

public final class SubDeviceBean_Table extends ModelAdapter<SubDeviceBean> {

  /**
   * Column handles for typed queries such as key.eq(value); key is the primary key and the only
   * column used to identify a row.
   */
  public static final Property key = new Property(SubDeviceBean.class, "key");

  public static final Property uid = new Property(SubDeviceBean.class, "uid");

  public static final Property code = new Property(SubDeviceBean.class, "code");

  public static final Property parentCode = new Property(SubDeviceBean.class, "parentCode");

  public static final Property name = new Property(SubDeviceBean.class, "name");

  public static final Property authMode = new Property(SubDeviceBean.class, "authMode");

  public static final Property visibility = new Property(SubDeviceBean.class, "visibility");

  public static final Property id = new Property(SubDeviceBean.class, "id");

  public static final Property type = new Property(SubDeviceBean.class, "type");

  public static final Property subType = new Property(SubDeviceBean.class, "subType");

  public static final Property enable = new Property(SubDeviceBean.class, "enable");

  public static final Property source = new Property(SubDeviceBean.class, "source");

  public static final Property deviceSwitchState = new Property(SubDeviceBean.class, "deviceSwitchState");

  public static final Property intArg1 = new Property(SubDeviceBean.class, "intArg1");

  public static final Property intArg2 = new Property(SubDeviceBean.class, "intArg2");

  public static final Property intArg3 = new Property(SubDeviceBean.class, "intArg3");

  public static final Property intArg4 = new Property(SubDeviceBean.class, "intArg4");

  public static final Property intArg5 = new Property(SubDeviceBean.class, "intArg5");

  public static final Property stringArg1 = new Property(SubDeviceBean.class, "stringArg1");

  public static final Property stringArg2 = new Property(SubDeviceBean.class, "stringArg2");

  public static final Property stringArg3 = new Property(SubDeviceBean.class, "stringArg3");

  public static final Property doubleArg1 = new Property(SubDeviceBean.class, "doubleArg1");

  public static final Property doubleArg2 = new Property(SubDeviceBean.class, "doubleArg2");

  public static final Property doubleArg3 = new Property(SubDeviceBean.class, "doubleArg3");

  /**
   * Same order as the creation and insert queries; a new column must be added here, in those
   * queries and in every bind method at a matching position.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{key, uid, code, parentCode, name, authMode, visibility, id, type, subType, enable, source, deviceSwitchState, intArg1, intArg2, intArg3, intArg4, intArg5, stringArg1, stringArg2, stringArg3, doubleArg1, doubleArg2, doubleArg3};

  public SubDeviceBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SubDeviceBean> getModelClass() {
    return SubDeviceBean.class;
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Quotes the name with backticks when it is not already quoted, so "name" and "`name`" both
   * reach case "`name`". Matching is case-sensitive, as with any Java string switch.
   */
  public final Property getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`doubleArg1`": {
        return doubleArg1;
      }
      case "`doubleArg2`": {
        return doubleArg2;
      }
      case "`doubleArg3`": {
        return doubleArg3;
      }
      case "`stringArg1`": {
        return stringArg1;
      }
      case "`stringArg2`": {
        return stringArg2;
      }
      case "`stringArg3`": {
        return stringArg3;
      }
      case "`enable`": {
        return enable;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        return name;
      }
      case "`type`": {
        return type;
      }
      case "`intArg1`": {
        return intArg1;
      }
      case "`intArg2`": {
        return intArg2;
      }
      case "`intArg3`": {
        return intArg3;
      }
      case "`intArg4`": {
        return intArg4;
      }
      case "`intArg5`": {
        return intArg5;
      }
      case "`visibility`": {
        return visibility;
      }
      case "`authMode`": {
        return authMode;
      }
      case "`id`": {
        return id;
      }
      case "`key`": {
        return key;
      }
      case "`uid`": {
        return uid;
      }
      case "`subType`": {
        return subType;
      }
      case "`parentCode`": {
        return parentCode;
      }
      case "`deviceSwitchState`": {
        return deviceSwitchState;
      }
      case "`source`": {
        return source;
      }
      // An unknown column name throws instead of returning null, so callers never receive a
      // missing Property.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    // Returned already quoted so it can be placed directly into SQL strings.
    return "`tb_sub_device`";
  }

  /**
   * Binds all 24 columns at 1-based positions shifted by start, so a caller that has already bound
   * other parameters passes their count. With start 0, key goes to placeholder 1 and doubleArg3 to
   * 24, matching getCompiledStatementQuery. String fields use bindStringOrNull, so a null field
   * binds SQL NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, SubDeviceBean model,
      int start) {
    databaseStatement.bindStringOrNull(1 + start, model.getKey());
    databaseStatement.bindStringOrNull(2 + start, model.getUid());
    databaseStatement.bindStringOrNull(3 + start, model.getCode());
    databaseStatement.bindStringOrNull(4 + start, model.getParentCode());
    databaseStatement.bindStringOrNull(5 + start, model.getName());
    databaseStatement.bindLong(6 + start, model.getAuthMode());
    // SQLite has no boolean type, so the flag is bound as 1L or 0L; loadFromCursor turns it back
    // into a boolean with getBoolean.
    databaseStatement.bindLong(7 + start, model.isVisibility() ? 1L : 0L);
    databaseStatement.bindLong(8 + start, model.getId());
    databaseStatement.bindLong(9 + start, model.getType());
    databaseStatement.bindLong(10 + start, model.getSubType());
    databaseStatement.bindLong(11 + start, model.isEnable() ? 1L : 0L);
    databaseStatement.bindLong(12 + start, model.getSource());
    // deviceSwitchState is read back with getLongOrDefault, while the other integer columns use
    // getIntOrDefault.
    databaseStatement.bindLong(13 + start, model.getDeviceSwitchState());
    databaseStatement.bindLong(14 + start, model.getIntArg1());
    databaseStatement.bindLong(15 + start, model.getIntArg2());
    databaseStatement.bindLong(16 + start, model.getIntArg3());
    databaseStatement.bindLong(17 + start, model.getIntArg4());
    databaseStatement.bindLong(18 + start, model.getIntArg5());
    databaseStatement.bindStringOrNull(19 + start, model.getStringArg1());
    databaseStatement.bindStringOrNull(20 + start, model.getStringArg2());
    databaseStatement.bindStringOrNull(21 + start, model.getStringArg3());
    databaseStatement.bindDouble(22 + start, model.getDoubleArg1());
    databaseStatement.bindDouble(23 + start, model.getDoubleArg2());
    databaseStatement.bindDouble(24 + start, model.getDoubleArg3());
  }

  /**
   * Writes the same 24 columns as the insert statement, but keyed by quoted column name instead of
   * by position; booleans become 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, SubDeviceBean model) {
    values.put("`key`", model.getKey());
    values.put("`uid`", model.getUid());
    values.put("`code`", model.getCode());
    values.put("`parentCode`", model.getParentCode());
    values.put("`name`", model.getName());
    values.put("`authMode`", model.getAuthMode());
    values.put("`visibility`", model.isVisibility() ? 1 : 0);
    values.put("`id`", model.getId());
    values.put("`type`", model.getType());
    values.put("`subType`", model.getSubType());
    values.put("`enable`", model.isEnable() ? 1 : 0);
    values.put("`source`", model.getSource());
    values.put("`deviceSwitchState`", model.getDeviceSwitchState());
    values.put("`intArg1`", model.getIntArg1());
    values.put("`intArg2`", model.getIntArg2());
    values.put("`intArg3`", model.getIntArg3());
    values.put("`intArg4`", model.getIntArg4());
    values.put("`intArg5`", model.getIntArg5());
    values.put("`stringArg1`", model.getStringArg1());
    values.put("`stringArg2`", model.getStringArg2());
    values.put("`stringArg3`", model.getStringArg3());
    values.put("`doubleArg1`", model.getDoubleArg1());
    values.put("`doubleArg2`", model.getDoubleArg2());
    values.put("`doubleArg3`", model.getDoubleArg3());
  }

  /**
   * Binds the 24 SET values at positions 1 to 24, in the same order as the insert, and then binds
   * the key again at 25 for the WHERE clause of getUpdateStatementQuery. Because `key` is also in
   * the SET list with the same value, the row keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, SubDeviceBean model) {
    databaseStatement.bindStringOrNull(1, model.getKey());
    databaseStatement.bindStringOrNull(2, model.getUid());
    databaseStatement.bindStringOrNull(3, model.getCode());
    databaseStatement.bindStringOrNull(4, model.getParentCode());
    databaseStatement.bindStringOrNull(5, model.getName());
    databaseStatement.bindLong(6, model.getAuthMode());
    databaseStatement.bindLong(7, model.isVisibility() ? 1L : 0L);
    databaseStatement.bindLong(8, model.getId());
    databaseStatement.bindLong(9, model.getType());
    databaseStatement.bindLong(10, model.getSubType());
    databaseStatement.bindLong(11, model.isEnable() ? 1L : 0L);
    databaseStatement.bindLong(12, model.getSource());
    databaseStatement.bindLong(13, model.getDeviceSwitchState());
    databaseStatement.bindLong(14, model.getIntArg1());
    databaseStatement.bindLong(15, model.getIntArg2());
    databaseStatement.bindLong(16, model.getIntArg3());
    databaseStatement.bindLong(17, model.getIntArg4());
    databaseStatement.bindLong(18, model.getIntArg5());
    databaseStatement.bindStringOrNull(19, model.getStringArg1());
    databaseStatement.bindStringOrNull(20, model.getStringArg2());
    databaseStatement.bindStringOrNull(21, model.getStringArg3());
    databaseStatement.bindDouble(22, model.getDoubleArg1());
    databaseStatement.bindDouble(23, model.getDoubleArg2());
    databaseStatement.bindDouble(24, model.getDoubleArg3());
    // Fills the WHERE `key`=? placeholder. SQLite treats an unbound parameter as NULL, so without
    // this line the update would match no row.
    databaseStatement.bindStringOrNull(25, model.getKey());
  }

  /**
   * Only the primary key is needed to delete a row. It fills the single placeholder of
   * getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, SubDeviceBean model) {
    databaseStatement.bindStringOrNull(1, model.getKey());
  }

  @Override
  public final String getCreationQuery() {
    // Strings map to TEXT, ints, longs and booleans to INTEGER, and doubles to REAL. Because of IF
    // NOT EXISTS, an existing table and its columns are left unchanged when this runs again.
    return "CREATE TABLE IF NOT EXISTS `tb_sub_device`(`key` TEXT, `uid` TEXT, `code` TEXT, `parentCode` TEXT, `name` TEXT, `authMode` INTEGER, `visibility` INTEGER, `id` INTEGER, `type` INTEGER, `subType` INTEGER, `enable` INTEGER, `source` INTEGER, `deviceSwitchState` INTEGER, `intArg1` INTEGER, `intArg2` INTEGER, `intArg3` INTEGER, `intArg4` INTEGER, `intArg5` INTEGER, `stringArg1` TEXT, `stringArg2` TEXT, `stringArg3` TEXT, `doubleArg1` REAL, `doubleArg2` REAL, `doubleArg3` REAL, PRIMARY KEY(`key`))";
  }

  /**
   * Reads each column by name, so the cursor's column order does not matter. The OrDefault getters
   * give the model a default value when a column is missing from the cursor or holds NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, SubDeviceBean model) {
    model.setKey(cursor.getStringOrDefault("key"));
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setParentCode(cursor.getStringOrDefault("parentCode"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAuthMode(cursor.getIntOrDefault("authMode"));
    // Booleans are handled by hand. An index of -1 means the cursor has no such column, and in
    // that case or on NULL the flag falls back to false. For example, a cursor that selects only
    // `key` leaves visibility false.
    int index_visibility = cursor.getColumnIndex("visibility");
    if (index_visibility != -1 && !cursor.isNull(index_visibility)) {
      model.setVisibility(cursor.getBoolean(index_visibility));
    } else {
      model.setVisibility(false);
    }
    model.setId(cursor.getIntOrDefault("id"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setSubType(cursor.getIntOrDefault("subType"));
    // Uses the same missing-or-NULL fallback to false as visibility.
    int index_enable = cursor.getColumnIndex("enable");
    if (index_enable != -1 && !cursor.isNull(index_enable)) {
      model.setEnable(cursor.getBoolean(index_enable));
    } else {
      model.setEnable(false);
    }
    model.setSource(cursor.getIntOrDefault("source"));
    model.setDeviceSwitchState(cursor.getLongOrDefault("deviceSwitchState"));
    model.setIntArg1(cursor.getIntOrDefault("intArg1"));
    model.setIntArg2(cursor.getIntOrDefault("intArg2"));
    model.setIntArg3(cursor.getIntOrDefault("intArg3"));
    model.setIntArg4(cursor.getIntOrDefault("intArg4"));
    model.setIntArg5(cursor.getIntOrDefault("intArg5"));
    model.setStringArg1(cursor.getStringOrDefault("stringArg1"));
    model.setStringArg2(cursor.getStringOrDefault("stringArg2"));
    model.setStringArg3(cursor.getStringOrDefault("stringArg3"));
    model.setDoubleArg1(cursor.getDoubleOrDefault("doubleArg1"));
    model.setDoubleArg2(cursor.getDoubleOrDefault("doubleArg2"));
    model.setDoubleArg3(cursor.getDoubleOrDefault("doubleArg3"));
  }

  @Override
  public final boolean exists(SubDeviceBean model, DatabaseWrapper databaseWrapper) {
    // Runs a count query filtered by the model's key and is true when a matching row is found. It
    // uses the same clause as getPrimaryConditionClause, so it depends only on the key.
    return SQLite.selectCountOf().from(SubDeviceBean.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SubDeviceBean model) {
    // Builds a new group on each call from the model's current key, so changing the key changes
    // which row is matched.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Placeholder order matches bindToInsertStatement with start 0.
    return "INSERT INTO `tb_sub_device`(`key`,`uid`,`code`,`parentCode`,`name`,`authMode`,`visibility`,`id`,`type`,`subType`,`enable`,`source`,`deviceSwitchState`,`intArg1`,`intArg2`,`intArg3`,`intArg4`,`intArg5`,`stringArg1`,`stringArg2`,`stringArg3`,`doubleArg1`,`doubleArg2`,`doubleArg3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 25 placeholders: 24 SET values followed by the key in the WHERE clause, all filled by
    // bindToUpdateStatement.
    return "UPDATE `tb_sub_device` SET `key`=?,`uid`=?,`code`=?,`parentCode`=?,`name`=?,`authMode`=?,`visibility`=?,`id`=?,`type`=?,`subType`=?,`enable`=?,`source`=?,`deviceSwitchState`=?,`intArg1`=?,`intArg2`=?,`intArg3`=?,`intArg4`=?,`intArg5`=?,`stringArg1`=?,`stringArg2`=?,`stringArg3`=?,`doubleArg1`=?,`doubleArg2`=?,`doubleArg3`=? WHERE `key`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_sub_device` WHERE `key`=?";
  }

  @Override
  public final SubDeviceBean newInstance() {
    // Provides an empty model for loadFromCursor to fill, so SubDeviceBean must keep a no-argument
    // constructor.
    return new SubDeviceBean();
  }
}
