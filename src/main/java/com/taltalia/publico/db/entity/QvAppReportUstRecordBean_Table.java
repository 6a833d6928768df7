/*
 * Static SQL helpers for the UST record table, all run through the QvDBService singleton. insert
 * writes one bean, query reads every row back into beans in id order, deleteByThirtyDayAgo removes
 * rows older than a cutoff and clearTableData empties the table. TABLE_CREATE is executed by
 * QvDBService.onCreate and again by onUpgrade. Placeholders are filled by position, so the column
 * list in TABLE_INSERT and the array built in insert must keep the same order.
 */
package com.taltalia.publico.db.entity;

import android.database.Cursor;

import com.taltalia.publico.db.FlowCursor;
import com.taltalia.publico.db.QvDBService;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL for tb_qv_app_report_ust_record, the UST connection records waiting to be reported. Values
 * are always bound as parameters.
 */
public class QvAppReportUstRecordBean_Table {
    public static final String TABLE_NAME = "tb_qv_app_report_ust_record";

    /**
     * AUTOINCREMENT makes SQLite hand out ever larger ids that are never reused, so ORDER BY id in
     * TABLE_SELECT_ALL returns rows in insertion order.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS" +
            " `" + TABLE_NAME + "`" +
            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
            " `oemId` TEXT," +
            " `appId` TEXT," +
            " `clientId` TEXT," +
            " `deviceCloudId` TEXT," +
            " `connectType` INTEGER," +
            " `portType` INTEGER," +
            " `appNetType` TEXT," +
            " `appPublicIp` TEXT," +
            " `devicePublicIp` TEXT," +
            " `deviceSdkVersion` TEXT," +
            " `penetrationTime` INTEGER," +
            " `deviceVersion` TEXT," +
            " `transRegion` INTEGER," +
            " `appVersion` TEXT," +
            " `appSdkVersion` TEXT," +
            " `netOperator` TEXT," +
            " `phoneModel` TEXT," +
            " `phoneSystemVersion` TEXT," +
            " `ustTime` INTEGER," +
            " `ustResult` INTEGER," +
            " `createTime` INTEGER)";

    /**
     * Lists the 21 data columns and leaves out id, so SQLite assigns it; adding a column means
     * changing this list, the placeholders, insert's array and loadFromCursor together.
     */
    public static final String TABLE_INSERT = "INSERT INTO" +
            " `" + TABLE_NAME + "`(" +
            "`oemId`," +
            "`appId`," +
            "`clientId`," +
            "`deviceCloudId`," +
            "`connectType`," +
            "`portType`," +
            "`appNetType`," +
            "`appPublicIp`," +
            "`devicePublicIp`," +
            "`deviceSdkVersion`," +
            "`penetrationTime`," +
            "`deviceVersion`," +
            "`transRegion`," +
            "`appVersion`," +
            "`appSdkVersion`," +
            "`netOperator`," +
            "`phoneModel`," +
            "`phoneSystemVersion`," +
            "`ustTime`," +
            "`ustResult`," +
            "`createTime`)" +
            " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public static final String TABLE_SELECT_ALL = "SELECT * FROM `" + TABLE_NAME + "` ORDER BY `id`";
    /**
     * Strict less-than: with a cutoff of 1000, a row with createTime 999 is deleted and one with
     * exactly 1000 is kept.
     */
    public static final String TABLE_DELETE_BEFORE = "DELETE FROM `" + TABLE_NAME + "` WHERE `createTime`<?";
    /**
     * No WHERE clause, so every row goes; SQLite does not reset the AUTOINCREMENT counter on a
     * DELETE, so later ids continue from the last one handed out.
     */
    public static final String TABLE_DELETE_ALL = "DELETE FROM `" + TABLE_NAME + "`";

    public static void insert(QvAppReportUstRecordBean item) {
        // Same order as the TABLE_INSERT column list; primitive fields are boxed, and null
        // transRegion or ustTime bind as SQL NULL.
        Object[] bindArgs = new Object[]{
                item.getOemId(),
                item.getAppId(),
                item.getClientId(),
                item.getDeviceCloudId(),
                item.getConnectType(),
                item.getPortType(),
                item.getAppNetType(),
                item.getAppPublicIp(),
                item.getDevicePublicIp(),
                item.getDeviceSdkVersion(),
                item.getPenetrationTime(),
                item.getDeviceVersion(),
                item.getTransRegion(),
                item.getAppVersion(),
                item.getAppSdkVersion(),
                item.getNetOperator(),
                item.getPhoneModel(),
                item.getPhoneSystemVersion(),
                item.getUstTime(),
                item.getUstResult(),
                item.getCreateTime()};
        // The first use opens the writable database, which runs onCreate and creates the table if
        // it is absent.
        QvDBService.getInstance().executeSQL(TABLE_INSERT, bindArgs);
    }

