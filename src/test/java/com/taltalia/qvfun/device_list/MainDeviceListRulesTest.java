/*
 * Robolectric tests that drive the main tab's device list against a door station "door-1" and a
 * four-channel recorder "nvr-1", both started in setUp. They reuse the static helpers of
 * MainDeviceListTest to start the main tabs, find device and sub-device rows, click, and pull to
 * refresh. They wait with Hosts.idleUntil until the list, the kept DeviceList entries or the cloud
 * and device logs change. setUp sets system properties before each host starts; tearDown closes
 * the main tabs first and then clears those properties and stops the servers. Each test binds the
 * devices it needs before calling startMain.
 */
package com.taltalia.qvfun.device_list;

import static com.taltalia.qvfun.device_list.MainDeviceListTest.OWNER;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.click;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.closeMain;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.clickDialogButton;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.icon;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.popUpRows;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.pull;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.row;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.signUpAndLogIn;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.startMain;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.sub;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.tab;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.typeInDialog;
import static com.taltalia.qvfun.device_list.MainDeviceListTest.typeUnlockPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.stubs.device.DeviceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the device list tab rests on: how rows of several kinds take the device's state, how a
 * fetched list is merged with the kept devices, and what the tab does when the cloud or the device
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainDeviceListRulesTest {
    /**
     * Holds the cloud and the door station; tests read hosts.cloud.log() and
     * hosts.device(...).log() to confirm what reached them.
     */
    private Hosts hosts;
    /** A recorder with four channels, also reached over P2P once a test maps it. */
    private DeviceServer nvr;

    @Before
    public void setUp() throws Exception {
        // Both properties must be set before Hosts.start, because the door station is started from
        // them; tearDown clears them.
        System.setProperty("qv.stub.device.abilities", "16,46,47,64,99,123");
        System.setProperty("qv.stub.device.subdevs", "lock,light,alarm,elevator,f1");
        hosts = Hosts.start("door-1");
        // The channel count is set only around the recorder's start and cleared right after, so
        // the door station started above gets no channel property and the recorder gets 4.
        System.setProperty("qv.stub.device.channels", "4");
        nvr = DeviceServer.start("nvr-1", 0);
        System.clearProperty("qv.stub.device.channels");
        // Every test therefore runs signed in as OWNER before any bind.
        signUpAndLogIn(hosts, OWNER);
    }

    @After
    public void tearDown() throws Exception {
        // The main tabs are destroyed while the hosts they reach are still up.
        closeMain();
        // Only the first test sets this port, and clearing it keeps a later test from reaching
        // nvr-1 over P2P.
        System.clearProperty("qv.stub.p2p.port.nvr-1");
        nvr.stop();
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
        System.clearProperty("qv.stub.device.subdevs");
    }

    @Test
    public void aRecordersRowsTakeItsLockAndF1ChangesWhole() {
        // bind answers 0 on success, the code every test here expects.
        assertEquals(0, hosts.bind("nvr-1"));
        // the recorder answers over P2P
        System.setProperty("qv.stub.p2p.port.nvr-1", String.valueOf(nvr.port()));
        // Maps the recorder's server port and declares both uids online over P2P.
        System.setProperty("qv.stub.p2p.online", "door-1,nvr-1");
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        RecyclerView list = tab.findViewById(R.id.rv_list);
        // A single row, because by default the recorder's channels are laid side by side.
        assertEquals(1, list.getAdapter().getItemCount());

        // a lock state for the recorder reaches its one row (side by side), which is drawn anew
        assertEquals(0, Hosts.await(l -> QvDeviceSDK.getInstance().deviceHoldOpenUnlock("nvr-1", -1, 1, Hosts.AUTH_CODE, 1, l::set)).getCode());
        // Waits first for the cloud to log a pushed device_status_update, then for the kept lock
        // state to read 1, so the row is checked only after the state has reached DeviceList.
        Hosts.idleUntil(() -> hosts.cloud.log().stream().anyMatch(line -> line.startsWith("pushed") && line.endsWith("device_status_update")));
        Hosts.idleUntil(() -> DeviceList.getDevice("nvr-1").getDeviceServiceAttachmentInfo().getLockList().get(0).getLockState() == 1);
        assertEquals("nvr-1", ((TextView) row(tab, "nvr-1").findViewById(R.id.tv_device_name)).getText().toString());

        // arranged one under another, its four rows take an F1 change the same way
        click(row(tab, "nvr-1").findViewById(R.id.iv_setting));
        // Index 2 of the pop-up is the arrange row, after setting (0) and share (1).
        click(popUpRows().getChildAt(2));
        // Arranged one under another, the recorder shows one row per channel: 4.
        Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(0, Hosts.awaitCode(l -> QvDeviceSDK.getInstance().setF1State("nvr-1", Hosts.AUTH_CODE, l::set)));
        // Integer.valueOf(2).equals(...) also copes with a null F1 state while the push is still
        // on its way.
        Hosts.idleUntil(() -> Integer.valueOf(2).equals(DeviceList.getDevice("nvr-1").getF1State()));
        // The F1 change leaves the arrangement as it was: still 4 rows, and the row is still found
        // by its name.
        assertEquals(4, list.getAdapter().getItemCount());
        row(tab, "nvr-1");
    }

    @Test
    public void aFetchedListIsMergedWithTheKeptDevicesInTheCloudsOrder() {
        assertEquals(0, hosts.bind("nvr-1"));
        assertEquals(0, hosts.bind("door-1"));
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        RecyclerView list = tab.findViewById(R.id.rv_list);
        // the cloud's order: the recorder, then the door station
        Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("nvr-1", name(list, 0));
        assertEquals("door-1", name(list, 1));
        // the recorder arranged one under another, which only the phone keeps
        click(row(tab, "nvr-1").findViewById(R.id.iv_setting));
        click(popUpRows().getChildAt(2));
        // Five rows: four channel rows for the recorder plus one for the door station.
        Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // The instance is kept so the test can check later that the merge reused it rather than
        // replacing it.
        Device kept = DeviceList.getDevice("nvr-1");

        // meanwhile the recorder is renamed and the door station removed on the cloud
        assertEquals(0, Hosts.awaitCode(l -> QvOpenSDK.getInstance().deviceModifyName("nvr-1", "Recorder", l::set)));
        assertEquals(0, Hosts.awaitCode(l -> QvOpenSDK.getInstance().deleteDevice("door-1", l::set)));
        pull(tab.findViewById(R.id.srl_main));
        // the kept recorder takes the new name and stays arranged; the door station is gone
        assertSame(kept, DeviceList.getDevice("nvr-1"));
        // 5 − 1 = 4: the door station's row is gone and the recorder's four channel rows remain.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Recorder", name(list, 0));
        assertNull(DeviceList.getDevice("door-1"));
    }

    @Test
    public void aFailedFetchStopsTheSpinnerAndKeepsTheKeptDevices() throws Exception {
        assertEquals(0, hosts.bind("door-1"));
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        // Waits until the door row is shown before the cloud goes down, so the kept device is
        // already on screen.
        row(tab, "door-1");
        hosts.cloud.stop();
        SwipeRefreshLayout refresh = tab.findViewById(R.id.srl_main);
        // pull asserts that the spinner started and then waits for it to stop; the assertion below
        // states that explicitly.
        pull(refresh);
        assertFalse(refresh.isRefreshing());
        row(tab, "door-1");
        // The add button stays hidden because the kept device is still listed.
        assertEquals(View.GONE, tab.findViewById(R.id.bt_device_add).getVisibility());
    }

    @Test
    public void aPasswordTheDeviceRefusesIsNotKeptAndAskedForAgain() {
        assertEquals(0, hosts.bind("door-1"));
        // quick unlock turned on again in the unlock settings: the initial password kept till then is cleared
        DeviceList.getDevice("door-1").setUnlockPassword("");
        // Stores the cleared password before startMain, so the list reads an empty one.
        DeviceList.getDevice("door-1").update();
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        // With no password kept, tapping the lock's first function opens the unlock keypad.
        click(sub(tab, "door-1", "Lock 1").findViewById(R.id.iv_function1));
        typeUnlockPassword("999999");
        // Any toast shows that the device's answer has arrived.
        Hosts.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refused password is not stored; the kept value stays empty.
        assertEquals("", DeviceList.getDevice("door-1").getUnlockPassword());
        // the next tap asks again
        click(sub(tab, "door-1", "Lock 1").findViewById(R.id.iv_function1));
        typeUnlockPassword(Hosts.AUTH_CODE);
        // Only the accepted code is kept.
        Hosts.idleUntil(() -> Hosts.AUTH_CODE.equals(DeviceList.getDevice("door-1").getUnlockPassword()));
    }

    @Test
    public void anAlarmZoneTheDeviceRefusesKeepsItsMode() {
        assertEquals(0, hosts.bind("door-1"));
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        // The zone starts disarmed.
        assertEquals(R.drawable.device_attachment_alarm_off_pre, icon(sub(tab, "door-1", "Zone 1")));
        // The second function arms the zone and asks for its password.
        click(sub(tab, "door-1", "Zone 1").findViewById(R.id.iv_function2));
        typeInDialog("999999");
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Any toast other than the success text counts as a refusal.
        assertFalse(activity.getString(R.string.key_modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.device_attachment_alarm_off_pre, icon(sub(tab, "door-1", "Zone 1")));
        // The device logged no arming, and the icon above kept the disarmed state.
        assertFalse(hosts.device("door-1").log().contains("alarm mode 1"));
    }

    /**
     * Reads the device name at a list position; findViewByPosition gives null for a row that is
     * not laid out, so callers wait for the item count first.
     */
    private static String name(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString();
    }
}
