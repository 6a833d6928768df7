/*
 * Builds the definition DBFlow keeps for AppDatabase. The constructor registers one migration for
 * each version from 2 to 13 and one model adapter for each entity table. The three getters tie the
 * definition to the AppDatabase class, its name and its version. FlowManager finds this definition
 * by that class or by that name, and MySQLCipherOpenHelper reads its file name and version when it
 * opens the file.
 */
package com.taltalia.qvfun.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo_Table;
import com.taltalia.qvfun.publico.entity.AppInfo_Table;
import com.taltalia.qvfun.publico.entity.AppTask_Table;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo_Table;
import com.taltalia.qvfun.publico.entity.DeviceTimeTitle_Table;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo_Table;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.License_Table;
import com.taltalia.qvfun.publico.entity.SiteNoticeRecord_Table;
import com.taltalia.qvfun.publico.entity.SubDeviceBean_Table;

/**
 * The definition of AppDatabase, as DBFlow's annotation processor writes it: its tables and the
 * migrations of DatabaseUpdateHelper, each at the version its name carries (Migration1DeviceDataN
 * runs when the database is upgraded past version N-1).
 */
public final class AppDatabase_Database extends DatabaseDefinition {
  @SuppressWarnings("unchecked")
  public AppDatabase_Database(DatabaseHolder holder) {
    // Each migration is keyed by the version it brings the file to and is given a model class
    // (Device, Channel or License). On upgrade DBFlow runs, in ascending order, every migration
    // whose key is above the file's version and at most the new one. So a file at version 9 opened
    // with version 13 runs the migrations keyed 10, 11, 12 and 13, and none of 2 to 9.
    addMigration(2, new DatabaseUpdateHelper.Migration1DeviceData2(Device.class));
    addMigration(3, new DatabaseUpdateHelper.Migration1DeviceData3(Device.class));
    addMigration(4, new DatabaseUpdateHelper.Migration1DeviceData4(Channel.class));
    addMigration(5, new DatabaseUpdateHelper.Migration1DeviceData5(Channel.class));
    addMigration(6, new DatabaseUpdateHelper.Migration1DeviceData6(Device.class));
    addMigration(7, new DatabaseUpdateHelper.Migration1DeviceData7(Device.class));
    addMigration(8, new DatabaseUpdateHelper.Migration1DeviceData8(Channel.class));
    addMigration(9, new DatabaseUpdateHelper.Migration1DeviceData9(Device.class));
    addMigration(10, new DatabaseUpdateHelper.Migration1DeviceData10(Device.class));
    addMigration(11, new DatabaseUpdateHelper.Migration1DeviceData11(Device.class));
    addMigration(12, new DatabaseUpdateHelper.Migration1DeviceData12(License.class));
    addMigration(13, new DatabaseUpdateHelper.Migration1DeviceData13(Channel.class));
    // Each adapter is also handed to the holder, which lets FlowManager map its model class to
    // this database. The open helper creates tables only for the adapters registered here.
    addModelAdapter(new AppInfo_Table(this), holder);
    addModelAdapter(new AppTask_Table(this), holder);
    addModelAdapter(new Channel_Table(this), holder);
    addModelAdapter(new DeviceBatterInfo_Table(this), holder);
    addModelAdapter(new DeviceTimeTitle_Table(this), holder);
    addModelAdapter(new Device_Table(this), holder);
    addModelAdapter(new FishEyeConfigInfo_Table(this), holder);
    addModelAdapter(new License_Table(this), holder);
    addModelAdapter(new SiteNoticeRecord_Table(this), holder);
    addModelAdapter(new SubDeviceBean_Table(this), holder);
    addModelAdapter(new UnlockShortcutInfo_Table(this), holder);
  }

  /**
   * FlowManager finds this definition under AppDatabase.class.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    // DatabaseHelper.clearDatabase looks the database up by this name, and the file name that
    // MySQLCipherOpenHelper opens is built from it.
    return AppDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    // This version is handed to the open helper; when it is above the version stored in an
    // existing file, onUpgrade runs the migrations registered above.
    return AppDatabase.VERSION;
  }
}
