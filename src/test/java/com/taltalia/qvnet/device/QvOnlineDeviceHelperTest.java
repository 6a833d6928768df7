package com.taltalia.qvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltalia.common.base.TestApp;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import io.reactivex.schedulers.Schedulers;

/**
 * The online state kept per device from the P2P state query and the LAN search (both answered by
 * the stand-ins from system properties).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvOnlineDeviceHelperTest {

    @Test
    public void statusCombinesP2pAndLanPresenceAndIsReportedOnlyOnChange() throws Exception {
        System.setProperty("qv.stub.p2p.online", "cam-p2p");
        System.setProperty("qv.stub.lan.devices", "cam-lan@127.0.0.1:8081");
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        // the LAN stand-in reports no OEM id, so no device may be filtered by it
        SDKVariates.isFilterOemDevice = false;
        SDKVariates.setP2PManager(QvP2PClientV2.getInstance());
        QvP2PClientV2.getInstance().init(RuntimeEnvironment.getApplication());

        QvOnlineDeviceHelper helper = QvOnlineDeviceHelper.getInstance();
        List<QvDeviceOnlineStatus> reports = new CopyOnWriteArrayList<>();
        helper.addOnlineListener(reports::add);
        helper.addQuery("cam-p2p", false);
        helper.addQuery("cam-lan", false);
        helper.addQuery("cam-off_2", false);
        helper.setLanSearchTime(10);
        // every thread of the shared computation pool busy, as an MQTT connect waiting for its
        // broker keeps one: the polls go on all the same
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            Schedulers.computation().scheduleDirect(() -> {
                try {
                    busy.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        helper.start();
        try {
            long end = System.currentTimeMillis() + 10_000;
            while (reports.size() < 3 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // two more polls must not report the unchanged states again
            for (int i = 0; i < 125; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            busy.countDown();
            helper.stop();
        }

        assertEquals(3, reports.size());
        assertEquals(3, helper.getOnlineStatus("cam-p2p").getStatus());
        assertTrue(helper.isP2pOnline("cam-p2p"));
        QvDeviceOnlineStatus lan = helper.getOnlineStatus("cam-lan");
        assertEquals(2, lan.getStatus());
        assertTrue(lan.isLanOnline());
        assertEquals("127.0.0.1", lan.getLocalIp());
        assertEquals(8081, lan.getLocalPort());
        // a uid with a "_" suffix is kept under its device uid
        assertEquals(0, helper.getOnlineStatus("cam-off_2").getStatus());
        assertFalse(helper.isP2pOnline("cam-off"));
    }
}
