package com.taltalia.qvfun.database;

import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.License_Table;
import com.raizlabs.android.dbflow.sql.d_2;

import g2.a_2;

/**
 * Each nested migration adds columns to a single entity table. The column names come from that
 * entity's generated *_Table properties, so renaming an entity field changes what gets added here.
 */
public class DatabaseUpdateHelper {

    /**
     * The constructor's Class type and the *_Table used for columns must name the same entity.
     * This one adds to Device.
     */
    public static class Migration1DeviceData2 extends a_2 {
        public Migration1DeviceData2(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            // The base call comes before any column is added. Every migration below keeps this
            // order.
            super.onPreMigrate();
            addColumn(d_2.INTEGER,Device_Table.deviceConfigState.f());
            addColumn(d_2.TEXT,Device_Table.deviceType.f());
        }
    }

    public static class Migration1DeviceData3 extends a_2 {
        public Migration1DeviceData3(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.INTEGER,Device_Table.deviceCategory.f());
        }
    }

    public static class Migration1DeviceData4 extends a_2 {
        /**
         * This takes Channel, unlike its Device neighbours, because its column comes from
         * Channel_Table. Mixing the two would add the column to the wrong table.
         */
        public Migration1DeviceData4(Class<Channel> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.TEXT,Channel_Table.ability.f());
        }
    }

    public static class Migration1DeviceData5 extends a_2 {
        public Migration1DeviceData5(Class<Channel> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.TEXT,Channel_Table.thumbnail.f());
            addColumn(d_2.INTEGER,Channel_Table.switchState.f());
        }
    }

    public static class Migration1DeviceData6 extends a_2 {
        public Migration1DeviceData6(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.TEXT,Device_Table.attachmentShowInfo.f());
        }
    }

    public static class Migration1DeviceData7 extends a_2 {
        public Migration1DeviceData7(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.INTEGER,Device_Table.cloudType.f());
        }
    }

    public static class Migration1DeviceData8 extends a_2 {
        public Migration1DeviceData8(Class<Channel> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.INTEGER,Channel_Table.streamMode.f());
        }
    }

    public static class Migration1DeviceData9 extends a_2 {
        public Migration1DeviceData9(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.INTEGER,Device_Table.showStatus.f());
        }
    }

    public static class Migration1DeviceData10 extends a_2 {
        public Migration1DeviceData10(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // All three Device columns are added in this one step, not across separate migrations.
            addColumn(d_2.TEXT,Device_Table.licenseId.f());
            addColumn(d_2.TEXT,Device_Table.detailPlus.f());
            addColumn(d_2.INTEGER,Device_Table.deviceStatus.f());
        }
    }

    public static class Migration1DeviceData11 extends a_2 {
        public Migration1DeviceData11(Class<Device> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.TEXT,Device_Table.entranceDeviceId.f());
        }
    }

    public static class Migration1DeviceData12 extends a_2 {
        /**
         * This is the only migration on License. Its type must stay License to match
         * License_Table.
         */
        public Migration1DeviceData12(Class<License> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.TEXT,License_Table.userProfileKey.f());
        }
    }

    public static class Migration1DeviceData13 extends a_2 {
        public Migration1DeviceData13(Class<Channel> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.INTEGER,Channel_Table.previewSteam.f());
        }
    }
}
