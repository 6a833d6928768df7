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
 * Maps Device objects to rows of `tb_device_2`, which has 31 columns. The column order must match
 * across the query strings, the bind methods, loadFromCursor and ALL_COLUMN_PROPERTIES.
 */
public final class Device_Table extends g_2<Device> {
    /**
     * Each property name is the column name without backticks. getProperty returns these same
     * instances.
     */
    public static final b_2 key = new b_2(Device.class, "key");
    public static final b_2 deviceName = new b_2(Device.class, "deviceName");
    public static final b_2 cid = new b_2(Device.class, "cid");
    public static final b_2 authCode = new b_2(Device.class, "authCode");
    public static final b_2 unlockPassword = new b_2(Device.class, "unlockPassword");
    public static final b_2 permission = new b_2(Device.class, "permission");
    public static final b_2 defaultOutAuthCode = new b_2(Device.class, "defaultOutAuthCode");
    public static final b_2 transparentBasedata = new b_2(Device.class, "transparentBasedata");
    public static final b_2 deviceModel = new b_2(Device.class, "deviceModel");
    public static final b_2 alarmState = new b_2(Device.class, "alarmState");
    public static final b_2 detailPlus = new b_2(Device.class, "detailPlus");
    public static final b_2 channelsInfo = new b_2(Device.class, "channelsInfo");
    public static final b_2 deviceSwitchState = new b_2(Device.class, "deviceSwitchState");
    public static final b_2 deviceConfigState = new b_2(Device.class, "deviceConfigState");
    public static final b_2 devicePropertyStatus = new b_2(Device.class, "devicePropertyStatus");
    public static final b_2 screenInfo = new b_2(Device.class, "screenInfo");
    public static final b_2 screenPlaybackInfo = new b_2(Device.class, "screenPlaybackInfo");
    public static final b_2 accountId = new b_2(Device.class, "accountId");
    public static final b_2 memoName = new b_2(Device.class, "memoName");
    public static final b_2 weekdays = new b_2(Device.class, "weekdays");
    public static final b_2 periods = new b_2(Device.class, "periods");
    public static final b_2 addType = new b_2(Device.class, "addType");
    public static final b_2 userId = new b_2(Device.class, "userId");
    public static final b_2 deviceType = new b_2(Device.class, "deviceType");
    public static final b_2 deviceCategory = new b_2(Device.class, "deviceCategory");
    public static final b_2 attachmentShowInfo = new b_2(Device.class, "attachmentShowInfo");
    public static final b_2 cloudType = new b_2(Device.class, "cloudType");
    public static final b_2 showStatus = new b_2(Device.class, "showStatus");
    public static final b_2 licenseId = new b_2(Device.class, "licenseId");
    public static final b_2 deviceStatus = new b_2(Device.class, "deviceStatus");
    public static final b_2 entranceDeviceId = new b_2(Device.class, "entranceDeviceId");
    /**
     * Entries follow the column order of getCreationQuery, `key` first and `entranceDeviceId`
     * last.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = {Device_Table.key, Device_Table.deviceName, Device_Table.cid, Device_Table.authCode, Device_Table.unlockPassword, Device_Table.permission, Device_Table.defaultOutAuthCode, Device_Table.transparentBasedata, Device_Table.deviceModel, Device_Table.alarmState, Device_Table.detailPlus, Device_Table.channelsInfo, Device_Table.deviceSwitchState, Device_Table.deviceConfigState, Device_Table.devicePropertyStatus, Device_Table.screenInfo, Device_Table.screenPlaybackInfo, Device_Table.accountId, Device_Table.memoName, Device_Table.weekdays, Device_Table.periods, Device_Table.addType, Device_Table.userId, Device_Table.deviceType, Device_Table.deviceCategory, Device_Table.attachmentShowInfo, Device_Table.cloudType, Device_Table.showStatus, Device_Table.licenseId, Device_Table.deviceStatus, Device_Table.entranceDeviceId};

    public Device_Table(c definition) {
        super(definition);
    }

    @Override
    public final void bindToDeleteStatement(k2.g_2 statement, Device device) {
        // The delete query has a single placeholder, the key. A null key binds as NULL, and
        // `key`=NULL matches no row in SQLite, so nothing is deleted.
        statement.bindStringOrNull(1, device.getKey());
    }

    @Override
    public final void bindToInsertStatement(k2.g_2 statement, Device device, int offset) {
        // Positions are offset plus the column's place in getCompiledStatementQuery. With offset
        // 0, `key` is at 1 and `entranceDeviceId` at 31; with offset 10 they are at 11 and 41.
        // Adding or reordering a column means changing this method, the query,
        // bindToUpdateStatement, loadFromCursor and ALL_COLUMN_PROPERTIES together.
        statement.bindStringOrNull(offset + 1, device.getKey());
        statement.bindStringOrNull(offset + 2, device.getDeviceName());
        statement.bindStringOrNull(offset + 3, device.getCid());
        statement.bindStringOrNull(offset + 4, device.getAuthCode());
        statement.bindStringOrNull(offset + 5, device.getUnlockPassword());
        statement.bindStringOrNull(offset + 6, device.getPermission());
        statement.bindStringOrNull(offset + 7, device.getDefaultOutAuthCode());
        statement.bindStringOrNull(offset + 8, device.getTransparentBasedata());
        statement.bindLong(offset + 9, device.getDeviceModel());
        statement.bindLong(offset + 10, device.getAlarmState());
        statement.bindStringOrNull(offset + 11, device.getDetailPlus());
        statement.bindStringOrNull(offset + 12, device.getChannelsInfo());
        // deviceSwitchState, devicePropertyStatus and deviceCategory are the only numeric columns
        // bound with bindNumberOrNull. A null value is stored as SQL NULL and not as 0, and
        // loadFromCursor reads these three with a null second argument so the null comes back.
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
        // Keys carry backticks, matching the quoted identifiers used in the SQL strings. Nullable
        // values are put as they are, so a null getter result becomes an SQL NULL.
        contentValues.put("`key`", device.getKey());
        contentValues.put("`deviceName`", device.getDeviceName());
        contentValues.put("`cid`", device.getCid());
        contentValues.put("`authCode`", device.getAuthCode());
        contentValues.put("`unlockPassword`", device.getUnlockPassword());
        contentValues.put("`permission`", device.getPermission());
        contentValues.put("`defaultOutAuthCode`", device.getDefaultOutAuthCode());
        contentValues.put("`transparentBasedata`", device.getTransparentBasedata());
        // The wrapper type follows the getter, Integer for int columns and Long for long ones.
        // Both land in an INTEGER column.
        contentValues.put("`deviceModel`", Integer.valueOf(device.getDeviceModel()));
        contentValues.put("`alarmState`", Long.valueOf(device.getAlarmState()));
        contentValues.put("`detailPlus`", device.getDetailPlus());
        contentValues.put("`channelsInfo`", device.getChannelsInfo());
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
    public final void bindToUpdateStatement(k2.g_2 statement, Device device) {
        // The order here is the SET order of getUpdateStatementQuery: 31 column placeholders, then
        // the WHERE key at 32.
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
        // Position 32 is the WHERE placeholder, so the row is found by the key the object holds
        // now. Position 1 rewrites `key` with that same value, so this update can never move a row
        // to a new key.
        statement.bindStringOrNull(32, device.getKey());
    }

    @Override
    public final boolean exists(Device device, i_2 wrapper) {
        // Existence is decided by the key alone, through getPrimaryConditionClause, and not by the
        // other columns.
        return m_2.d().b(Device.class).s(getPrimaryConditionClause(device)).h(wrapper);
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // There are 31 placeholders, one per column in the listed order, and bindToInsertStatement
        // fills them from offset + 1.
        return "INSERT INTO `tb_device_2`(`key`,`deviceName`,`cid`,`authCode`,`unlockPassword`,`permission`,`defaultOutAuthCode`,`transparentBasedata`,`deviceModel`,`alarmState`,`detailPlus`,`channelsInfo`,`deviceSwitchState`,`deviceConfigState`,`devicePropertyStatus`,`screenInfo`,`screenPlaybackInfo`,`accountId`,`memoName`,`weekdays`,`periods`,`addType`,`userId`,`deviceType`,`deviceCategory`,`attachmentShowInfo`,`cloudType`,`showStatus`,`licenseId`,`deviceStatus`,`entranceDeviceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // `key` is the primary key but is not declared NOT NULL. SQLite allows NULL in a
        // non-INTEGER primary key, so rows with a null key can be inserted. IF NOT EXISTS leaves
        // an existing table untouched, so a changed column list here does not reach databases
        // already on disk.
        return "CREATE TABLE IF NOT EXISTS `tb_device_2`(`key` TEXT, `deviceName` TEXT, `cid` TEXT, `authCode` TEXT, `unlockPassword` TEXT, `permission` TEXT, `defaultOutAuthCode` TEXT, `transparentBasedata` TEXT, `deviceModel` INTEGER, `alarmState` INTEGER, `detailPlus` TEXT, `channelsInfo` TEXT, `deviceSwitchState` INTEGER, `deviceConfigState` INTEGER, `devicePropertyStatus` INTEGER, `screenInfo` TEXT, `screenPlaybackInfo` TEXT, `accountId` TEXT, `memoName` TEXT, `weekdays` TEXT, `periods` TEXT, `addType` INTEGER, `userId` TEXT, `deviceType` TEXT, `deviceCategory` INTEGER, `attachmentShowInfo` TEXT, `cloudType` INTEGER, `showStatus` INTEGER, `licenseId` TEXT, `deviceStatus` INTEGER, `entranceDeviceId` TEXT, PRIMARY KEY(`key`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_device_2` WHERE `key`=?";
    }

    @Override
    public final Class<Device> getModelClass() {
        return Device.class;
    }

    public final k_2 getPrimaryConditionClause(Device device) {
        // Only `key` goes into the condition. Delete, update and exists therefore all treat two
        // devices with equal keys as the same row.
        k_2 clause = k_2.r();
        clause.p(key.b(device.getKey()));
        return clause;
    }

    public final b_2 getProperty(String columnName) {
        // Column names are matched in their quoted form
        String quotedName = com.raizlabs.android.dbflow.sql.c.n(columnName);
        // Case order has no effect; any of the 31 quoted names returns its property.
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
                // A name that is not one of this table's 31 columns, after quoting, is rejected
                // here and not mapped to a default.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // Returned with backticks, as the table name appears in every query string here.
        return "`tb_device_2`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list uses the same order as the insert, and the extra WHERE placeholder makes 32
        // in total.
        return "UPDATE `tb_device_2` SET `key`=?,`deviceName`=?,`cid`=?,`authCode`=?,`unlockPassword`=?,`permission`=?,`defaultOutAuthCode`=?,`transparentBasedata`=?,`deviceModel`=?,`alarmState`=?,`detailPlus`=?,`channelsInfo`=?,`deviceSwitchState`=?,`deviceConfigState`=?,`devicePropertyStatus`=?,`screenInfo`=?,`screenPlaybackInfo`=?,`accountId`=?,`memoName`=?,`weekdays`=?,`periods`=?,`addType`=?,`userId`=?,`deviceType`=?,`deviceCategory`=?,`attachmentShowInfo`=?,`cloudType`=?,`showStatus`=?,`licenseId`=?,`deviceStatus`=?,`entranceDeviceId`=? WHERE `key`=?";
    }

    @Override
    public final void loadFromCursor(j_2 cursor, Device device) {
        device.setKey(cursor.R("key"));
        device.setDeviceName(cursor.R("deviceName"));
        device.setCid(cursor.R("cid"));
        device.setAuthCode(cursor.R("authCode"));
        device.setUnlockPassword(cursor.R("unlockPassword"));
        device.setPermission(cursor.R("permission"));
        device.setDefaultOutAuthCode(cursor.R("defaultOutAuthCode"));
        device.setTransparentBasedata(cursor.R("transparentBasedata"));
        device.setDeviceModel(cursor.q("deviceModel"));
        device.setAlarmState(cursor.J("alarmState"));
        device.setDetailPlus(cursor.R("detailPlus"));
        device.setChannelsInfo(cursor.R("channelsInfo"));
        // This read and the ones at 299 and 309 pass null as a fallback. They must stay paired
        // with the bindNumberOrNull columns, or a stored NULL stops round-tripping.
        device.setDeviceSwitchState(cursor.O("deviceSwitchState", null));
        device.setDeviceConfigState(cursor.J("deviceConfigState"));
        device.setDevicePropertyStatus(cursor.O("devicePropertyStatus", null));
        device.setScreenInfo(cursor.R("screenInfo"));
        device.setScreenPlaybackInfo(cursor.R("screenPlaybackInfo"));
        device.setAccountId(cursor.R("accountId"));
        device.setMemoName(cursor.R("memoName"));
        device.setWeekdays(cursor.R("weekdays"));
        device.setPeriods(cursor.R("periods"));
        device.setAddType(cursor.q("addType"));
        device.setUserId(cursor.R("userId"));
        device.setDeviceType(cursor.R("deviceType"));
        device.setDeviceCategory(cursor.t("deviceCategory", null));
        device.setAttachmentShowInfo(cursor.R("attachmentShowInfo"));
        device.setCloudType(cursor.q("cloudType"));
        device.setShowStatus(cursor.q("showStatus"));
        device.setLicenseId(cursor.R("licenseId"));
        device.setDeviceStatus(cursor.q("deviceStatus"));
        device.setEntranceDeviceId(cursor.R("entranceDeviceId"));
    }

    @Override
    public final Device newInstance() {
        return new Device();
    }
}
