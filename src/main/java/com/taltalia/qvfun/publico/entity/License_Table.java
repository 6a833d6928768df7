/*
 * Maps License objects to and from the SQLite table tb_license through DBFlow's ModelAdapter. The
 * Property constants name each column for queries and lookups. loadFromCursor fills a model from a
 * row. The bind methods push model values into prepared statements or ContentValues, in a fixed
 * column order that must match the SQL strings at the end of the class. The key column is an
 * autoincrementing primary key: plain inserts leave it out and the new id is written back through
 * updateAutoIncrement, while update, delete and exists all find the row by key.
 */
package com.taltalia.qvfun.publico.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

public final class License_Table extends ModelAdapter<License> {
	/**
	 * Primary-key column. Its value comes from SQLite on insert, and update, delete and exists use
	 * it to find the row.
	 */
	public static final Property<Long> key = new Property<>(License.class, "key");

	public static final Property<String> id = new Property<>(License.class, "id");

	public static final Property<String> companyRegion = new Property<>(License.class, "companyRegion");

	public static final Property<String> houseName = new Property<>(License.class, "houseName");

	public static final Property<String> houseNo = new Property<>(License.class, "houseNo");

	public static final Property<String> apartmentNo = new Property<>(License.class, "apartmentNo");

	public static final Property<Integer> houseType = new Property<>(License.class, "houseType");

	public static final Property<Integer> licenseStatus = new Property<>(License.class, "licenseStatus");

	public static final Property<Long> licenseEndTime = new Property<>(License.class, "licenseEndTime");

	public static final Property<Long> licenseRemainDays = new Property<>(License.class, "licenseRemainDays");

	public static final Property<Integer> shared = new Property<>(License.class, "shared");

	public static final Property<String> shareId = new Property<>(License.class, "shareId");

	public static final Property<Integer> shareStatus = new Property<>(License.class, "shareStatus");

	public static final Property<String> shareFrom = new Property<>(License.class, "shareFrom");

	public static final Property<Integer> shareLimits = new Property<>(License.class, "shareLimits");

	public static final Property<Integer> shareCount = new Property<>(License.class, "shareCount");

	public static final Property<Long> myStatus = new Property<>(License.class, "myStatus");

	public static final Property<String> userProfileKey = new Property<>(License.class, "userProfileKey");

