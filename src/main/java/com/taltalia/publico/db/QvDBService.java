package com.taltalia.publico.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean_Table;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;

/**
 * The SDK's own SQLite database: local and IP-added devices, and UST connection records. Opened on
 * first use with SDKVariates.applicationContext.
 */
public class QvDBService extends SQLiteOpenHelper {
    private static final String DB_NAME = "qv_sdk.db";
    private static final int DB_VERSION = 1;

    private static volatile QvDBService instance;

    private QvDBService(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static QvDBService getInstance() {
        if (instance == null) {
            synchronized (QvDBService.class) {
                if (instance == null) {
                    instance = new QvDBService(SDKVariates.applicationContext);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(QvDeviceBean_Table.TABLE_CREATE);
        db.execSQL(QvAppReportUstRecordBean_Table.TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both statements use IF NOT EXISTS, so existing tables and rows are kept.
        onCreate(db);
    }

    /**
     * Values are bound as parameters, never joined into the statement.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public void executeSQL(String sql, Object[] bindArgs) {
        getWritableDatabase().execSQL(sql, bindArgs);
    }
}
