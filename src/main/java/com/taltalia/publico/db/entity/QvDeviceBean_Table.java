/*
 * Maps device records to and from the SQLite table tb_qv_device using hand-written SQL strings.
 * Reads go through QvDBService.getInstance().query, and each full-row read passes its Cursor
 * through startQuery or startQueryList into loadFromCursor, which fills a QvDeviceBean column by
 * column. Writes go through the QvDBService passed in, calling executeSQL with positional bind
 * arrays. The uid, name, password, dataEncodeKey and passwordExpired values pass through
 * EncryptUtil.encodeWithAes on write and are read back with getEncryptStringOrDefault, so any
 * lookup by uid must encode its argument the same way to match. The update helpers near the end
 * follow a load, modify, update() pattern on a bean found through query(QvDevice).
 */
package com.taltalia.publico.db.entity;

import android.database.Cursor;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.db.FlowCursor;
import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.EncryptUtil;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceBean_Table {
    public static final String TABLE_NAME = "tb_qv_device";

    /**
     * The schema is created only if the table is absent, so adding a column here does not alter an
     * existing database; SQLite assigns id through AUTOINCREMENT.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS" +
            " `" + TABLE_NAME + "`" +
            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
            " `uid` TEXT," +
            " `name` TEXT," +
            " `userName` TEXT," +
            " `password` TEXT," +
            " `streamPort` INTEGER," +
            " `cgiPort` INTEGER," +
            " `dataEncodeKey` TEXT," +
            " `passwordExpired` TEXT," +
            " `abilityInfo` TEXT," +
            " `authCode` TEXT," +
            " `channelNum` INTEGER," +
            " `protocolType` INTEGER," +
            " `deviceModel` INTEGER," +
            " `model` TEXT," +
            " `deviceCategory` INTEGER," +
            " `cloudType` INTEGER," +
            " `addType` INTEGER," +
            " `deviceConfigState` INTEGER," + //设备配置状态
            " `devicePropertyStatus` INTEGER," + //设备属性状态
            " `intValue1` INTEGER," + // 其他数字预留1
            " `intValue2` INTEGER," + // 其他数字预留2
            " `intValue3` INTEGER," + // 其他数字预留3
            " `intValue4` INTEGER," + // 其他数字预留4
            " `intValue5` INTEGER," + // 其他数字预留5
            " `stringValue1` TEXT," + // 其他字符串预留字段保存设备UID支持分享的信息
            " `stringValue2` TEXT," + // 其他字符串预留字段保存设备IpAdd的ID
            " `stringValue3` TEXT," + // 其他字符串预留字段
            " `stringValue4` TEXT," + // 其他字符串预留字段
            " `stringValue5` TEXT" + // 其他字符串预留字段
            ")";

    /**
     * Lists all 30 columns with 30 placeholders; the bind arrays in insert must follow exactly
     * this column order, since values are matched by position only.
     */
    public static final String TABLE_INSERT = "INSERT INTO" +
            " `" + TABLE_NAME + "`" +
            "(`id`," +
            "`uid`," +
            "`name`," +
            "`userName`," +
            "`password`," +
            "`streamPort`," +
            "`cgiPort`," +
            "`dataEncodeKey`," +
            "`passwordExpired`," +
            "`abilityInfo`," +
            "`authCode`," +
            "`channelNum`," +
            "`protocolType`," +
            "`deviceModel`," +
            "`model`," +
            "`deviceCategory`," +
            "`cloudType`," +
            "`addType`," +
            "`deviceConfigState`," +
            "`devicePropertyStatus`," +
            "`intValue1`," +
            "`intValue2`," +
            "`intValue3`," +
            "`intValue4`," +
            "`intValue5`," +
            "`stringValue1`," +
            "`stringValue2`," +
            "`stringValue3`," +
            "`stringValue4`," +
            "`stringValue5`)" +
            " VALUES" +
            " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


    /**
     * Sets all 30 columns, including id, and then matches on id, giving 31 placeholders; update
     * therefore binds getId() both first and last.
     */
    public static final String TABLE_UPDATE = "UPDATE" +
            " `" + TABLE_NAME + "`" +
            " SET" +
            " `id`=?," +
            "`uid`=?," +
            "`name`=?," +
            "`userName`=?," +
            "`password`=?," +
            "`streamPort`=?," +
            "`cgiPort`=?," +
            "`dataEncodeKey`=?," +
            "`passwordExpired`=?," +
            "`abilityInfo`=?," +
            "`authCode`=?," +
            "`channelNum`=?," +
            "`protocolType`=?," +
            "`deviceModel`=?," +
            "`model`=?," +
            "`deviceCategory`=?," +
            "`cloudType`=?," +
            "`addType`=?," +
            "`deviceConfigState`=?," +
            "`devicePropertyStatus`=?," +
            "`intValue1`=?," +
            "`intValue2`=?," +
            "`intValue3`=?," +
            "`intValue4`=?," +
            "`intValue5`=?," +
            "`stringValue1`=?," +
            "`stringValue2`=?," +
            "`stringValue3`=?," +
            "`stringValue4`=?," +
            "`stringValue5`=?" +
            " WHERE `id`=?";

    /**
     * Removes one row by its primary key; the value bound is the bean's id.
     */
    public static final String TABLE_DELETE = "DELETE FROM" +
            " `" + TABLE_NAME + "`" +
            " WHERE `id`=?";

    /**
     * These lookups take addType, cloudType and uid as bound string arguments; any uid passed in
     * must already be encoded as it is stored.
     */
    public static final String TABLE_SELECT_LIST = "SELECT * FROM '" + TABLE_NAME + "' WHERE addType=?";
    public static final String TABLE_SELECT_LIST_CLOUD = "SELECT * FROM '" + TABLE_NAME + "' WHERE addType=? AND cloudType=?";
    /**
     * Matches rows of one addType whose cloudType equals either of two given values.
     */
    public static final String TABLE_SELECT_LIST_CLOUD2 = "SELECT * FROM '" + TABLE_NAME + "' WHERE addType=? AND (cloudType=? OR cloudType=?)";
    /**
     * Filters on uid plus addType, and the schema has no unique constraint, so the same uid can
     * exist under several addType values and each is looked up separately.
     */
    public static final String TABLE_SELECT_FORM_UID = "SELECT * FROM '" + TABLE_NAME + "' WHERE uid=? AND addType=?";
    public static final String TABLE_SELECT_LIST_CID = "SELECT * FROM '" + TABLE_NAME + "' WHERE uid=?";
    public static final String TABLE_DELETE_2 = "DELETE FROM `" + TABLE_NAME + "` WHERE `id`=?";

    /**
     * Reads every remaining row into a new bean and returns an empty list when the cursor has no
     * rows; the finally block closes the cursor even if loading a row throws.
     */
    private static List<QvDeviceBean> startQueryList(Cursor cursor) {
        List<QvDeviceBean> beans = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                QvDeviceBean record = new QvDeviceBean();
                FlowCursor flowCursor = FlowCursor.from(cursor);
                QvDeviceBean_Table.loadFromCursor(flowCursor, record);
                beans.add(record);
            }
        } finally {
            cursor.close();
        }
        return beans;
    }

    /**
     * Reads only the first row and returns null if the query matched nothing; further matching
     * rows are ignored, and the cursor is closed on every path.
     */
    private static QvDeviceBean startQuery(Cursor cursor) {
        try {
            if (cursor.moveToNext()) {
                QvDeviceBean record = new QvDeviceBean();
                FlowCursor flowCursor = FlowCursor.from(cursor);
                QvDeviceBean_Table.loadFromCursor(flowCursor, record);
                return record;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Columns are read by name, so their order here need not match the table; the five columns
     * encoded on write are read with getEncryptStringOrDefault, the rest with plain getters, and
     * this pairing must stay in step with insert and update.
     */
    private static void loadFromCursor(FlowCursor cursor, QvDeviceBean item) {
        // id is the only column read with an explicit fallback, passed as null.
        item.setId(cursor.getLongOrDefault("id", null));
        item.setUid(cursor.getEncryptStringOrDefault("uid"));
        item.setName(cursor.getEncryptStringOrDefault("name"));
        item.setUserName(cursor.getStringOrDefault("userName"));
        item.setPassword(cursor.getEncryptStringOrDefault("password"));
        item.setStreamPort(cursor.getIntOrDefault("streamPort"));
        item.setCgiPort(cursor.getIntOrDefault("cgiPort"));
        item.setDataEncodeKey(cursor.getEncryptStringOrDefault("dataEncodeKey"));
        item.setPasswordExpired(cursor.getEncryptStringOrDefault("passwordExpired"));
        item.setAbilityInfo(cursor.getStringOrDefault("abilityInfo"));
        item.setAuthCode(cursor.getStringOrDefault("authCode"));
        item.setChannelNum(cursor.getIntOrDefault("channelNum"));
        item.setProtocolType(cursor.getIntOrDefault("protocolType"));
        item.setDeviceModel(cursor.getIntOrDefault("deviceModel"));
        item.setModel(cursor.getStringOrDefault("model"));
        item.setDeviceCategory(cursor.getIntOrDefault("deviceCategory"));
        item.setCloudType(cursor.getIntOrDefault("cloudType"));
        item.setAddType(cursor.getIntOrDefault("addType"));
        // These two are read as long although the schema says INTEGER; SQLite INTEGER holds 64-bit
        // values, so long fits.
        item.setDeviceConfigState(cursor.getLongOrDefault("deviceConfigState"));
        item.setDevicePropertyStatus(cursor.getLongOrDefault("devicePropertyStatus"));
        item.setIntValue1(cursor.getIntOrDefault("intValue1"));
        item.setIntValue2(cursor.getIntOrDefault("intValue2"));
        item.setIntValue3(cursor.getIntOrDefault("intValue3"));
        item.setIntValue4(cursor.getIntOrDefault("intValue4"));
        item.setIntValue5(cursor.getIntOrDefault("intValue5"));
        item.setStringValue1(cursor.getStringOrDefault("stringValue1"));
        item.setStringValue2(cursor.getStringOrDefault("stringValue2"));
        item.setStringValue3(cursor.getStringOrDefault("stringValue3"));
        item.setStringValue4(cursor.getStringOrDefault("stringValue4"));
        item.setStringValue5(cursor.getStringOrDefault("stringValue5"));
    }


    /**
     * Encodes uid before binding because stored uids are encoded; addType is bound as its decimal
     * string, e.g. 5 becomes "5".
     */
    public static QvDeviceBean query(String uid, int addType) {
        Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_FORM_UID, new String[]{EncryptUtil.encodeWithAes(uid), String.valueOf(addType)});
        return startQuery(cursor);
    }

    // addType: 5 本地模式, 1 免登录模式, 0 普通模式
    public static QvDeviceBean query(QvDevice cxDevice) {
        // Returns null for a null device without querying; otherwise picks addType from the device
        // and SDK mode, e.g. a device not in local mode while the SDK is in no-login mode is
        // looked up as query(umid, 1).
        return cxDevice == null ?
                null :
                query(cxDevice.getUmid(), cxDevice.isLocalMode() ? 5 :
                        SDKConfig.isNoLoginMode() ? 1 :
                                0
                );
    }

    // 因为存储的时候对uid加密了，所以查询的时候也要加密
    public static String getIpAddUid(String ipID) {
        // Defaults to the four-letter text "null", not a null reference, so callers get that text
        // when no row matches or the column read fails.
        String cid = "null";
        // Filters on uid without addType, so when the same uid exists under several addType values
        // only the first returned row's stringValue2 is used.
        Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_LIST_CID, new String[]{EncryptUtil.encodeWithAes(ipID)});
        if (cursor.moveToNext()) {
            try {
                // A failure to find the column is logged and swallowed, leaving the default in
                // cid.
                int columnIndex = cursor.getColumnIndexOrThrow("stringValue2");
                cid = cursor.getString(columnIndex);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        cursor.close();
        return cid;
    }

    // 因为存储的时候对uid加密了，所以查询的时候也要加密
    public static String getUid(String addId) {
        // Same lookup as getIpAddUid, but returns stringValue1 of the first row with that uid,
        // again defaulting to the text "null".
        String cid = "null";
        Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_LIST_CID, new String[]{EncryptUtil.encodeWithAes(addId)});
        if (cursor.moveToNext()) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow("stringValue1");
                cid = cursor.getString(columnIndex);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        cursor.close();
        return cid;
    }

    /**
     * Returns every row of one addType, fully loaded, or an empty list when none match.
     */
    public static List<QvDeviceBean> queryList(int addType) {
        Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_LIST, new String[]{String.valueOf(addType)});
        return startQueryList(cursor);
    }

    /**
     * Narrows the addType list to a single cloudType.
     */
    public static List<QvDeviceBean> queryList(int addType, int cloudType) {
        Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_LIST_CLOUD, new String[]{String.valueOf(addType), String.valueOf(cloudType)});
        return startQueryList(cursor);
    }

    /**
     * Narrows the addType list to rows matching either of two cloudType values.
     */
    public static List<QvDeviceBean> queryList(int addType, int cloudType, int cloudType2) {
        Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_LIST_CLOUD2, new String[]{String.valueOf(addType), String.valueOf(cloudType), String.valueOf(cloudType2)});
        return startQueryList(cursor);
    }

    /**
     * id is bound as null so SQLite assigns a new one; the bean passed in is not given that id.
     * With no unique constraint, calling this twice for the same device adds two rows.
     */
    public static void insert(QvDBService service, QvDeviceBean item) {
        // Element order must match the TABLE_INSERT column list; the five encoded fields are the
        // ones loadFromCursor decodes.
        Object[] bindArgsObjects = new Object[]{
                null,
                EncryptUtil.encodeWithAes(item.getUid()),
                EncryptUtil.encodeWithAes(item.getName()),
                item.getUserName(),
                EncryptUtil.encodeWithAes(item.getPassword()),
                item.getStreamPort(),
                item.getCgiPort(),
                EncryptUtil.encodeWithAes(item.getDataEncodeKey()),
                EncryptUtil.encodeWithAes(item.getPasswordExpired()),
                item.getAbilityInfo(),
                item.getAuthCode(),
                item.getChannelNum(),
                item.getProtocolType(),
                item.getDeviceModel(),
                item.getModel(),
                item.getDeviceCategory(),
                item.getCloudType(),
                item.getAddType(),
                item.getDeviceConfigState(),
                item.getDevicePropertyStatus(),
                item.getIntValue1(),
                item.getIntValue2(),
                item.getIntValue3(),
                item.getIntValue4(),
                item.getIntValue5(),
                item.getStringValue1(),
                item.getStringValue2(),
                item.getStringValue3(),
                item.getStringValue4(),
                item.getStringValue5()};

        service.executeSQL(TABLE_INSERT, bindArgsObjects);
    }

    /**
     * Overwrites every column of the row whose id equals item.getId(); if no row has that id, or
     * the id is null, no row changes, because id = NULL never matches in SQL.
     */
    public static void update(QvDBService service, QvDeviceBean item) {

        // Same order as TABLE_UPDATE's SET list, with the id repeated at the end for the WHERE
        // clause.
        Object[] bindArgsObjects = new Object[]{
                item.getId(),
                EncryptUtil.encodeWithAes(item.getUid()),
                EncryptUtil.encodeWithAes(item.getName()),
                item.getUserName(),
                EncryptUtil.encodeWithAes(item.getPassword()),
                item.getStreamPort(),
                item.getCgiPort(),
                EncryptUtil.encodeWithAes(item.getDataEncodeKey()),
                EncryptUtil.encodeWithAes(item.getPasswordExpired()),
                item.getAbilityInfo(),
                item.getAuthCode(),
                item.getChannelNum(),
                item.getProtocolType(),
                item.getDeviceModel(),
                item.getModel(),
                item.getDeviceCategory(),
                item.getCloudType(),
                item.getAddType(),
                item.getDeviceConfigState(),
                item.getDevicePropertyStatus(),
                item.getIntValue1(),
                item.getIntValue2(),
                item.getIntValue3(),
                item.getIntValue4(),
                item.getIntValue5(),
                item.getStringValue1(),
                item.getStringValue2(),
                item.getStringValue3(),
                item.getStringValue4(),
                item.getStringValue5(),
                item.getId()};
        // Runs on the service passed in, not on QvDBService.getInstance().
        service.executeSQL(TABLE_UPDATE, bindArgsObjects);
    }

    /**
     * Finds the row through query(QvDevice), so the device's mode at call time decides which
     * addType row is removed; logs and returns false when no row matches.
     */
    public static boolean delete(QvDevice cxLocalDevice) {
        QvDeviceBean cxDeviceDs = QvDeviceBean_Table.query(cxLocalDevice);
        if (cxDeviceDs == null) {
            LogUtil.i("not found device " + cxLocalDevice.getUmid() + " in db");
            return false;
        }

        // The row removal itself is done by the bean's own delete().
        cxDeviceDs.delete();
        return true;
    }

    /**
     * Deletes by item.getId() only; the bean's other fields are not used.
     */
    public static void delete(QvDBService service, QvDeviceBean item) {
        service.executeSQL(TABLE_DELETE, new Object[]{item.getId()});

    }

    /**
     * Returns the id of the first row matching the encoded uid and addType, or null when no row
     * matches or reading the id column fails.
     */
    public static Long isExist(String uid, int addType) {
        Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_FORM_UID, new String[]{EncryptUtil.encodeWithAes(uid), String.valueOf(addType)});
        if (cursor.moveToNext()) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow("id");
                return cursor.getLong(columnIndex);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            } finally {
                cursor.close();
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Loads the stored row, replaces abilityInfo and writes back the whole row through update();
     * does nothing if no row matches.
     */
    public static void updateDeviceAbilityInfo(QvDevice cxDevice, String abilityInfo) {
        QvDeviceBean cxDeviceDs = QvDeviceBean_Table.query(cxDevice);
        if (cxDeviceDs != null) {
            cxDeviceDs.setAbilityInfo(abilityInfo);
            cxDeviceDs.update();
        }
    }

    /**
     * The listener must change the bean it is given before onQuery returns, because update() runs
     * right after it; the listener is not called when no row matches.
     */
    public static void updateDeviceBeanInfo(QvDevice cxDevice, OnModifyListener modifyListener) {
        QvDeviceBean cxDeviceDs = QvDeviceBean_Table.query(cxDevice);
        if (cxDeviceDs != null) {
            modifyListener.onQuery(cxDeviceDs);
            cxDeviceDs.update();
        }
    }

    /**
     * Stores isSupport in stringValue1, the column getUid reads back.
     */
    public static void updateDeviceIsSupport(QvDevice cxDevice, String isSupport) {
        QvDeviceBean cxDeviceDs = QvDeviceBean_Table.query(cxDevice);
        if (cxDeviceDs != null) {
            cxDeviceDs.setStringValue1(isSupport);
            cxDeviceDs.update();
        }
    }

    /**
     * Stores addId in stringValue2, the column getIpAddUid reads back.
     */
    public static void updateIpAddId(QvDevice cxDevice, String addId) {
        QvDeviceBean cxDeviceDs = QvDeviceBean_Table.query(cxDevice);
        if (cxDeviceDs != null) {
            cxDeviceDs.setStringValue2(addId);
            cxDeviceDs.update();
        }
    }

    /**
     * Callback for updateDeviceBeanInfo; it receives the loaded bean before that bean is saved.
     */
    public interface OnModifyListener {
        void onQuery(QvDeviceBean deviceDS);
    }
}
