/*
 * Checks that a device saved through QvDeviceBean can be read back field for field through
 * QvOpenSDK's IP-device list after the SDK's in-memory state is cleared, and that the raw row does
 * not hold the plain uid or password. The device is then renamed and deleted through the SDK, with
 * QvDeviceBean_Table checked after each step. Each step works on the row the previous step left.
 */
package com.taltalia.publico.db.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.taltalia.common.base.TestApp;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.entity.QvDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IP-added devices the SDK keeps in its own database, as QvOpenSDK stores, lists, renames
 * and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvDeviceBean_TableTest {
    private static final String UID = "192.168.1.20";

    @Test
    public void ipDeviceOutlivesARestartAndIsRenamedAndDeletedInTheTable() {
        // Gives the SDK Robolectric's application as its context and sets an encrypt key before
        // the first save writes the row.
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        QvOpenSDK.getInstance().setEncryptKey("test-key".getBytes());
        QvDevice device = new QvDevice();
        device.setUmid(UID);
        device.setLocalMode(true);
        device.setDevName("Gate");
        device.setUsername("admin");
        device.setPassword("pw-hash");
        device.setAuthCode("123456");
        device.setPwdExpiredTime("1893456000");
        device.setCgiPort(8443);
        device.setChannelNum(4);
        // stored the way QvOpenSDK.addIpDevice stores it
        QvDeviceBean bean = new QvDeviceBean(device);
        // Add type 5 is also the type passed to QvDeviceBean_Table.query below, so the rename and
        // delete checks look up this same row.
        bean.setAddType(5);
        bean.save();

        // With QvVariates cleared, the list can only come from the table, as after a restart.
        QvVariates.cleanAll();
        List<QvDevice> list = QvOpenSDK.getInstance().getIpAddDeviceList();
        assertEquals(1, list.size());
        QvDevice read = list.get(0);
        assertEquals(UID, read.getUmid());
        assertTrue(read.isLocalMode());
        assertEquals("Gate", read.getDevName());
        assertEquals("admin", read.getUsername());
        assertEquals("pw-hash", read.getPassword());
        assertEquals("123456", read.getAuthCode());
        assertEquals("1893456000", read.getPwdExpiredTime());
        assertEquals(8443, read.getCgiPort());
        assertEquals(4, read.getChannelNum());
        // Reads the raw columns without the bean: neither the stored uid nor the stored password
        // may equal the value that was given.
        try (Cursor raw = QvDBService.getInstance().query("SELECT uid, password FROM tb_qv_device", null)) {
            assertTrue(raw.moveToNext());
            assertFalse(UID.equals(raw.getString(0)) || "pw-hash".equals(raw.getString(1)));
        }

        // Registers the device again after the cleanAll above, because the rename and delete calls
        // that follow pass only the UID.
        QvVariates.addDevice(read);
        // Starts at 1, so a 0 afterwards can only have come from the callback.
        AtomicInteger code = new AtomicInteger(1);
        QvOpenSDK.getInstance().deviceModifyName(UID, "Back gate", code::set);
        assertEquals(0, code.get());
        assertEquals("Back gate", QvDeviceBean_Table.query(UID, 5).getName());
        assertEquals("123456", QvDeviceBean_Table.query(UID, 5).getAuthCode());

        code.set(1);
        QvOpenSDK.getInstance().deleteDevice(UID, code::set);
        assertEquals(0, code.get());
        assertNull(QvDeviceBean_Table.query(UID, 5));
        // Once the row is gone, a second delete of the same device returns false.
        assertFalse(QvDeviceBean_Table.delete(read));
    }
}
