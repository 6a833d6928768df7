package com.taltalia.qvfun.publico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PV2Api;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.SdkManager;
import com.taltalia.qvweb.report.QvReportManager;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.shadow.QvShadowHelper;
import com.taltalia.shadow.mqtt.Mosquitto;
import com.taltalia.shadow.mqtt.QvMqttClient;
import com.taltalia.stubs.cloud.CloudServer;
import com.taltalia.stubs.device.DeviceServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The hosts that the app's jobs end at, started in-process for an app test (Robolectric with the
 * manifest's ExportApp): the cloud stand-in, Debian's mosquitto as the MQTT broker, and one device
 * stand-in per uid, which tells the cloud that it is online. The qv.stub.* settings point the P2P
 * stand-in at them: every service at the cloud, service bit 8 (the MQTT broker) at mosquitto, each
 * device's port mappings at that device (other port mappings at the first one), the LAN search at
 * all of them (each device's LAN side at 127.0.0.2:443, 127.0.0.3:443, ...). Start it before the
 * app's first screen, as the SDK reads the settings when it starts. close() logs out, stops the
 * SDK as the app's process end would, then the hosts, and gives the settings back.
 * <pre>
 * try (Hosts hosts = Hosts.start("cam-1")) {
 *     hosts.signUpAndLogIn("me@example.com", "Secret123");
 *     hosts.bind("cam-1");
 *     ...
 * }
 * </pre>
 */
public final class Hosts implements AutoCloseable {
    /** The device stand-ins' auth code, which binding takes as the device password. */
    public static final String AUTH_CODE = "123456";

    public final CloudServer cloud;
    /** Null when started without a broker. */
    public final Mosquitto broker;
    private final Map<String, DeviceServer> devices = new LinkedHashMap<>();
    private final Map<String, String> saved = new HashMap<>();

    private Hosts(boolean withBroker, String... uids) throws Exception {
        broker = withBroker ? new Mosquitto() : null;
        cloud = CloudServer.start(0, withBroker ? broker.url() : null);
        set("qv.stub.service.address", cloud.url());
        // without a broker, no address for it: the MQTT client waits for one
        set("qv.stub.service.address.8", withBroker ? "mqtt://127.0.0.1:" + broker.port() : "");
        set("qv.stub.mqtt.broker", withBroker ? broker.url() : null);
        set("qv.stub.cloud.url", cloud.url());
        // devices speak HTTPS with a certificate of their own, as the SDK's CGI scheme expects
        set("qv.stub.device.tls", "1");
        set("qv.stub.p2p.tls", "1");
        set("qv.stub.device.authcode", AUTH_CODE);
        StringBuilder lan = new StringBuilder();
        for (String uid : uids) {
            // its LAN side on a loopback address of its own, at a real device's CGI port
            String address = "127.0.0." + (2 + devices.size());
            DeviceServer device = DeviceServer.start(uid, 0, address);
            devices.put(uid, device);
            set("qv.stub.p2p.port." + uid, String.valueOf(device.port()));
            lan.append(lan.length() == 0 ? "" : ",").append(uid).append("@").append(address).append(":").append(DeviceServer.LAN_PORT);
        }
        set("qv.stub.lan.devices", lan.toString());
        set("qv.stub.p2p.online", String.join(",", uids));
        set("qv.stub.p2p.port", uids.length == 0 ? null : String.valueOf(devices.get(uids[0]).port()));
        // Robolectric binds no service: Paho's MqttService gets its binder, as the phone binds it
        Mosquitto.bindPahoService(RuntimeEnvironment.getApplication());
    }

    /** The cloud, the broker and a device per uid. */
    public static Hosts start(String... uids) throws Exception {
        return new Hosts(true, uids);
    }

    /** The cloud and a device per uid, no broker. */
    public static Hosts startWithoutBroker(String... uids) throws Exception {
        return new Hosts(false, uids);
    }

    public DeviceServer device(String uid) {
        return devices.get(uid);
    }

    /** The last verify code that the cloud "sent" to that address (its log). */
    public String verifyCode(String address) {
        List<String> log = cloud.log();
        String prefix = "verify code for " + address + " (";
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(prefix)) {
                return log.get(i).substring(log.get(i).lastIndexOf(": ") + 2);
            }
        }
        throw new AssertionError("no verify code for " + address + " in " + log);
    }

    /**
     * Starts the SDK as the app's first screen does (once per process) and waits for its channel
     * to this cloud: the SDK's own waits are SystemClock sleeps, which take no time under
     * Robolectric.
     */
    public void startSdk() {
        SdkManager.getInstance().init();
        DownChannelManager channel = DownChannelManager.getInstance();
        idleUntil(() -> String.valueOf(channel.getRequestUrl()).startsWith(cloud.url()) && channel.isInit());
    }

    /** Signs up through the SDK with the mailed verify code; returns the cloud's result. */
    public int signUp(String email, String password) {
        startSdk();
        int sent = awaitCode(l -> QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(email, l::set));
        if (sent != 0) {
            return sent;
        }
        String code = verifyCode(email);
        // with a nickname, as the sign-up screen gives it: the SDK then registers by verify code
        String nick = email.substring(0, email.indexOf('@'));
        return awaitCode(l -> QvOpenSDK.getInstance().accountRegisterByEmail(email, password, code, nick, l::set));
    }

    /** Logs in through the app (UserHelper.userLogin); returns its result. */
    public int logIn(String account, String password) {
        startSdk();
        return awaitCode(l -> UserHelper.getInstance().userLogin(account, password, l::set));
    }

    public void signUpAndLogIn(String email, String password) {
        assertEquals("sign-up", 0, signUp(email, password));
        assertEquals("login", 0, logIn(email, password));
    }

    /** Binds the device to the logged-in account through the app (DeviceHelper.bindDevice). */
    public int bind(String uid) {
        return await(l -> DeviceHelper.getInstance().bindDevice(new DeviceAddInfo(uid, AUTH_CODE, uid), 0, l::set)).getCode();
    }

    /**
     * The SDK is stopped as at the end of the app's process (its release, the shadow's MQTT
     * client, the online-status loop; the app starts it again in the next Application), then the
     * hosts; the settings are given back.
     */
    @Override
    public void close() throws Exception {
        // logged out as the Me settings screen does it, so that the next start finds no login
        if (AppVariates.isLoginSuccess) {
            AtomicReference<Integer> out = new AtomicReference<>();
            UserHelper.getInstance().logout(out::set);
            idle(() -> out.get() != null, 10_000);
            UserHelper.getInstance().clearLocalData();
            AppVariates.isLoginSuccess = false;
        }
        if (SdkManager.getInstance().isInitState()) {
            endOfProcess();
        }
        devices.values().forEach(DeviceServer::stop);
        cloud.stop();
        if (broker != null) {
            broker.close();
        }
        saved.forEach((name, value) -> {
            if (value == null) {
                System.clearProperty(name);
            } else {
                System.setProperty(name, value);
            }
        });
    }

    /** The SDK as the app's process end leaves it (its release, the shadow's MQTT client, the online-status loop). */
    public static void endOfProcess() throws Exception {
        // an MQTT connect under way waits on an SDK thread for answers that come through the main
        // looper: the next process would not run them, so it is let finish here
        idle(() -> !running(QvMqttClient.class.getName(), "connect"), 30_000);
        QvShadowHelper.INSTANCE.stopDeviceShadow();
        QvOnlineDeviceHelper.getInstance().stop();
        QvOpenSDK.getInstance().sdkRelease();
        // the P2P stand-in's answers still under way reach the main looper after the release and
        // may start the down channel again: a new process has none, so they are let through and
        // the SDK released once more
        idle(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> QvP2PV2Api.THREAD.equals(thread.getName())), 30_000);
        shadowOf(Looper.getMainLooper()).idle();
        QvOpenSDK.getInstance().sdkRelease();
        Field initState = SdkManager.class.getDeclaredField("initState");
        initState.setAccessible(true);
        initState.setBoolean(SdkManager.getInstance(), false);
        // the log report's client id, taken from the device id of this process (a new one has another)
        QvReportManager.getInstance().setClientId(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After close(): a new process knows no device's LAN or online state and searches the LAN no more. */
    public static void forgetDeviceStates() {
        // a tick of the online-status loop still running would fill its state again after the clear
        idle(() -> !running(QvOnlineDeviceHelper.class.getName(), null), 5_000);
        QvOnlineDeviceHelper.getInstance().clearDevStateQuery();
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
        QvJniApi.lanSearchClear();
    }

    /** Whether a method of the class (any, when null), or of its inner classes, is running on some thread. */
    private static boolean running(String className, String method) {
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(className)
                        && (method == null || method.equals(frame.getMethodName()))));
    }

    private void set(String name, String value) {
        if (!saved.containsKey(name)) {
            saved.put(name, System.getProperty(name));
        }
        if (value == null) {
            System.clearProperty(name);
        } else {
            System.setProperty(name, value);
        }
    }

    /** Starts a call and runs the main looper until it has answered. */
    public static QvResult<?> await(Consumer<AtomicReference<QvResult<?>>> call) {
        AtomicReference<QvResult<?>> result = new AtomicReference<>();
        call.accept(result);
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    /** The same for a call that answers with a code. */
    public static int awaitCode(Consumer<AtomicReference<Integer>> call) {
        AtomicReference<Integer> code = new AtomicReference<>();
        call.accept(code);
        idleUntil(() -> code.get() != null);
        return code.get();
    }

    /**
     * Runs the main looper, where the app and the SDK report, until the condition holds (60 s: an
     * MQTT connect may hold one of the SDK's timer threads for its 30 s).
     */
    public static void idleUntil(BooleanSupplier condition) {
        assertTrue("no answer", idle(condition, 60_000));
    }

    private static boolean idle(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }
}
