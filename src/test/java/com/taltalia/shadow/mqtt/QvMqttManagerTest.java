/*
 * Runs the SDK's MQTT manager end to end under Robolectric with a real local broker and a
 * DeviceServer device. setUp fills the SDK's static settings, starts the broker, binds Paho's
 * service, and gives the broker's address to the SDK through SpUtil and to the device through
 * system properties. tearDown undoes these steps, shutting the client down before it stops the
 * device and the broker. The test connects, waits, asks the device to hold a lock open, and
 * expects both the call's result and the shadow message. A second call with a wrong password must
 * fail.
 */
package com.taltalia.shadow.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltalia.common.base.TestApp;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;
import com.taltalia.shadow.mqtt.entity.QvShadowLockState;
import com.taltalia.stubs.device.DeviceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import java.util.function.BooleanSupplier;

/**
 * A lock's state change reaches the shadow listener over the broker (Debian's mosquitto): the
 * device stand-in publishes it to the client's system topic, as the cloud passes it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvMqttManagerTest {
    /**
     * The same id names the device to DeviceServer and to setLocalDevice, and the shadow message
     * must carry it back.
     */
    private static final String UID = "lock-1";

    private Mosquitto broker;
    private DeviceServer device;

    @Before
    public void setUp() throws Exception {
        // These statics are read by the later SDK calls, so they are set before any of them.
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        QvOpenSDK.getInstance().setEncryptKey("test-key".getBytes());
        SDKConfig.CGI_PROTOCOL = "http";
        // set by the SDK's start-up and login
        SDKVariates.ACCOUNT_ID = "a1";
        SDKVariates.ALARM_CLIENT_ID = "003-1-test";
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        // The broker is started first because its port goes into the service URL and the system
        // properties below.
        broker = new Mosquitto();
        Mosquitto.bindPahoService(RuntimeEnvironment.getApplication());
        // the broker's address as the service query (type 2) leaves it
        SpUtil.getInstance().setServiceUrl(QvLocationManager.getInstance().getCurrentRegionId(), 2,
                "mqtt://127.0.0.1:" + broker.port() + "/", 0);
        System.setProperty("qv.stub.mqtt.broker", broker.url());
        // The topic is built from ALARM_CLIENT_ID, so that field must already be set when this
        // line runs.
        System.setProperty("qv.stub.device.shadow.topic", "tdk/client_api/sys/get/" + SDKVariates.ALARM_CLIENT_ID + "/shadow");
        device = DeviceServer.start(UID, 0);
        QvOpenSDK.getInstance().setLocalDevice("Door", UID, "127.0.0.1", 0, "adminapp2", true, "123456", 34567, device.port());
    }

    @After
    public void tearDown() {
        // Listeners are cleared so lambdas holding this test's references do not outlive it; the
        // broker closes last, after the client is shut down.
        QvMqttManager.INSTANCE.unInitMqtt();
        QvMqttManager.INSTANCE.setOnDeviceShadowStateChange(null);
        QvMqttManager.INSTANCE.setOnMqttConnectSuccessListener(null);
        System.clearProperty("qv.stub.mqtt.broker");
        System.clearProperty("qv.stub.device.shadow.topic");
        device.stop();
        broker.close();
    }

    @Test
    public void aLockHeldOpenOnTheDeviceReachesTheShadowListener() {
        AtomicReference<QvMqttDeviceShadowMessage> shadow = new AtomicReference<>();
        AtomicReference<Boolean> connected = new AtomicReference<>(false);
        QvMqttManager.INSTANCE.setOnDeviceShadowStateChange(m -> {
            shadow.set(m);
            return Unit.INSTANCE;
        });
        QvMqttManager.INSTANCE.setOnMqttConnectSuccessListener(() -> {
            connected.set(true);
            return Unit.INSTANCE;
        });
        QvMqttManager.INSTANCE.initMqttClient();
        // The connect callback comes first; the extra second that follows gives the subscription
        // time to complete, since nothing here reports it.
        idleUntil(connected::get);
        long subscribed = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > subscribed);

        AtomicReference<QvResult<?>> held = new AtomicReference<>();
        // The 2 and 1 passed here come back as the shadow's channel and lock in the asserts below.
        QvDeviceSDK.getInstance().deviceHoldOpenUnlock(UID, 2, 1, "123456", 1, held::set);
        // The result callback and the shadow message may arrive in either order, so the wait
        // covers both.
        idleUntil(() -> held.get() != null && shadow.get() != null);

        assertEquals(0, held.get().getCode());
        assertEquals(1, held.get().getResult());
        assertEquals(UID, shadow.get().getUid());
        QvShadowLockState lock = shadow.get().getLockState().get(0);
        assertEquals(2, lock.getChannel());
        assertEquals(1, lock.getLock());
        assertEquals(1, lock.getState());

        // a wrong password leaves the lock as it is
        held.set(null);
        // Only held is awaited here; shadow still holds the first message, so this call is judged
        // by its code alone.
        QvDeviceSDK.getInstance().deviceHoldOpenUnlock(UID, 2, 1, "000000", 0, held::set);
        idleUntil(() -> held.get() != null);
        assertEquals(-10028, held.get().getCode());
    }

    /** Runs the main looper, where the SDK and the MQTT service report, until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) {
        // After twenty seconds the loop gives up, and the final assertTrue fails with "no answer"
        // instead of the test hanging.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, where the SDK and service callbacks
            // arrive; the sleep lets the broker and service threads make progress between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", condition.getAsBoolean());
    }
}
