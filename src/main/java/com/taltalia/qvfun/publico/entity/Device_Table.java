/*
 * Maps Device objects to and from rows of the SQLite table `tb_device_2`, which has 31 columns
 * keyed by `key`, on top of DBFlow's ModelAdapter. Each SQL string here has a bind method that
 * fills its `?` placeholders by position. getCompiledStatementQuery pairs with
 * bindToInsertStatement, getUpdateStatementQuery with bindToUpdateStatement, and
 * getDeleteStatementQuery with bindToDeleteStatement. loadFromCursor does the reverse and reads a
 * row back into a Device by column name. Adding, removing or reordering a column means editing the
 * creation query, the insert and update queries, every bind method, ALL_COLUMN_PROPERTIES,
 * getProperty and loadFromCursor together, or values land in the wrong columns.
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

/**
 * Holds no per-instance state beyond what ModelAdapter keeps, so the Property constants and
 * ALL_COLUMN_PROPERTIES are shared by every instance.
 */
public final class Device_Table extends ModelAdapter<Device> {
    /**
     * The primary key column; it alone forms the WHERE clause of the delete, update and existence
     * queries.
     */
    public static final Property key = new Property(Device.class, "key");
    public static final Property deviceName = new Property(Device.class, "deviceName");
    public static final Property cid = new Property(Device.class, "cid");
    public static final Property authCode = new Property(Device.class, "authCode");
    public static final Property unlockPassword = new Property(Device.class, "unlockPassword");
    public static final Property permission = new Property(Device.class, "permission");
    public static final Property defaultOutAuthCode = new Property(Device.class, "defaultOutAuthCode");
    public static final Property transparentBasedata = new Property(Device.class, "transparentBasedata");
    public static final Property deviceModel = new Property(Device.class, "deviceModel");
    public static final Property alarmState = new Property(Device.class, "alarmState");
    public static final Property detailPlus = new Property(Device.class, "detailPlus");
    public static final Property channelsInfo = new Property(Device.class, "channelsInfo");
    public static final Property deviceSwitchState = new Property(Device.class, "deviceSwitchState");
    public static final Property deviceConfigState = new Property(Device.class, "deviceConfigState");
    public static final Property devicePropertyStatus = new Property(Device.class, "devicePropertyStatus");
    public static final Property screenInfo = new Property(Device.class, "screenInfo");
    public static final Property screenPlaybackInfo = new Property(Device.class, "screenPlaybackInfo");
    public static final Property accountId = new Property(Device.class, "accountId");
    public static final Property memoName = new Property(Device.class, "memoName");
    public static final Property weekdays = new Property(Device.class, "weekdays");
    public static final Property periods = new Property(Device.class, "periods");
    public static final Property addType = new Property(Device.class, "addType");
    public static final Property userId = new Property(Device.class, "userId");
    public static final Property deviceType = new Property(Device.class, "deviceType");
    public static final Property deviceCategory = new Property(Device.class, "deviceCategory");
    public static final Property attachmentShowInfo = new Property(Device.class, "attachmentShowInfo");
    public static final Property cloudType = new Property(Device.class, "cloudType");
    public static final Property showStatus = new Property(Device.class, "showStatus");
    public static final Property licenseId = new Property(Device.class, "licenseId");
    public static final Property deviceStatus = new Property(Device.class, "deviceStatus");
    public static final Property entranceDeviceId = new Property(Device.class, "entranceDeviceId");
    /**
     * Lists all 31 columns in the same order as the creation and insert queries, which is also the
     * bind order used by bindToInsertStatement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {Device_Table.key, Device_Table.deviceName, Device_Table.cid, Device_Table.authCode, Device_Table.unlockPassword, Device_Table.permission, Device_Table.defaultOutAuthCode, Device_Table.transparentBasedata, Device_Table.deviceModel, Device_Table.alarmState, Device_Table.detailPlus, Device_Table.channelsInfo, Device_Table.deviceSwitchState, Device_Table.deviceConfigState, Device_Table.devicePropertyStatus, Device_Table.screenInfo, Device_Table.screenPlaybackInfo, Device_Table.accountId, Device_Table.memoName, Device_Table.weekdays, Device_Table.periods, Device_Table.addType, Device_Table.userId, Device_Table.deviceType, Device_Table.deviceCategory, Device_Table.attachmentShowInfo, Device_Table.cloudType, Device_Table.showStatus, Device_Table.licenseId, Device_Table.deviceStatus, Device_Table.entranceDeviceId};

    /**
     * The database definition is passed straight to ModelAdapter, which ties this adapter to that
     * database.
     */
    public Device_Table(DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Device device) {
        // Fills the single placeholder of `DELETE ... WHERE key=?`. A null key binds SQL NULL, and
        // since `key`=NULL is never true in SQL, no row is deleted.
        statement.bindStringOrNull(1, device.getKey());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Device device, int offset) {
        // Placeholder indexes are 1-based and shifted by offset, so with offset 0 the key goes
        // into placeholder 1 of the compiled insert query. The order of these 31 binds must match
        // that query's column list exactly.
        statement.bindStringOrNull(offset + 1, device.getKey());
        statement.bindStringOrNull(offset + 2, device.getDeviceName());
        statement.bindStringOrNull(offset + 3, device.getCid());
        statement.bindStringOrNull(offset + 4, device.getAuthCode());
        statement.bindStringOrNull(offset + 5, device.getUnlockPassword());
        statement.bindStringOrNull(offset + 6, device.getPermission());
        statement.bindStringOrNull(offset + 7, device.getDefaultOutAuthCode());
        statement.bindStringOrNull(offset + 8, device.getTransparentBasedata());
        // Primitive fields go through bindLong and are never NULL, so a Device with an unset model
        // stores 0 rather than NULL.
        statement.bindLong(offset + 9, device.getDeviceModel());
        statement.bindLong(offset + 10, device.getAlarmState());
        statement.bindStringOrNull(offset + 11, device.getDetailPlus());
        statement.bindStringOrNull(offset + 12, device.getChannelsInfo());
        // Boxed, nullable fields (this one, devicePropertyStatus and deviceCategory) use
        // bindNumberOrNull, so a null value is stored as SQL NULL instead of failing or becoming
        // 0.
        statement.bindNumberOrNull(offset + 13, device.getDeviceSwitchState());
        statement.bindLong(offset + 14, device.getDeviceConfigState());
        statement.bindNumberOrNull(offset + 15, device.getDevicePropertyStatus());
        statement.bindStringOrNull(offset + 16, device.getScreenInfo());
        statement.bindStringOrNull(offset + 17, device.getScreenPlaybackInfo());
        statement.bindStringOrNull(offset + 18, device.getAccountId());
        statement.bindStringOrNull(offset + 19, device.getMemoName());
        statement.bindStringOrNull(offset + 20, device.getWeekdays());
        statement.bindStringOrNull(offset + 21, device.getPeriods());
        statement.bindLong(offset + 22, device.getAddType());
        statement.bindStringOrNull(offset + 23, device.getUserId());
        statement.bindStringOrNull(offset + 24, device.getDeviceType());
        statement.bindNumberOrNull(offset + 25, device.getDeviceCategory());
        statement.bindStringOrNull(offset + 26, device.getAttachmentShowInfo());
        statement.bindLong(offset + 27, device.getCloudType());
        statement.bindLong(offset + 28, device.getShowStatus());
        statement.bindStringOrNull(offset + 29, device.getLicenseId());
        statement.bindLong(offset + 30, device.getDeviceStatus());
        statement.bindStringOrNull(offset + 31, device.getEntranceDeviceId());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Device device) {
        // Keys carry the same backtick quoting as the column names in the SQL strings, and the
        // whole Device is copied column by column as an alternative to the bound statement.
        contentValues.put("`key`", device.getKey());
        contentValues.put("`deviceName`", device.getDeviceName());
        contentValues.put("`cid`", device.getCid());
        contentValues.put("`authCode`", device.getAuthCode());
        contentValues.put("`unlockPassword`", device.getUnlockPassword());
        contentValues.put("`permission`", device.getPermission());
        contentValues.put("`defaultOutAuthCode`", device.getDefaultOutAuthCode());
        contentValues.put("`transparentBasedata`", device.getTransparentBasedata());
        // Primitives are boxed to match their cursor getter type: deviceModel, addType, cloudType,
        // showStatus and deviceStatus as Integer, and alarmState and deviceConfigState as Long.
        contentValues.put("`deviceModel`", Integer.valueOf(device.getDeviceModel()));
        contentValues.put("`alarmState`", Long.valueOf(device.getAlarmState()));
        contentValues.put("`detailPlus`", device.getDetailPlus());
        contentValues.put("`channelsInfo`", device.getChannelsInfo());
        // Nullable boxed values are put as they are, so a null getter result leaves an explicit
        // NULL for this column.
        contentValues.put("`deviceSwitchState`", device.getDeviceSwitchState());
        contentValues.put("`deviceConfigState`", Long.valueOf(device.getDeviceConfigState()));
        contentValues.put("`devicePropertyStatus`", device.getDevicePropertyStatus());
        contentValues.put("`screenInfo`", device.getScreenInfo());
        contentValues.put("`screenPlaybackInfo`", device.getScreenPlaybackInfo());
        contentValues.put("`accountId`", device.getAccountId());
        contentValues.put("`memoName`", device.getMemoName());
        contentValues.put("`weekdays`", device.getWeekdays());
        contentValues.put("`periods`", device.getPeriods());
        contentValues.put("`addType`", Integer.valueOf(device.getAddType()));
        contentValues.put("`userId`", device.getUserId());
        contentValues.put("`deviceType`", device.getDeviceType());
        contentValues.put("`deviceCategory`", device.getDeviceCategory());
        contentValues.put("`attachmentShowInfo`", device.getAttachmentShowInfo());
        contentValues.put("`cloudType`", Integer.valueOf(device.getCloudType()));
        contentValues.put("`showStatus`", Integer.valueOf(device.getShowStatus()));
        contentValues.put("`licenseId`", device.getLicenseId());
        contentValues.put("`deviceStatus`", Integer.valueOf(device.getDeviceStatus()));
        contentValues.put("`entranceDeviceId`", device.getEntranceDeviceId());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Device device) {
        // Placeholders 1 to 31 follow the SET list of getUpdateStatementQuery in order, and
        // placeholder 32 is the WHERE key.
        statement.bindStringOrNull(1, device.getKey());
        statement.bindStringOrNull(2, device.getDeviceName());
        statement.bindStringOrNull(3, device.getCid());
        statement.bindStringOrNull(4, device.getAuthCode());
        statement.bindStringOrNull(5, device.getUnlockPassword());
        statement.bindStringOrNull(6, device.getPermission());
        statement.bindStringOrNull(7, device.getDefaultOutAuthCode());
        statement.bindStringOrNull(8, device.getTransparentBasedata());
        statement.bindLong(9, device.getDeviceModel());
        statement.bindLong(10, device.getAlarmState());
        statement.bindStringOrNull(11, device.getDetailPlus());
        statement.bindStringOrNull(12, device.getChannelsInfo());
        statement.bindNumberOrNull(13, device.getDeviceSwitchState());
        statement.bindLong(14, device.getDeviceConfigState());
        statement.bindNumberOrNull(15, device.getDevicePropertyStatus());
        statement.bindStringOrNull(16, device.getScreenInfo());
        statement.bindStringOrNull(17, device.getScreenPlaybackInfo());
        statement.bindStringOrNull(18, device.getAccountId());
        statement.bindStringOrNull(19, device.getMemoName());
        statement.bindStringOrNull(20, device.getWeekdays());
        statement.bindStringOrNull(21, device.getPeriods());
        statement.bindLong(22, device.getAddType());
        statement.bindStringOrNull(23, device.getUserId());
        statement.bindStringOrNull(24, device.getDeviceType());
        statement.bindNumberOrNull(25, device.getDeviceCategory());
        statement.bindStringOrNull(26, device.getAttachmentShowInfo());
        statement.bindLong(27, device.getCloudType());
        statement.bindLong(28, device.getShowStatus());
        statement.bindStringOrNull(29, device.getLicenseId());
        statement.bindLong(30, device.getDeviceStatus());
        statement.bindStringOrNull(31, device.getEntranceDeviceId());
        // The key is bound both as a SET value and as the WHERE value from the same getter. An
        // update therefore rewrites the key to itself and cannot move a row to a new key: for key
        // "a" it runs SET key='a' … WHERE key='a'.
        statement.bindStringOrNull(32, device.getKey());
    }

