package com.taltalia.qvfun.device_add;

import static com.taltalia.qvfun.device_add.AddFlow.awaitStarted;
import static com.taltalia.qvfun.device_add.AddFlow.confirm;
import static com.taltalia.qvfun.device_add.AddFlow.dialog;
import static com.taltalia.qvfun.device_add.AddFlow.idleUntil;
import static com.taltalia.qvfun.device_add.AddFlow.next;
import static com.taltalia.qvfun.device_add.AddFlow.onWifi;
import static com.taltalia.qvfun.device_add.AddFlow.open;
import static com.taltalia.qvfun.device_add.AddFlow.pickPicture;
import static com.taltalia.qvfun.device_add.AddFlow.qrPicture;
import static com.taltalia.qvfun.device_add.AddFlow.tellDevice;
import static com.taltalia.qvfun.device_add.AddFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.taltalia.bluetooth.QvBleSDK;
import com.taltalia.bluetooth.info.BleBindDeviceInfo;
import com.taltalia.bluetooth.info.BleBindDeviceResInfo;
import com.taltalia.bluetooth.info.BleCommonTokenInfo;
import com.taltalia.bluetooth.info.BleDeviceDetailInfo;
import com.taltalia.bluetooth.info.BleUnlockInfo;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddBluetoothSetWifiActivity;
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddSearchingBluetoothActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddApWifiSetActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigWayActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddQRCodeActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddRouterInfoActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddStatusQueryActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddVoiceWifiSetActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceWifiListActivity;
import com.taltalia.qvfun.device_add.add.view.ScannerActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAdvanceConfigActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.stubs.device.BleLock;
import com.taltalia.stubs.device.BleWifiDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Configuring a new device's Wi-Fi, from its code on the scanner: the way chosen, the router's
 * details, then the device's hotspot (AP), sound wave, QR code or Bluetooth, each ending in the
 * wait for the device online and its bind; the wait's time-out; a monitor's camera, added by its
 * LAN address as a channel of the monitor.
 * A new device is on no network: it comes online (P2P) once it has joined the router.
 * A Bluetooth lock bound, unlocked and read through QvBleSDK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowAlbum.class)
