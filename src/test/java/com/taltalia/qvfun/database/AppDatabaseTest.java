/*
 * Checks the app's database as the start opens it. One test saves a device, then turns the file
 * into a version-10 database by dropping a column from each of three tables and rewinding its
 * version. It then reopens the file through a new SQLCipherHelperImpl and asserts that the version
 * is current, the three columns are back and the device row survived. The other test saves rows of
 * several entity types and reads them back through AppDatabase's static lookups, then deletes one.
 * table resolves a model class to its DBFlow table name, and columns lists a table's column names,
 * quoted for comparison.
 */
package com.taltalia.qvfun.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.License_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's database (AppDatabase over the DBFlow and SQLCipher stand-ins), as the start opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Robolectric's application for this test; its database path locates the file that is reopened
     * directly below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOlderDatabaseIsMigratedAtTheNextStartAndKeepsItsRows() {
        // the start made every table at the current version
        assertEquals(AppDatabase.VERSION, FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().getVersion());

        // the database of a version 10 app, with a kept device: without the columns of migrations 11 to 13
        Device kept = new Device();
        // This row is saved through DBFlow before the schema is altered, so the migration has to
        // carry it over.
        kept.setCid("cam-old");
        kept.setDeviceName("Garage");
        kept.setAddType(AppVariates.getAuthMode());
        kept.save();
        // Opened with Android's own SQLiteDatabase rather than through DBFlow, so columns can be
        // dropped and the version rewound outside the helper's control.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath(AppDatabase.NAME + ".db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("ALTER TABLE " + table(Device.class) + " DROP COLUMN " + Device_Table.entranceDeviceId.getCursorKey());
        old.execSQL("ALTER TABLE " + table(License.class) + " DROP COLUMN " + License_Table.userProfileKey.getCursorKey());
        old.execSQL("ALTER TABLE " + table(Channel.class) + " DROP COLUMN " + Channel_Table.previewSteam.getCursorKey());
        // With version 10 recorded, the helper's open sees an upgrade from 10 to
        // AppDatabase.VERSION and runs the migrations in between.
        old.setVersion(10);
        // Closed so that the helper below opens the file afresh rather than sharing this
        // connection.
        old.close();

        // the next start's open helper opens it
        SQLCipherHelperImpl helper = new SQLCipherHelperImpl(FlowManager.getDatabase(AppDatabase.NAME), null);
        // Opening through the helper is what triggers the upgrade checked by the assertions that
        // follow.
        DatabaseWrapper migrated = helper.getDatabase();
        assertEquals(AppDatabase.VERSION, migrated.getVersion());
        assertTrue(columns(migrated, table(Device.class)).contains(Device_Table.entranceDeviceId.getCursorKey()));
        assertTrue(columns(migrated, table(License.class)).contains(License_Table.userProfileKey.getCursorKey()));
        assertTrue(columns(migrated, table(Channel.class)).contains(Channel_Table.previewSteam.getCursorKey()));
        // The row saved before the columns were dropped must still be found by its cid, with its
        // name intact.
        try (Cursor row = migrated.rawQuery("SELECT deviceName FROM " + table(Device.class) + " WHERE cid = ?", new String[]{"cam-old"})) {
            assertTrue(row.moveToFirst());
            assertEquals("Garage", row.getString(0));
        }
        helper.closeDB();
    }

    private static String table(Class<?> model) {
        return FlowManager.getModelAdapter(model).getTableName();
    }

    private static List<String> columns(DatabaseWrapper db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            // quoted as the _Table properties' cursor keys are
            while (cursor.moveToNext()) names.add("`" + cursor.getString(cursor.getColumnIndexOrThrow("name")) + "`");
        }
        return names;
    }

    @Test
    public void rowsAreSavedAndReadBack() {
        Device device = new Device();
        device.setCid("cam-1");
        device.setDeviceName("Porch");
        device.setAddType(AppVariates.getAuthMode());
        device.save();
        assertEquals("Porch", AppDatabase.getDevice("cam-1").getDeviceName());
        assertEquals(1, AppDatabase.getDeviceList().size());

        DeviceBatterInfo battery = new DeviceBatterInfo();
        battery.setUid("cam-1");
        battery.setPower(57);
        battery.save();
        assertEquals(57, AppDatabase.getBatterInfo("cam-1").getPower());

        Channel channel = new Channel();
        channel.setUid("cam-1");
        channel.setChannelNum(1);
        // The lookup returns an object even before one is saved, so it can be set and saved
        // directly.
        FishEyeConfigInfo fishEye = AppDatabase.getFishEyeConfigInfo(channel);
        fishEye.setPreviewPlayerMode(2);
        fishEye.save();
        assertEquals(2, AppDatabase.getFishEyeConfigInfo(channel).getPreviewPlayerMode());

        // Saved with id "s-1" and uid "cam-1", so it can be found both by id and among that uid's
        // shortcuts.
        new UnlockShortcutInfo("s-1", "cam-1", 1, 2, "Front door").save();
        assertEquals("Front door", AppDatabase.getAppUnlockShortcutInfoById("s-1").getName());
        assertEquals(1, AppDatabase.getAppUnlockShortcutInfoByUid("cam-1").size());

        // Once deleted by uid, the lookup for that uid gives null.
        AppDatabase.deleteBatterInfo("cam-1");
        assertNull(AppDatabase.getBatterInfo("cam-1"));
    }
}