    @Override
    public final boolean exists(Device device, DatabaseWrapper wrapper) {
        // Runs a SELECT COUNT over `tb_device_2` restricted by the key clause and reports whether
        // a matching row exists. Only the key is compared, so a row with the same key but
        // different other fields still counts as existing.
        return SQLite.selectCountOf().from(Device.class).where(getPrimaryConditionClause(device)).hasData(wrapper);
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the column
     * list seen by every other caller.
     */
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has 31 placeholders in the same column order as bindToInsertStatement's offsets 1 to 31;
        // a count mismatch would leave placeholders unbound or fail at bind time.
        return "INSERT INTO `tb_device_2`(`key`,`deviceName`,`cid`,`authCode`,`unlockPassword`,`permission`,`defaultOutAuthCode`,`transparentBasedata`,`deviceModel`,`alarmState`,`detailPlus`,`channelsInfo`,`deviceSwitchState`,`deviceConfigState`,`devicePropertyStatus`,`screenInfo`,`screenPlaybackInfo`,`accountId`,`memoName`,`weekdays`,`periods`,`addType`,`userId`,`deviceType`,`deviceCategory`,`attachmentShowInfo`,`cloudType`,`showStatus`,`licenseId`,`deviceStatus`,`entranceDeviceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table already exists, so an existing table
        // keeps its old column set even if this string changes.
        return "CREATE TABLE IF NOT EXISTS `tb_device_2`(`key` TEXT, `deviceName` TEXT, `cid` TEXT, `authCode` TEXT, `unlockPassword` TEXT, `permission` TEXT, `defaultOutAuthCode` TEXT, `transparentBasedata` TEXT, `deviceModel` INTEGER, `alarmState` INTEGER, `detailPlus` TEXT, `channelsInfo` TEXT, `deviceSwitchState` INTEGER, `deviceConfigState` INTEGER, `devicePropertyStatus` INTEGER, `screenInfo` TEXT, `screenPlaybackInfo` TEXT, `accountId` TEXT, `memoName` TEXT, `weekdays` TEXT, `periods` TEXT, `addType` INTEGER, `userId` TEXT, `deviceType` TEXT, `deviceCategory` INTEGER, `attachmentShowInfo` TEXT, `cloudType` INTEGER, `showStatus` INTEGER, `licenseId` TEXT, `deviceStatus` INTEGER, `entranceDeviceId` TEXT, PRIMARY KEY(`key`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its single placeholder is filled by bindToDeleteStatement at index 1.
        return "DELETE FROM `tb_device_2` WHERE `key`=?";
    }

