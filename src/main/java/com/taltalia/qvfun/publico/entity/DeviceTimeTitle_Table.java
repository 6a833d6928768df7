/*
 * Maps DeviceTimeTitle objects to and from a SQLite table for the DBFlow library, where each row
 * is identified by the pair of cid and stream. The static column properties feed getProperty, the
 * key clause and the all-columns array. The SQL strings and the bind methods share one fixed
 * column order, so each statement's placeholder positions must match the indices its bind method
 * writes. Loading copies cursor columns into a model by name, while exists, delete and the
 * update's WHERE part look at only the two key columns.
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

public final class DeviceTimeTitle_Table extends ModelAdapter<DeviceTimeTitle> {
    public static final Property cid = new Property(DeviceTimeTitle.class, "cid");

    public static final Property stream = new Property(DeviceTimeTitle.class, "stream");

    public static final Property videoWidth = new Property(DeviceTimeTitle.class, "videoWidth");

    public static final Property videoHeight = new Property(DeviceTimeTitle.class, "videoHeight");

    public static final Property titleWidth = new Property(DeviceTimeTitle.class, "titleWidth");

    public static final Property titleHeight = new Property(DeviceTimeTitle.class, "titleHeight");

    public static final Property locationX = new Property(DeviceTimeTitle.class, "locationX");

    public static final Property locationY = new Property(DeviceTimeTitle.class, "locationY");

    /**
     * Kept in the same order as the column list of the INSERT and CREATE statements below.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cid, stream, videoWidth, videoHeight, titleWidth, titleHeight, locationX, locationY};

    public DeviceTimeTitle_Table(DatabaseDefinition holder) {
        super(holder);
    }

    public final Class<DeviceTimeTitle> getModelClass() {
        return DeviceTimeTitle.class;
    }

    public final DeviceTimeTitle newInstance() {
        return new DeviceTimeTitle();
    }

    public final String getCompiledStatementQuery() {
        // The eight placeholders are filled by bindToInsertStatement at positions i+1 through i+8,
        // so adding a column means changing both places together.
        return "INSERT INTO `DeviceTimeTitle`(`cid`,`stream`,`videoWidth`,`videoHeight`,`titleWidth`,`titleHeight`,`locationX`,`locationY`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        // The key spans two columns, so rows with the same cid and a different stream can coexist,
        // but a second row with an equal pair breaks the key.
        return "CREATE TABLE IF NOT EXISTS `DeviceTimeTitle`(`cid` TEXT, `stream` INTEGER, `videoWidth` INTEGER, `videoHeight` INTEGER, `titleWidth` INTEGER, `titleHeight` INTEGER, `locationX` INTEGER, `locationY` INTEGER, PRIMARY KEY(`cid`, `stream`))";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DeviceTimeTitle` WHERE `cid`=? AND `stream`=?";
    }

    public final String getTableName() {
        return "`DeviceTimeTitle`";
    }

    public final String getUpdateStatementQuery() {
        // The first eight placeholders take the new values and the last two select the row. Both
        // come from the same object, so this updates only the row already stored under the
        // object's current cid and stream.
        return "UPDATE `DeviceTimeTitle` SET `cid`=?,`stream`=?,`videoWidth`=?,`videoHeight`=?,`titleWidth`=?,`titleHeight`=?,`locationX`=?,`locationY`=? WHERE `cid`=? AND `stream`=?";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Property getProperty(String columnName) {
        // normalize to the quoted column form before matching
        String quotedName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        // For example, a caller passing stream is quoted to `stream` and returns the stream
        // property. A name that is not one of the eight columns falls to the default branch and
        // throws.
        switch (quotedName) {
            case "`stream`":
                return stream;
            case "`videoHeight`":
                return videoHeight;
            case "`titleHeight`":
                return titleHeight;
            case "`cid`":
                return cid;
            case "`titleWidth`":
                return titleWidth;
            case "`videoWidth`":
                return videoWidth;
            case "`locationX`":
                return locationX;
            case "`locationY`":
                return locationY;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Columns are read by name, so cursor column order does not matter. The OrDefault reads give
     * the library default rather than failing when a column is absent or null.
     */
    public final void loadFromCursor(FlowCursor cursor, DeviceTimeTitle deviceTimeTitle) {
        deviceTimeTitle.setCid(cursor.getStringOrDefault("cid"));
        deviceTimeTitle.setStream(cursor.getIntOrDefault("stream"));
        deviceTimeTitle.setVideoWidth(cursor.getIntOrDefault("videoWidth"));
        deviceTimeTitle.setVideoHeight(cursor.getIntOrDefault("videoHeight"));
        deviceTimeTitle.setTitleWidth(cursor.getIntOrDefault("titleWidth"));
        deviceTimeTitle.setTitleHeight(cursor.getIntOrDefault("titleHeight"));
        deviceTimeTitle.setLocationX(cursor.getIntOrDefault("locationX"));
        deviceTimeTitle.setLocationY(cursor.getIntOrDefault("locationY"));
    }

    /**
     * The offset i shifts every position. With i = 0, cid goes to placeholder 1 and locationY to
     * placeholder 8, matching the INSERT column list. A null cid is bound as SQL NULL rather than
     * throwing.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DeviceTimeTitle deviceTimeTitle, int i) {
        statement.bindStringOrNull(i + 1, deviceTimeTitle.getCid());
        statement.bindLong(i + 2, deviceTimeTitle.getStream());
        statement.bindLong(i + 3, deviceTimeTitle.getVideoWidth());
        statement.bindLong(i + 4, deviceTimeTitle.getVideoHeight());
        statement.bindLong(i + 5, deviceTimeTitle.getTitleWidth());
        statement.bindLong(i + 6, deviceTimeTitle.getTitleHeight());
        statement.bindLong(i + 7, deviceTimeTitle.getLocationX());
        statement.bindLong(i + 8, deviceTimeTitle.getLocationY());
    }

    /**
     * Keys use the same backtick-quoted names that getProperty matches. The int fields are boxed
     * because ContentValues stores objects.
     */
    public final void bindToInsertValues(ContentValues contentValues, DeviceTimeTitle deviceTimeTitle) {
        contentValues.put("`cid`", deviceTimeTitle.getCid());
        contentValues.put("`stream`", Integer.valueOf(deviceTimeTitle.getStream()));
        contentValues.put("`videoWidth`", Integer.valueOf(deviceTimeTitle.getVideoWidth()));
        contentValues.put("`videoHeight`", Integer.valueOf(deviceTimeTitle.getVideoHeight()));
        contentValues.put("`titleWidth`", Integer.valueOf(deviceTimeTitle.getTitleWidth()));
        contentValues.put("`titleHeight`", Integer.valueOf(deviceTimeTitle.getTitleHeight()));
        contentValues.put("`locationX`", Integer.valueOf(deviceTimeTitle.getLocationX()));
        contentValues.put("`locationY`", Integer.valueOf(deviceTimeTitle.getLocationY()));
    }

    /**
     * Positions 9 and 10 repeat the key for the WHERE part. Moving them or changing their order
     * would aim the update at a different row or none.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, DeviceTimeTitle deviceTimeTitle) {
        statement.bindStringOrNull(1, deviceTimeTitle.getCid());
        statement.bindLong(2, deviceTimeTitle.getStream());
        statement.bindLong(3, deviceTimeTitle.getVideoWidth());
        statement.bindLong(4, deviceTimeTitle.getVideoHeight());
        statement.bindLong(5, deviceTimeTitle.getTitleWidth());
        statement.bindLong(6, deviceTimeTitle.getTitleHeight());
        statement.bindLong(7, deviceTimeTitle.getLocationX());
        statement.bindLong(8, deviceTimeTitle.getLocationY());
        statement.bindStringOrNull(9, deviceTimeTitle.getCid());
        statement.bindLong(10, deviceTimeTitle.getStream());
    }

    /**
     * Binds only the two key columns, in the order of the delete statement's placeholders.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, DeviceTimeTitle deviceTimeTitle) {
        statement.bindStringOrNull(1, deviceTimeTitle.getCid());
        statement.bindLong(2, deviceTimeTitle.getStream());
    }

    /**
     * Runs a count query limited to the object's key pair, so a row counts as existing only when
     * both cid and stream match.
     */
    public final boolean exists(DeviceTimeTitle deviceTimeTitle, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(DeviceTimeTitle.class).where(getPrimaryConditionClause(deviceTimeTitle)).hasData(wrapper);
    }

    /**
     * Joins the two key equalities with AND. exists relies on this clause, so it must name exactly
     * the primary-key columns.
     */
    public final OperatorGroup getPrimaryConditionClause(DeviceTimeTitle deviceTimeTitle) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(cid.eq(deviceTimeTitle.getCid()));
        clause.and(stream.eq(deviceTimeTitle.getStream()));
        return clause;
    }
}
