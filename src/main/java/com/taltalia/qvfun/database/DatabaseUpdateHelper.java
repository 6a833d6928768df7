/*
 * Holds DBFlow alter-table migrations that widen existing Device, Channel and License tables with
 * new columns instead of recreating them. Each nested class is bound to one table through its
 * constructor's class argument and, in onPreMigrate, queues columns by SQLite type and the column
 * key taken from the generated _Table property. DBFlow then issues one ALTER TABLE ADD COLUMN per
 * queued column, so rows already stored get NULL in the new columns. The classes share no state,
 * but each column must be queued by exactly one migration.
 */
package com.taltalia.qvfun.database;

import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.License_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class DatabaseUpdateHelper {

    /**
     * Queues two Device columns; both are added in the same migration step, so a later step may
     * rely on both existing.
     */
    public static class Migration1DeviceData2 extends AlterTableMigration {
        /**
         * The Class<Device> parameter lets this migration only be built for the Device table,
         * since its columns come from Device_Table.
         */
        public Migration1DeviceData2(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            // The base setup runs before any column is queued, so the addColumn calls below act on
            // a prepared migration.
            super.onPreMigrate();
            // getCursorKey gives the stored column name, so the ALTER TABLE matches what the
            // generated model reads and writes.
            addColumn(SQLiteType.INTEGER,Device_Table.deviceConfigState.getCursorKey());
            addColumn(SQLiteType.TEXT,Device_Table.deviceType.getCursorKey());
        }
    }

    public static class Migration1DeviceData3 extends AlterTableMigration {
        public Migration1DeviceData3(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER,Device_Table.deviceCategory.getCursorKey());
        }
    }

    /**
     * Unlike the Device migrations around it, this one targets the Channel table, as its
     * constructor type and Channel_Table key show.
     */
    public static class Migration1DeviceData4 extends AlterTableMigration {
        public Migration1DeviceData4(Class<Channel> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT,Channel_Table.ability.getCursorKey());
        }
    }

    public static class Migration1DeviceData5 extends AlterTableMigration {
        public Migration1DeviceData5(Class<Channel> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT,Channel_Table.thumbnail.getCursorKey());
            addColumn(SQLiteType.INTEGER,Channel_Table.switchState.getCursorKey());
        }
    }

    public static class Migration1DeviceData6 extends AlterTableMigration {
        public Migration1DeviceData6(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT,Device_Table.attachmentShowInfo.getCursorKey());
        }
    }

    public static class Migration1DeviceData7 extends AlterTableMigration {
        public Migration1DeviceData7(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER,Device_Table.cloudType.getCursorKey());
        }
    }

    public static class Migration1DeviceData8 extends AlterTableMigration {
        public Migration1DeviceData8(Class<Channel> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER,Channel_Table.streamMode.getCursorKey());
        }
    }

    public static class Migration1DeviceData9 extends AlterTableMigration {
        public Migration1DeviceData9(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER,Device_Table.showStatus.getCursorKey());
        }
    }

    public static class Migration1DeviceData10 extends AlterTableMigration {
        public Migration1DeviceData10(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Three columns in one step: SQLite adds them one at a time, and each new column
            // starts as NULL for every existing row.
            addColumn(SQLiteType.TEXT,Device_Table.licenseId.getCursorKey());
            addColumn(SQLiteType.TEXT,Device_Table.detailPlus.getCursorKey());
            addColumn(SQLiteType.INTEGER,Device_Table.deviceStatus.getCursorKey());
        }
    }

    public static class Migration1DeviceData11 extends AlterTableMigration {
        public Migration1DeviceData11(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT,Device_Table.entranceDeviceId.getCursorKey());
        }
    }

    /**
     * The only migration here for the License table; it adds a single TEXT column.
     */
    public static class Migration1DeviceData12 extends AlterTableMigration {
        public Migration1DeviceData12(Class<License> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT,License_Table.userProfileKey.getCursorKey());
        }
    }

    public static class Migration1DeviceData13 extends AlterTableMigration {
        public Migration1DeviceData13(Class<Channel> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // The key is used as Channel_Table spells it; a column of the same name added twice
            // would make SQLite reject the ALTER TABLE as a duplicate.
            addColumn(SQLiteType.INTEGER,Channel_Table.previewSteam.getCursorKey());
        }
    }
}