	/**
	 * Lists the columns in the same order as getCreationQuery and getCompiledStatementQuery.
	 * Adding a column means adding it here, in getProperty, in every bind method and in each SQL
	 * string.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = { key, id, companyRegion, houseName, houseNo, apartmentNo, houseType, licenseStatus, licenseEndTime, licenseRemainDays, shared, shareId, shareStatus, shareFrom, shareLimits, shareCount, myStatus, userProfileKey };

	@Override
	public final Class<License> getModelClass() { return License.class; }

	@Override
	public final String getTableName() { return "`tb_license`"; }

	@Override
	public final String getAutoIncrementingColumnName() { return "key"; }

	@Override
	@SuppressWarnings("unchecked")
	public final ModelSaver<License> createSingleModelSaver() {return new AutoIncrementModelSaver<>(); }

	public final IProperty[] getAllColumnProperties() { return ALL_COLUMN_PROPERTIES; }

	public final Property getProperty(String columnName) {
		// Names are matched in quoted form, so "houseNo" is first turned into "`houseNo`" and
		// reaches the same case as a caller who already passed "`houseNo`".
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`key`":
				return key;
			case "`id`":
				return id;
			case "`companyRegion`":
				return companyRegion;
			case "`houseName`":
				return houseName;
			case "`houseNo`":
				return houseNo;
			case "`apartmentNo`":
				return apartmentNo;
			case "`houseType`":
				return houseType;
			case "`licenseStatus`":
				return licenseStatus;
			case "`licenseEndTime`":
				return licenseEndTime;
			case "`licenseRemainDays`":
				return licenseRemainDays;
			case "`shared`":
				return shared;
			case "`shareId`":
				return shareId;
			case "`shareStatus`":
				return shareStatus;
			case "`shareFrom`":
				return shareFrom;
			case "`shareLimits`":
				return shareLimits;
			case "`shareCount`":
				return shareCount;
			case "`myStatus`":
				return myStatus;
			case "`userProfileKey`":
				return userProfileKey;
			default:
				// Any name not listed above falls through to this exception, including a column
				// that belongs to another table.
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	public License_Table(DatabaseDefinition holder) {
		super(holder);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, License model) {
		// The OrDefault getters fall back to zero for numeric columns and null for text columns
		// when the value is absent, so a null INTEGER in the row reads back as 0.
		model.setKey(cursor.getLongOrDefault("key"));
		model.setId(cursor.getStringOrDefault("id"));
		model.setCompanyRegion(cursor.getStringOrDefault("companyRegion"));
		model.setHouseName(cursor.getStringOrDefault("houseName"));
		model.setHouseNo(cursor.getStringOrDefault("houseNo"));
		model.setApartmentNo(cursor.getStringOrDefault("apartmentNo"));
		model.setHouseType(cursor.getIntOrDefault("houseType"));
		model.setLicenseStatus(cursor.getIntOrDefault("licenseStatus"));
		model.setLicenseEndTime(cursor.getLongOrDefault("licenseEndTime"));
		model.setLicenseRemainDays(cursor.getLongOrDefault("licenseRemainDays"));
		model.setShared(cursor.getIntOrDefault("shared"));
		model.setShareId(cursor.getStringOrDefault("shareId"));
		model.setShareStatus(cursor.getIntOrDefault("shareStatus"));
		model.setShareFrom(cursor.getStringOrDefault("shareFrom"));
		model.setShareLimits(cursor.getIntOrDefault("shareLimits"));
		model.setShareCount(cursor.getIntOrDefault("shareCount"));
		model.setMyStatus(cursor.getLongOrDefault("myStatus"));
		model.setUserProfileKey(cursor.getStringOrDefault("userProfileKey"));
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, License model, int start) {
		// Placeholder positions are 1-based and offset by start. With start 0, the 17 values fill
		// the 17 placeholders of getInsertStatementQuery. With start 1 from bindToStatement, id
		// lands at 2 after key at 1.
		statement.bindStringOrNull(1 + start, model.getId());
		statement.bindStringOrNull(2 + start, model.getCompanyRegion());
		statement.bindStringOrNull(3 + start, model.getHouseName());
		statement.bindStringOrNull(4 + start, model.getHouseNo());
		statement.bindStringOrNull(5 + start, model.getApartmentNo());
		// Int getters are widened to long here, because SQLite INTEGER binding takes a long.
		statement.bindLong(6 + start, model.getHouseType());
		statement.bindLong(7 + start, model.getLicenseStatus());
		statement.bindLong(8 + start, model.getLicenseEndTime());
		statement.bindLong(9 + start, model.getLicenseRemainDays());
		statement.bindLong(10 + start, model.getShared());
		statement.bindStringOrNull(11 + start, model.getShareId());
		statement.bindLong(12 + start, model.getShareStatus());
		statement.bindStringOrNull(13 + start, model.getShareFrom());
		statement.bindLong(14 + start, model.getShareLimits());
		statement.bindLong(15 + start, model.getShareCount());
		statement.bindLong(16 + start, model.getMyStatus());
		statement.bindStringOrNull(17 + start, model.getUserProfileKey());
	}

	@Override
	public final void bindToInsertValues(ContentValues values, License model) {
		// Keys carry backticks to match the quoted column names. key is left out, so an insert
		// through these values lets the database assign it.
		values.put("`id`", model.getId());
		values.put("`companyRegion`", model.getCompanyRegion());
		values.put("`houseName`", model.getHouseName());
		values.put("`houseNo`", model.getHouseNo());
		values.put("`apartmentNo`", model.getApartmentNo());
		values.put("`houseType`", model.getHouseType());
		values.put("`licenseStatus`", model.getLicenseStatus());
		values.put("`licenseEndTime`", model.getLicenseEndTime());
		values.put("`licenseRemainDays`", model.getLicenseRemainDays());
		values.put("`shared`", model.getShared());
		values.put("`shareId`", model.getShareId());
		values.put("`shareStatus`", model.getShareStatus());
		values.put("`shareFrom`", model.getShareFrom());
		values.put("`shareLimits`", model.getShareLimits());
		values.put("`shareCount`", model.getShareCount());
		values.put("`myStatus`", model.getMyStatus());
		values.put("`userProfileKey`", model.getUserProfileKey());
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, License model) {
		// Fills all 18 placeholders of getCompiledStatementQuery: key at position 1, then the
		// other columns shifted by one through the start offset.
		statement.bindLong(1, model.getKey());
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToContentValues(ContentValues values, License model) {
		// Adds key first, then reuses the insert values, giving all 18 columns in the same form as
		// bindToStatement.
		values.put("`key`", model.getKey());
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, License model) {
		// Positions 1 to 18 are the SET values in getUpdateStatementQuery's column order, and
		// position 19 is the WHERE key.
		statement.bindLong(1, model.getKey());
		statement.bindStringOrNull(2, model.getId());
		statement.bindStringOrNull(3, model.getCompanyRegion());
		statement.bindStringOrNull(4, model.getHouseName());
		statement.bindStringOrNull(5, model.getHouseNo());
		statement.bindStringOrNull(6, model.getApartmentNo());
		statement.bindLong(7, model.getHouseType());
		statement.bindLong(8, model.getLicenseStatus());
		statement.bindLong(9, model.getLicenseEndTime());
		statement.bindLong(10, model.getLicenseRemainDays());
		statement.bindLong(11, model.getShared());
		statement.bindStringOrNull(12, model.getShareId());
		statement.bindLong(13, model.getShareStatus());
		statement.bindStringOrNull(14, model.getShareFrom());
		statement.bindLong(15, model.getShareLimits());
		statement.bindLong(16, model.getShareCount());
		statement.bindLong(17, model.getMyStatus());
		statement.bindStringOrNull(18, model.getUserProfileKey());
		// Bound with the same key as position 1, so an update rewrites every other column of the
		// matching row but leaves its key unchanged.
		statement.bindLong(19, model.getKey());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, License model) {
		// The only placeholder in getDeleteStatementQuery, so the row is removed by key alone.
		statement.bindLong(1, model.getKey());
	}

	@Override
	public final Number getAutoIncrementingId(License model) { return model.getKey(); }

	@Override
	public final void updateAutoIncrement(License model, Number id) {
		// Receives the id SQLite assigned on insert. longValue converts whatever Number type
		// arrives, so a later update or delete targets the new row.
		model.setKey(id.longValue());
	}

	@Override
	public final License newInstance() {
		return new License();
	}

	@Override
	public final boolean exists(License model, DatabaseWrapper wrapper) {
		// A key of 0 or below counts as never saved and returns false without touching the
		// database. Otherwise a count query on the primary clause decides whether the row is
		// present.
		return model.getKey() > 0 && SQLite.selectCountOf().from(License.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(License model) {
		OperatorGroup clause = OperatorGroup.clause();
		// The primary clause holds only key = model key; exists and the framework's keyed lookups
		// rely on this single condition.
		clause.and(key.eq(model.getKey()));
		return clause;
	}

	@Override
	public final String getCreationQuery() {
		// AUTOINCREMENT keeps SQLite from reusing keys of deleted rows. Int and long fields all
		// map to INTEGER, and strings map to TEXT.
		return "CREATE TABLE IF NOT EXISTS `tb_license`(`key` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `companyRegion` TEXT, `houseName` TEXT, `houseNo` TEXT, `apartmentNo` TEXT, `houseType` INTEGER, `licenseStatus` INTEGER, `licenseEndTime` INTEGER, `licenseRemainDays` INTEGER, `shared` INTEGER, `shareId` TEXT, `shareStatus` INTEGER, `shareFrom` TEXT, `shareLimits` INTEGER, `shareCount` INTEGER, `myStatus` INTEGER, `userProfileKey` TEXT)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Includes key, so a model that already has a key is written with that exact key;
		// bindToStatement fills these placeholders.
		return "INSERT INTO `tb_license`(`key`,`id`,`companyRegion`,`houseName`,`houseNo`,`apartmentNo`,`houseType`,`licenseStatus`,`licenseEndTime`,`licenseRemainDays`,`shared`,`shareId`,`shareStatus`,`shareFrom`,`shareLimits`,`shareCount`,`myStatus`,`userProfileKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getInsertStatementQuery() {
		// Omits key so SQLite assigns the next value; bindToInsertStatement with start 0 fills
		// these 17 placeholders.
		return "INSERT INTO `tb_license`(`id`,`companyRegion`,`houseName`,`houseNo`,`apartmentNo`,`houseType`,`licenseStatus`,`licenseEndTime`,`licenseRemainDays`,`shared`,`shareId`,`shareStatus`,`shareFrom`,`shareLimits`,`shareCount`,`myStatus`,`userProfileKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// The SET list and the trailing WHERE both refer to key, so bindToUpdateStatement binds 19
		// values for the 18 columns.
		return "UPDATE `tb_license` SET `key`=?,`id`=?,`companyRegion`=?,`houseName`=?,`houseNo`=?,`apartmentNo`=?,`houseType`=?,`licenseStatus`=?,`licenseEndTime`=?,`licenseRemainDays`=?,`shared`=?,`shareId`=?,`shareStatus`=?,`shareFrom`=?,`shareLimits`=?,`shareCount`=?,`myStatus`=?,`userProfileKey`=? WHERE `key`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		// Filled by bindToDeleteStatement with the model's key.
		return "DELETE FROM `tb_license` WHERE `key`=?";
	}
}
