/*
 * Wraps an Android Cursor so that each column is read by name and falls back to 0, null or a given
 * default when the column is absent or the current row holds NULL. from neither moves nor closes
 * the cursor, so the caller still positions it and closes it.
 */
package com.taltalia.publico.db;

import android.database.Cursor;

import com.taltalia.qvweb.publico.utils.EncryptUtil;

/**
 * Reads columns by name with a default for a missing column or a NULL value.
 */
public class FlowCursor {
    private final Cursor cursor;

    private FlowCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public static FlowCursor from(Cursor cursor) {
        return new FlowCursor(cursor);
    }

    /**
     * getColumnIndex gives -1 for an unknown column, and a NULL value is folded into the same -1,
     * so every getter takes its default in both cases.
     */
    private int index(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index >= 0 && !cursor.isNull(index) ? index : -1;
    }

    public long getLongOrDefault(String columnName) {
        int index = index(columnName);
        return index >= 0 ? cursor.getLong(index) : 0;
    }

    /**
     * Boxed variant, so a caller can pass null as the default and keep absent values apart from a
     * stored 0.
     */
    public Long getLongOrDefault(String columnName, Long defValue) {
        int index = index(columnName);
        return index >= 0 ? cursor.getLong(index) : defValue;
    }

    public int getIntOrDefault(String columnName) {
        int index = index(columnName);
        return index >= 0 ? cursor.getInt(index) : 0;
    }

    public String getStringOrDefault(String columnName) {
        int index = index(columnName);
        return index >= 0 ? cursor.getString(index) : null;
    }

    /**
     * For columns stored AES-encoded: the stored text is decoded.
     */
    public String getEncryptStringOrDefault(String columnName) {
        // A NULL or missing column returns null at once, so decodeWithAes is only ever handed a
        // stored string.
        String value = getStringOrDefault(columnName);
        return value == null ? null : EncryptUtil.decodeWithAes(value);
    }
}