    /**
     * All stored records, oldest first.
     */
    public static List<QvAppReportUstRecordBean> query() {
        List<QvAppReportUstRecordBean> beans = new ArrayList<>();
        // try-with-resources closes the cursor even if loading a row throws; selectionArgs is null
        // because the statement has no placeholders.
        try (Cursor cursor = QvDBService.getInstance().query(TABLE_SELECT_ALL, null)) {
            // The cursor starts before the first row, so an empty table leaves the loop at once
            // and an empty list, not null, is returned.
            while (cursor.moveToNext()) {
                QvAppReportUstRecordBean item = new QvAppReportUstRecordBean();
                loadFromCursor(cursor, item);
                beans.add(item);
            }
        }
        return beans;
    }

    /**
     * Deletes the records written before endTime (milliseconds).
     */
    public static void deleteByThirtyDayAgo(long endTime) {
        // The caller picks the cutoff; thirty days before a current time in milliseconds is 30 ×
        // 24 × 60 × 60 × 1000 = 2,592,000,000 ms earlier.
        QvDBService.getInstance().executeSQL(TABLE_DELETE_BEFORE, new Object[]{endTime});
    }

    public static void clearTableData() {
        // An empty argument array, since TABLE_DELETE_ALL has no placeholders.
        QvDBService.getInstance().executeSQL(TABLE_DELETE_ALL, new Object[]{});
    }

    /**
     * Missing or NULL columns fall back to FlowCursor's defaults: 0 for int and long fields, null
     * for strings and for the boxed fields read with a null default.
     */
    private static void loadFromCursor(Cursor cursor, QvAppReportUstRecordBean item) {
        FlowCursor flowCursor = FlowCursor.from(cursor);
        // Null default, so an unreadable id stays null instead of becoming 0.
        item.setId(flowCursor.getLongOrDefault("id", null));
        item.setOemId(flowCursor.getStringOrDefault("oemId"));
        item.setAppId(flowCursor.getStringOrDefault("appId"));
        item.setClientId(flowCursor.getStringOrDefault("clientId"));
        item.setDeviceCloudId(flowCursor.getStringOrDefault("deviceCloudId"));
        item.setConnectType(flowCursor.getIntOrDefault("connectType"));
        item.setPortType(flowCursor.getIntOrDefault("portType"));
        item.setAppNetType(flowCursor.getStringOrDefault("appNetType"));
        item.setAppPublicIp(flowCursor.getStringOrDefault("appPublicIp"));
        item.setDevicePublicIp(flowCursor.getStringOrDefault("devicePublicIp"));
        item.setDeviceSdkVersion(flowCursor.getStringOrDefault("deviceSdkVersion"));
        item.setPenetrationTime(flowCursor.getLongOrDefault("penetrationTime"));
        item.setDeviceVersion(flowCursor.getStringOrDefault("deviceVersion"));
        // Read directly because FlowCursor has no boxed int getter; applies the same
        // missing-or-NULL test so that NULL comes back as null.
        int transRegionIndex = cursor.getColumnIndex("transRegion");
        item.setTransRegion(transRegionIndex >= 0 && !cursor.isNull(transRegionIndex) ? cursor.getInt(transRegionIndex) : null);
        item.setAppVersion(flowCursor.getStringOrDefault("appVersion"));
        item.setAppSdkVersion(flowCursor.getStringOrDefault("appSdkVersion"));
        item.setNetOperator(flowCursor.getStringOrDefault("netOperator"));
        item.setPhoneModel(flowCursor.getStringOrDefault("phoneModel"));
        item.setPhoneSystemVersion(flowCursor.getStringOrDefault("phoneSystemVersion"));
        item.setUstTime(flowCursor.getLongOrDefault("ustTime", null));
        item.setUstResult(flowCursor.getIntOrDefault("ustResult"));
        // A NULL createTime becomes 0, which is below any positive cutoff, so such a row goes on
        // the next deleteByThirtyDayAgo call.
        item.setCreateTime(flowCursor.getLongOrDefault("createTime"));
    }
}
