/*
 * Maps SiteNoticeRecord objects to rows of the `tb_site_notice_record` table for DBFlow's
 * ModelAdapter. It supplies the SQL text for create, insert, update and delete, binds model fields
 * to statement placeholders or ContentValues, and fills a model back from a cursor. Column order
 * is fixed in ALL_COLUMN_PROPERTIES, the creation query, the insert query and the bind methods, so
 * placeholder n and column n refer to the same field. Update, delete, exists and
 * getPrimaryConditionClause all find a row by `key` alone. The Object-typed overrides at the end
 * cast their argument and hand off to the typed methods.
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

public final class SiteNoticeRecord_Table extends ModelAdapter {
    /**
     * One Property per column lets callers build typed conditions such as key.eq(value) instead of
     * writing column names by hand.
     */
    public static final Property key = new Property(SiteNoticeRecord.class, "key");

    public static final Property accountId = new Property(SiteNoticeRecord.class, "accountId");

    public static final Property siteId = new Property(SiteNoticeRecord.class, "siteId");

    public static final Property siteName = new Property(SiteNoticeRecord.class, "siteName");

    public static final Property readTime = new Property(SiteNoticeRecord.class, "readTime");

    public static final Property releaseTime = new Property(SiteNoticeRecord.class, "releaseTime");

    /**
     * The order here matches the column order of the creation and insert queries; reordering one
     * list without the others would put values in the wrong columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{key,accountId,siteId,siteName,readTime,releaseTime};

    public SiteNoticeRecord_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<SiteNoticeRecord> getModelClass() {
        return SiteNoticeRecord.class;
    }

    /**
     * The input is backtick-quoted first, so both "siteId" and "`siteId`" resolve to the siteId
     * property.
     */
    public final Property getProperty(String str) {
        String name = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(str);
        switch (name) {
            case "`key`": {
                return key;
            }
            case "`accountId`": {
                return accountId;
            }
            case "`siteId`": {
                return siteId;
            }
            case "`siteName`": {
                return siteName;
            }
            case "`readTime`": {
                return readTime;
            }
            case "`releaseTime`": {
                return releaseTime;
            }
            // An unknown name throws instead of returning null, so a column from another table
            // fails at once.
            default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`tb_site_notice_record`";
    }

    @Override
    public final String getCreationQuery() {
        // `key` is the only primary key, so saving a second record with the same key targets the
        // same row; the two times are stored as INTEGER to match the longs bound below.
        return "CREATE TABLE IF NOT EXISTS `tb_site_notice_record`(`key` TEXT, `accountId` TEXT, `siteId` TEXT, `siteName` TEXT, `readTime` INTEGER, `releaseTime` INTEGER, PRIMARY KEY(`key`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tb_site_notice_record`(`key`,`accountId`,`siteId`,`siteName`,`readTime`,`releaseTime`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final SiteNoticeRecord newInstance() {
        return new SiteNoticeRecord();
    }

    /**
     * The start offset places these six values after placeholders the caller has already used;
     * with start 0, key binds to ?1 and releaseTime to ?6. A null string is bound as SQL NULL
     * rather than failing.
     */
    public final void bindToInsertStatement(DatabaseStatement wrapper, SiteNoticeRecord model, int start) {
        wrapper.bindStringOrNull(start + 1, model.getKey());
        wrapper.bindStringOrNull(start + 2, model.getAccountId());
        wrapper.bindStringOrNull(start + 3, model.getSiteId());
        wrapper.bindStringOrNull(start + 4, model.getSiteName());
        wrapper.bindLong(start + 5, model.getReadTime());
        wrapper.bindLong(start + 6, model.getReleaseTime());
    }

    /**
     * Seven values are bound: six for the SET list, then the key again for the WHERE clause. Both
     * use the model's current key, so the row rewritten is the one whose key matches it now;
     * changing a model's key and updating therefore targets a different row instead of renaming
     * the old one.
     */
    public final void bindToUpdateStatement(DatabaseStatement wrapper, SiteNoticeRecord model) {
        wrapper.bindStringOrNull(1, model.getKey());
        wrapper.bindStringOrNull(2, model.getAccountId());
        wrapper.bindStringOrNull(3, model.getSiteId());
        wrapper.bindStringOrNull(4, model.getSiteName());
        wrapper.bindLong(5, model.getReadTime());
        wrapper.bindLong(6, model.getReleaseTime());
        wrapper.bindStringOrNull(7, model.getKey());
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `tb_site_notice_record` SET `key`=?,`accountId`=?,`siteId`=?,`siteName`=?,`readTime`=?,`releaseTime`=? WHERE `key`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_site_notice_record` WHERE `key`=?";
    }

    /**
     * ContentValues use the same quoted column names as the SQL text; the two longs are boxed by
     * put.
     */
    public final void bindToInsertValues(ContentValues values, SiteNoticeRecord model) {
        values.put("`key`", model.getKey());
        values.put("`accountId`", model.getAccountId());
        values.put("`siteId`", model.getSiteId());
        values.put("`siteName`", model.getSiteName());
        values.put("`readTime`", model.getReadTime());
        values.put("`releaseTime`", model.getReleaseTime());
    }

    public final void bindToDeleteStatement(DatabaseStatement wrapper, SiteNoticeRecord model) {
        wrapper.bindStringOrNull(1, model.getKey());
    }

    /**
     * Columns are looked up by name, so their order in the cursor does not matter; a column that
     * is absent or NULL falls back to a default (null for strings, 0 for longs) instead of
     * throwing.
     */
    public final void loadFromCursor(FlowCursor cursor, SiteNoticeRecord model) {
        model.setKey(cursor.getStringOrDefault("key"));
        model.setAccountId(cursor.getStringOrDefault("accountId"));
        model.setSiteId(cursor.getStringOrDefault("siteId"));
        model.setSiteName(cursor.getStringOrDefault("siteName"));
        model.setReadTime(cursor.getLongOrDefault("readTime"));
        model.setReleaseTime(cursor.getLongOrDefault("releaseTime"));
    }

    /**
     * Runs a COUNT query on the key condition, so the result is true when at least one row has the
     * model's key.
     */
    public final boolean exists(SiteNoticeRecord model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(SiteNoticeRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Only the key goes into the clause; rows that differ in other columns still match.
     */
    public final OperatorGroup getPrimaryConditionClause(SiteNoticeRecord model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(key.eq(model.getKey()));
        return clause;
    }

    /**
     * A model of any other class fails the cast with ClassCastException.
     */
    @Override
    public void bindToInsertStatement(DatabaseStatement wrapper, Object model, int start) {
        bindToInsertStatement(wrapper, (SiteNoticeRecord) model, start);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement wrapper, Object model) {
        bindToDeleteStatement(wrapper, (SiteNoticeRecord) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (SiteNoticeRecord) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement wrapper, Object model) {
        bindToUpdateStatement(wrapper, (SiteNoticeRecord) model);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (SiteNoticeRecord) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((SiteNoticeRecord) model, wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((SiteNoticeRecord) model);
    }
}