    @Override
    public final Class<Device> getModelClass() {
        return Device.class;
    }

    /**
     * Builds a clause with the single condition key = device key. Both exists and any lookup of
     * one Device by identity depend on it, so a composite key would need more `and` calls here.
     */
    public final OperatorGroup getPrimaryConditionClause(Device device) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(key.eq(device.getKey()));
        return clause;
    }

    public final Property getProperty(String columnName) {
        // Column names are matched in their quoted form
        String quotedName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        // The switch covers all 31 columns, and any other name, including a different letter case,
        // falls through to the exception below.
        switch (quotedName) {
            case "`licenseId`":
                return licenseId;
            case "`deviceName`":
                return deviceName;
            case "`deviceType`":
                return deviceType;
            case "`showStatus`":
                return showStatus;
            case "`devicePropertyStatus`":
                return devicePropertyStatus;
            case "`transparentBasedata`":
                return transparentBasedata;
            case "`unlockPassword`":
                return unlockPassword;
            case "`accountId`":
                return accountId;
            case "`screenPlaybackInfo`":
                return screenPlaybackInfo;
            case "`attachmentShowInfo`":
                return attachmentShowInfo;
            case "`deviceCategory`":
                return deviceCategory;
            case "`periods`":
                return periods;
            case "`defaultOutAuthCode`":
                return defaultOutAuthCode;
            case "`cloudType`":
                return cloudType;
            case "`screenInfo`":
                return screenInfo;
            case "`entranceDeviceId`":
                return entranceDeviceId;
            case "`alarmState`":
                return alarmState;
            case "`userId`":
                return userId;
            case "`authCode`":
                return authCode;
            case "`deviceStatus`":
                return deviceStatus;
            case "`memoName`":
                return memoName;
            case "`cid`":
                return cid;
            case "`key`":
                return key;
            case "`deviceConfigState`":
                return deviceConfigState;
            case "`weekdays`":
                return weekdays;
            case "`permission`":
                return permission;
            case "`deviceModel`":
                return deviceModel;
            case "`channelsInfo`":
                return channelsInfo;
            case "`addType`":
                return addType;
            case "`deviceSwitchState`":
                return deviceSwitchState;
            case "`detailPlus`":
                return detailPlus;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // Returned with backticks, the same form the SQL strings use for `tb_device_2`.
        return "`tb_device_2`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list has 31 placeholders and the WHERE adds a 32nd, matching the indexes bound
        // in bindToUpdateStatement.
        return "UPDATE `tb_device_2` SET `key`=?,`deviceName`=?,`cid`=?,`authCode`=?,`unlockPassword`=?,`permission`=?,`defaultOutAuthCode`=?,`transparentBasedata`=?,`deviceModel`=?,`alarmState`=?,`detailPlus`=?,`channelsInfo`=?,`deviceSwitchState`=?,`deviceConfigState`=?,`devicePropertyStatus`=?,`screenInfo`=?,`screenPlaybackInfo`=?,`accountId`=?,`memoName`=?,`weekdays`=?,`periods`=?,`addType`=?,`userId`=?,`deviceType`=?,`deviceCategory`=?,`attachmentShowInfo`=?,`cloudType`=?,`showStatus`=?,`licenseId`=?,`deviceStatus`=?,`entranceDeviceId`=? WHERE `key`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Device device) {
        // Columns are read by name, not by position, so the result does not depend on the column
        // order of the query that produced the cursor. A column that is missing from the cursor or
        // NULL gives null for strings.
        device.setKey(cursor.getStringOrDefault("key"));
        device.setDeviceName(cursor.getStringOrDefault("deviceName"));
        device.setCid(cursor.getStringOrDefault("cid"));
        device.setAuthCode(cursor.getStringOrDefault("authCode"));
        device.setUnlockPassword(cursor.getStringOrDefault("unlockPassword"));
        device.setPermission(cursor.getStringOrDefault("permission"));
        device.setDefaultOutAuthCode(cursor.getStringOrDefault("defaultOutAuthCode"));
        device.setTransparentBasedata(cursor.getStringOrDefault("transparentBasedata"));
        // Primitive fields read through the one-argument getters, so a NULL or absent column
        // becomes 0 rather than an error.
        device.setDeviceModel(cursor.getIntOrDefault("deviceModel"));
        device.setAlarmState(cursor.getLongOrDefault("alarmState"));
        device.setDetailPlus(cursor.getStringOrDefault("detailPlus"));
        device.setChannelsInfo(cursor.getStringOrDefault("channelsInfo"));
        // The explicit null default keeps a stored NULL as null in the boxed field instead of
        // turning it into 0, so null written by bindNumberOrNull reads back as null.
        device.setDeviceSwitchState(cursor.getLongOrDefault("deviceSwitchState", null));
        device.setDeviceConfigState(cursor.getLongOrDefault("deviceConfigState"));
        device.setDevicePropertyStatus(cursor.getLongOrDefault("devicePropertyStatus", null));
        device.setScreenInfo(cursor.getStringOrDefault("screenInfo"));
        device.setScreenPlaybackInfo(cursor.getStringOrDefault("screenPlaybackInfo"));
        device.setAccountId(cursor.getStringOrDefault("accountId"));
        device.setMemoName(cursor.getStringOrDefault("memoName"));
        device.setWeekdays(cursor.getStringOrDefault("weekdays"));
        device.setPeriods(cursor.getStringOrDefault("periods"));
        device.setAddType(cursor.getIntOrDefault("addType"));
        device.setUserId(cursor.getStringOrDefault("userId"));
        device.setDeviceType(cursor.getStringOrDefault("deviceType"));
        // deviceCategory is read as a nullable Integer, matching the boxed value that
        // bindToInsertStatement writes with bindNumberOrNull.
        device.setDeviceCategory(cursor.getIntOrDefault("deviceCategory", null));
        device.setAttachmentShowInfo(cursor.getStringOrDefault("attachmentShowInfo"));
        device.setCloudType(cursor.getIntOrDefault("cloudType"));
        device.setShowStatus(cursor.getIntOrDefault("showStatus"));
        device.setLicenseId(cursor.getStringOrDefault("licenseId"));
        device.setDeviceStatus(cursor.getIntOrDefault("deviceStatus"));
        device.setEntranceDeviceId(cursor.getStringOrDefault("entranceDeviceId"));
    }

    @Override
    public final Device newInstance() {
        // Gives an empty Device for each row, which loadFromCursor then fills; every field
        // loadFromCursor does not set keeps whatever the no-argument constructor leaves.
        return new Device();
    }
}