public class DeviceAddWifiConfigTest {
    static final String UID = "QVCAM00001";
    static final String HOME_WIFI = "HomeWiFi";
    static final String ROUTER = "Office";
    static final String ROUTER_PASSWORD = "office-pass-1";
    static final String OWNER = "owner@example.com";
    static final String LOCK = "02:11:22:33:44:66";
    static final String LOCK_KEY = "lock-key-1";

    Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start(UID);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        AddFlow.grantPermissions();
        onWifi(HOME_WIFI, true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);
        // the new device is on no network yet
        System.setProperty("qv.stub.p2p.online", "");
        System.setProperty("qv.stub.lan.devices", "");
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        hosts.close();
        Hosts.forgetDeviceStates();
        System.clearProperty("qv.stub.device.routers");
        System.clearProperty("qv.stub.device.abilities");
    }

    @Test
    public void chooseTheWayThenTheRouterFromThePhonesList() throws Exception {
        // a code whose way to configure is not set (d's third character): the user chooses it
        DeviceAddStatusQueryActivity query = scanCode(UID, "a1x0010");
        ShadowActivity.IntentForResult way = awaitForResult(query, DeviceAddConfigWayActivity.class);
        DeviceAddConfigWayActivity ways = Robolectric.buildActivity(DeviceAddConfigWayActivity.class, way.intent).setup().get();
        assertEquals(View.GONE, ways.binding.ovQr.getVisibility());
        ways.binding.ovVoice.performClick();
        shadowOf(query).receiveResult(way.intent, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        DeviceAddRouterInfoActivity router = resetThenRouter();

        // the phone's Wi-Fi first; a router from the phone's list replaces it
        idleUntil(() -> HOME_WIFI.equals(router.binding.etSsid.getInputText()));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(HOME_WIFI, "02:00:00:00:00:10", "[WPA2-PSK]", -50, 2412),
                ShadowScanResult.newInstance(ROUTER, "02:00:00:00:00:11", "[WPA2-PSK]", -60, 2437)));
        router.binding.etSsid.getIvIconEnd().performClick();
        ShadowActivity.IntentForResult pick = awaitForResult(router, DeviceWifiListActivity.class);
        DeviceWifiListActivity list = Robolectric.buildActivity(DeviceWifiListActivity.class, pick.intent).setup().get();
        idleUntil(() -> list.binding.lvDevices.getAdapter().getCount() == 2);
        list.binding.lvDevices.performItemClick(null, 1, 1);
        shadowOf(router).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(ROUTER, router.binding.etSsid.getInputText());

        type(router.binding.etPassword, "short");
        router.binding.btNext.performClick();
        assertEquals(router.getString(R.string.key_password_too_short_hint), ShadowToast.getTextOfLatestToast());
        type(router.binding.etPassword, ROUTER_PASSWORD);
        router.binding.btNext.performClick();
        DeviceAddInfo info = awaitStarted(DeviceAddVoiceWifiSetActivity.class).getParcelableExtra("device_add_info");
        assertEquals(ROUTER, info.getTargetName());
        assertEquals(ROUTER_PASSWORD, info.getTargetPassword());
        // kept for the next time
        assertEquals(ROUTER_PASSWORD, SpUtil.getInstance().getSsidInfo(ROUTER));
    }

    @Test
    public void apModeSendsTheWifiToTheDeviceThenWaitsForItOnline() throws Exception {
        DeviceAddApWifiSetActivity set = sendOverHotspot();
        onWifi(HOME_WIFI, true);
        next(DeviceAddConfigActivity.class);
        assertNotNull(DeviceList.getDevice(UID));
        assertTrue(set.isFinishing());
    }

    @Test
    public void soundWaveAndQrCodeEachEndInTheOnlineWait() throws Exception {
        // sound wave (d's third character 0): the device hears the router's details
        DeviceAddVoiceWifiSetActivity voice = routerFor(UID, "a10000010").get(DeviceAddVoiceWifiSetActivity.class);
        assertEquals(View.VISIBLE, voice.binding.btVoiceSendSuccess.getVisibility());
        assertEquals(200, tellDevice(hosts.device(UID), "stub/wifi", "{\"ssid\":\"" + ROUTER + "\",\"password\":\"" + ROUTER_PASSWORD + "\"}"));
        voice.binding.btVoiceSendSuccess.performClick();
        assertTrue(voice.binding.tvStatus.getText().toString().contains(voice.getString(R.string.key_device_add_wait_device_online)));
        next(DeviceAddConfigActivity.class);
        assertNotNull(DeviceList.getDevice(UID));

        // QR code (2): the device's camera reads the code on the screen
        String uid2 = "QVCAM00002";
        hosts.close();
        hosts = Hosts.start(uid2);
        hosts.signUpAndLogIn("second@example.com", "Secret123");
        System.setProperty("qv.stub.p2p.online", "");
        System.setProperty("qv.stub.lan.devices", "");
        DeviceAddQRCodeActivity qr = routerFor(uid2, "a12000010").get(DeviceAddQRCodeActivity.class);
        Bitmap code = ((BitmapDrawable) qr.binding.ivQrCode.getDrawable()).getBitmap();
        String read = ScanUtil.decodeWithBitmap(qr, code, null)[0].getOriginalValue();
        assertEquals(400, tellDevice(hosts.device(uid2), "stub/qrcode", "{\"s\":\"x\",\"p\":\"y\",\"u\":\"9999\"}"));
        assertEquals(200, tellDevice(hosts.device(uid2), "stub/qrcode", read));
        qr.binding.btSendSuccess.performClick();
        next(DeviceAddConfigActivity.class);
        assertNotNull(DeviceList.getDevice(uid2));
    }

    @Test
    public void bluetoothSendsTheWifiThroughTheDevicesBleSide() throws Exception {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BleWifiDevice ble = new BleWifiDevice("QV Cam", hosts.device(UID));
        BluetoothDevice radio = adapter.getRemoteDevice("02:11:22:33:44:55");
        shadowOf(radio).setName(ble.name());
        // a connection to it finds the device's service
        shadowOf(radio).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(ble.service());
            gatt.connect();
        });

        // Bluetooth is the way (d's third character 3); the scan starts on a thread of its own,
        // and the clock stays while the test waits for it, so that the scan's round cannot end
        DeviceAddSearchingBluetoothActivity search = routerFor(UID, "a13000010").get(DeviceAddSearchingBluetoothActivity.class);
        Hosts.idleUntil(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // the radio hears it (the phone's scanner answers on the main thread)
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(radio, null, -40, 0));
        RecyclerView found = search.findViewById(com.taltalia.qvfun.device_add.R.id.rv_main);
        idleUntil(() -> found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();

        DeviceAddBluetoothSetWifiActivity set = next(DeviceAddBluetoothSetWifiActivity.class);
        next(DeviceAddConfigActivity.class);
        assertTrue(hosts.device(UID).log().contains("wifi " + ROUTER + " joined"));
        assertNotNull(DeviceList.getDevice(UID));
        assertTrue(set.isFinishing());
    }

    @Test
    public void aBluetoothLockBindsItsUserWhoUnlocksItAndReadsItsDetail() throws Exception {
        BleLock lock = bleLock();
        AtomicReference<String> renewed = new AtomicReference<>();
        QvBleSDK.INSTANCE.setOnBluetoothDeviceTokenRefreshListener((mac, token) -> {
            renewed.set(token);
            return Unit.INSTANCE;
        });
        QvResult<BleBindDeviceResInfo> bound = ble(done -> QvBleSDK.INSTANCE.bleBindDevice(LOCK, new BleBindDeviceInfo(1, OWNER), LOCK_KEY, done));
        assertEquals(0, bound.getCode());
        assertEquals(1, bound.getResult().getAttachmentInfo().getLockList().size());
        QvResult<BleBindDeviceResInfo> login = ble(done -> QvBleSDK.INSTANCE.loginDevice(LOCK, new BleBindDeviceInfo(1, OWNER), LOCK_KEY, done));
        assertEquals(0, login.getCode());

        // the bind's token is spent: the SDK logs in again, hands the new token on and unlocks
        Integer unlocked = ble(done -> QvBleSDK.INSTANCE.unlockDevice(LOCK,
                new BleUnlockInfo(1, bound.getResult().getToken(), OWNER, "Owner", 1), LOCK_KEY, done));
        assertEquals(0, (int) unlocked);
        assertNotEquals(login.getResult().getToken(), renewed.get());
        assertEquals(Arrays.asList("bound to " + OWNER, "logged in " + OWNER, "logged in " + OWNER, "unlocked by Owner"), lock.log());

        QvResult<BleDeviceDetailInfo> detail = ble(done -> QvBleSDK.INSTANCE.getDeviceDetail(LOCK, new BleCommonTokenInfo(OWNER, renewed.get()), LOCK_KEY, done));
        assertEquals("QVLOCK0001", detail.getResult().getUid());
        assertEquals(LOCK, detail.getResult().getBleInfo().getMac());
        assertEquals(bound.getResult().getModel(), detail.getResult().getModel());
    }

    @Test
    public void aBluetoothLockRefusesAnotherAccountAndAWrongKey() throws Exception {
        BleLock lock = bleLock();
        QvResult<BleBindDeviceResInfo> answer = ble(done -> QvBleSDK.INSTANCE.bleBindDevice(LOCK, new BleBindDeviceInfo(1, OWNER), LOCK_KEY, done));
        assertEquals(0, answer.getCode());
        // another account's bind and log-in; its unlock, whose token the lock refuses, then the log-in
        String other = "second@example.com";
        answer = ble(done -> QvBleSDK.INSTANCE.bleBindDevice(LOCK, new BleBindDeviceInfo(1, other), LOCK_KEY, done));
        assertEquals(-10054, answer.getCode());
        answer = ble(done -> QvBleSDK.INSTANCE.loginDevice(LOCK, new BleBindDeviceInfo(1, other), LOCK_KEY, done));
        assertEquals(-10054, answer.getCode());
        Integer unlocked = ble(done -> QvBleSDK.INSTANCE.unlockDevice(LOCK, new BleUnlockInfo(1, "0123", other, "Other", 1), LOCK_KEY, done));
        assertEquals(-10054, (int) unlocked);
        // the owner with the wrong key: the lock can't read the log-in
        answer = ble(done -> QvBleSDK.INSTANCE.loginDevice(LOCK, new BleBindDeviceInfo(1, OWNER), "wrong-key", done));
        assertEquals(-1, answer.getCode());
        assertEquals(Arrays.asList("bound to " + OWNER), lock.log());
    }

    @Test
    public void theOnlineWaitTimesOut() throws Exception {
        // the router typed is out of the device's reach: it takes the details but joins no network
        System.setProperty("qv.stub.device.routers", HOME_WIFI);
        TestScheduler clock = new TestScheduler();
        DeviceAddApWifiSetActivity set = sendOverHotspot(clock);
        assertTrue(hosts.device(UID).log().contains("wifi " + ROUTER + " out of reach"));
        System.setProperty("qv.stub.lan.devices", "");
        onWifi(HOME_WIFI, true);
        // the screen's 5 s pause, then the wait for the device online
        String waiting = set.getString(R.string.key_device_add_wait_device_online);
        Hosts.idleUntil(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return set.binding.tvStatus.getText().toString().contains(waiting);
        });
        // after 150 s the add fails and offers to configure again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(151));
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
        assertEquals(View.VISIBLE, set.binding.llAddFailHint.getRoot().getVisibility());
        assertEquals(set.getString(R.string.key_reconfigure), set.binding.btNext.getText().toString());
        set.binding.btNext.performClick();
        awaitStarted(DeviceAddResetActivity.class);
        assertEquals(0, ((List<?>) Hosts.await(l -> QvOpenSDK.getInstance().getDeviceList(l::set)).getResult()).size());
    }

    @Test
    public void aMonitorTakesTheCameraThatJoinedTheRouterAsAChannel() throws Exception {
        // a monitor (ability 108, adding cameras), bound and online; the camera on no network yet
        String monitor = "QVMON00001";
        hosts.close();
        System.setProperty("qv.stub.device.abilities", "108");
        hosts = Hosts.start(monitor, UID);
        hosts.signUpAndLogIn("monitor@example.com", "Secret123");
        assertEquals(0, hosts.bind(monitor));
        System.setProperty("qv.stub.p2p.online", monitor);
        System.setProperty("qv.stub.lan.devices", "");

        // the monitor's advanced settings open the scanner; the camera's code (sound wave) leads to
        // its reset guide
        DeviceAdvanceConfigActivity advanced = Robolectric.buildActivity(DeviceAdvanceConfigActivity.class,
                new Intent().putExtra("intent_device_uid", monitor)).setup().get();
        idleUntil(() -> advanced.binding.ovConfigWifi.getVisibility() == View.VISIBLE);
        advanced.binding.ovConfigWifi.performClick();
        confirm(dialog());
        scan(next(ScannerActivity.class), UID, "a10000010");
        DeviceAddVoiceWifiSetActivity voice = router().get(DeviceAddVoiceWifiSetActivity.class);
        // the camera hears the router's details and joins it: the LAN search finds it there
        assertEquals(200, tellDevice(hosts.device(UID), "stub/wifi", "{\"ssid\":\"" + ROUTER + "\",\"password\":\"" + ROUTER_PASSWORD + "\"}"));
        System.setProperty("qv.stub.lan.devices", UID + "@127.0.0.1:" + hosts.device(UID).port());
        voice.binding.btVoiceSendSuccess.performClick();

        // named, the camera at its LAN address becomes the monitor's channel
        DeviceAddConfigActivity name = next(DeviceAddConfigActivity.class);
        name.binding.etName.setEditText("Porch");
        shadowOf(Looper.getMainLooper()).idle();
        name.binding.btSave.performClick();
        idleUntil(() -> hosts.device(monitor).log().contains("camera 127.0.0.1 added as Porch"));
    }

    /**
     * AP mode (d's third character 1): the phone joins the device's hotspot when the app asks
     * (a network request), the app sends the router's details (set.wifi), then lets go of it.
     */
    private DeviceAddApWifiSetActivity sendOverHotspot() throws Exception {
        return sendOverHotspot(null);
    }

    /** The same, the screen's Rx delays on the clock given (null: the real one). */
    private DeviceAddApWifiSetActivity sendOverHotspot(TestScheduler clock) throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Set<ConnectivityManager.NetworkCallback> before = new HashSet<>(shadowOf(connectivity).getNetworkCallbacks());
        routerFor(UID, "a11000010");
        Set<ConnectivityManager.NetworkCallback> request = new HashSet<>();
        idleUntil(() -> {
            request.addAll(shadowOf(connectivity).getNetworkCallbacks());
            request.removeAll(before);
            return !request.isEmpty();
        });
        // on the device's hotspot, the phone's LAN is the device's
        onWifi("AP-" + UID, false);
        System.setProperty("qv.stub.lan.devices", UID + "@127.0.0.1:" + hosts.device(UID).port());
        for (ConnectivityManager.NetworkCallback callback : request) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        Intent started = awaitStarted(DeviceAddApWifiSetActivity.class);
        if (clock != null) {
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        }
        DeviceAddApWifiSetActivity set = Robolectric.buildActivity(DeviceAddApWifiSetActivity.class, started).setup().get();
        // sent, then (after a second) the hotspot let go
        idleUntil(() -> {
            if (clock != null) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
            }
            return !shadowOf(connectivity).getNetworkCallbacks().containsAll(request);
        });
        return set;
    }

    /**
     * The Bluetooth lock at LOCK: a connection to it finds its service and, as a radio's, reports
     * back after connectGatt has returned.
     */
    private static BleLock bleLock() {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        BleLock lock = new BleLock("QVLOCK0001", LOCK, LOCK_KEY);
        shadowOf(adapter.getRemoteDevice(LOCK)).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(lock.service());
            new Handler(Looper.getMainLooper()).post(gatt::connect);
        });
        return lock;
    }

    /** A call of QvBleSDK, run until it answers. */
    private static <T> T ble(Function<Function1<T, Unit>, ?> call) {
        AtomicReference<T> answer = new AtomicReference<>();
        call.apply(result -> {
            answer.set(result);
            return Unit.INSTANCE;
        });
        idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    /** Scans the device's code, whose d gives its category and ways to configure. */
    private DeviceAddStatusQueryActivity scanCode(String uid, String d) throws Exception {
        scan(open("/deviceAdd/ScannerActivity", ScannerActivity.class), uid, d);
        return next(DeviceAddStatusQueryActivity.class);
    }

    /** The code scanned on that scanner. */
    private static void scan(ScannerActivity scanner, String uid, String d) throws Exception {
        scanner.binding.ivPicture.performClick();
        pickPicture(scanner, qrPicture("{\"U\":\"" + uid + "\",\"C\":\"" + Hosts.AUTH_CODE + "\",\"M\":\"QV-X1\",\"A\":\"AP-" + uid + "\",\"D\":\"" + d + "\"}"));
    }

    /** The reset guide the offline device goes to, and its next step. */
    private static DeviceAddRouterInfoActivity resetThenRouter() {
        DeviceAddResetActivity reset = next(DeviceAddResetActivity.class);
        reset.binding.btNext.performClick();
        return next(DeviceAddRouterInfoActivity.class);
    }

    /** The router's details entered for the device of that code; the way's screen follows. */
    private Next routerFor(String uid, String d) throws Exception {
        scanCode(uid, d);
        return router();
    }

    /** The router's details entered after the reset guide; the way's screen follows. */
    private static Next router() {
        DeviceAddRouterInfoActivity router = resetThenRouter();
        type(router.binding.etSsid, ROUTER);
        type(router.binding.etPassword, ROUTER_PASSWORD);
        router.binding.btNext.performClick();
        return new Next();
    }

    static final class Next {
        <T extends Activity> T get(Class<T> screen) {
            return next(screen);
        }
    }

    /** The screen a screen started for a result. */
    private static ShadowActivity.IntentForResult awaitForResult(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        idleUntil(() -> {
            ShadowActivity.IntentForResult r;
            while (found[0] == null && (r = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
