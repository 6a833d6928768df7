/*
 * Drives an incoming doorbell call end to end under Robolectric. setUp starts the hosts for one
 * device, signs an account up, binds the device and turns call vibration on. incomingCall brings
 * up the main screen and starts the push service the app asked for, then posts rings to the
 * cloud's /stub/alarm hook until a PushCallActivity start appears. Each test opens that call
 * screen and checks vibration, the shared AppVariates fields and what follows accept, refuse or
 * the 30-second timeout. Two tests also read the alarm's message state back from the cloud, and
 * tearDown resets the RxJava hooks that the timeout test replaces.
 */
package com.taltalia.qvfun.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.view.PushCallActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvfun.push.mqtt.MqttKeepAliveService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The incoming door call: the doorbell stand-in rings at the cloud, whose push reaches the app
 * over the MQTT broker and opens the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCallTest {
    /**
     * The device uid used for the bind and the ring body, and the name the call screen is expected
     * to show.
     */
    private static final String UID = "door-1";

    private Hosts hosts;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // a doorbell: call (21)
        System.setProperty("qv.stub.device.abilities", "21");
        // The hosts start with the single device UID only after the ability property is set;
        // tearDown clears that property again after closing them.
        hosts = Hosts.start(UID);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        // The test requires bind to return 0 before any ring is sent.
        assertEquals(0, hosts.bind(UID));
        app = RuntimeEnvironment.getApplication();
        // the user's setting: a call vibrates
        SpUtil.getInstance().setVibration(true);
    }

    @After
    public void tearDown() throws Exception {
        // Removes the computation scheduler handler that the timeout test installs; it runs before
        // hosts.close, so RxJava is reset even if closing throws.
        RxJavaPlugins.reset();
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
    }

    /**
     * Posts one alarm for UID to the cloud hook, with event 19 on channel 1; any status other than
     * 200 fails the test at once.
     */
    private void ring() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(hosts.cloud.url() + "/stub/alarm").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"uid\":\"" + UID + "\",\"event\":19,\"channel\":1}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * The app in the foreground with its push service up (the host starts the service the app
     * asks for); the doorbell rings until the call screen is asked for, which the host brings up.
     */
    private Intent incomingCall() throws Exception {
        Robolectric.buildActivity(MainTabActivity.class, new Intent(app, MainTabActivity.class)).setup();
        // Gives the main screen's startup one second of looper time so it can request its
        // services.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent service;
        // Started services come out of the queue in order; this skips every one that is not
        // MqttKeepAliveService and fails if the queue empties first.
        do {
            service = shadowOf(app).getNextStartedService();
            assertNotNull("the push service was not started", service);
        } while (!MqttKeepAliveService.class.getName().equals(service.getComponent().getClassName()));
        // The test creates the requested service itself and delivers onStartCommand with flags 0
        // and start id 1.
        Robolectric.buildService(MqttKeepAliveService.class, service).create().startCommand(0, 1);

        // the first rings may come before the client has subscribed (slow on a busy machine)
        AtomicReference<Intent> call = new AtomicReference<>();
        // Allows up to 8 rings, each given about 6 seconds of wall-clock time, so roughly 48
        // seconds in all; the loop stops as soon as a call screen intent has been seen.
        for (int attempt = 0; attempt < 8 && call.get() == null; attempt++) {
            ring();
            long end = System.currentTimeMillis() + 6000;
            while (call.get() == null && System.currentTimeMillis() < end) {
                // Runs the main-looper tasks posted from the client's threads, then checks whether
                // they started the call screen; started activities of other classes are dropped
                // from the queue.
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(app).getNextStartedActivity();
                if (started != null && PushCallActivity.class.getName().equals(started.getComponent().getClassName())) {
                    call.set(started);
                }
                // The short sleep lets the network and broker threads make progress between looper
                // idles.
                Thread.sleep(10);
            }
        }
        assertNotNull("no call screen", call.get());
        // The message parsed from the push must carry the same event and uid as the ring.
        AlarmMessageInfo info = call.get().getParcelableExtra("alarm_message_info");
        assertEquals(19, info.getAlarmEvent());
        assertEquals(UID, info.getCid());
        return call.get();
    }

    private static ActivityController<PushCallActivity> open(Intent call) {
        return Robolectric.buildActivity(PushCallActivity.class, call).setup();
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void aCallRingsAndIsAcceptedIntoTheLiveView() throws Exception {
        ActivityController<PushCallActivity> call = open(incomingCall());
        PushCallActivity activity = call.get();
        // The call screen vibrates because setUp enabled vibration in the preferences.
        assertTrue(vibrating());
        assertEquals(UID, activity.binding.tvDeviceName.getText().toString());
        // While it rings, the screen has its callback registered in the shared AppVariates.
        assertNotNull(AppVariates.onReceiveAlarmCallback);

        // Accepting stops vibration, finishes the call screen and starts the live view with the
        // same message.
        activity.binding.ivAccept.performClick();
        assertFalse(vibrating());
        assertTrue(activity.isFinishing());
        Intent preview = started("com.taltalia.qvfun.preview.view.PreviewActivity");
        assertNotNull(preview);
        AlarmMessageInfo info = preview.getParcelableExtra("alarm_message_info");
        assertEquals(19, info.getAlarmEvent());

        // the cloud keeps the call as answered (message state 10)
        Hosts.idleUntil(() -> messageState(info.getAlarmId()) == 10);
    }

    /** The message state of that alarm at the cloud. */
    private static int messageState(String alarmId) {
        // Asks the cloud for page 0 with 15 entries and empty filters, and waits for the callback;
        // if the alarm is not among them, the test fails with its id.
        AtomicReference<QvAlarmMsg> list = new AtomicReference<>();
        QvOpenSDK.getInstance().getAlarmList("0", 0, 15, "", "", "", result -> list.set(result.getResult()));
        Hosts.idleUntil(() -> list.get() != null);
        for (QvAlarmMsgItem item : list.get().getList()) {
            if (item.getAlarmId().equals(alarmId)) {
                return item.getMsgState();
            }
        }
        throw new AssertionError("no alarm " + alarmId);
    }

    @Test
    public void aDeclinedCallStopsRingingAndCloses() throws Exception {
        ActivityController<PushCallActivity> call = open(incomingCall());
        PushCallActivity activity = call.get();
        assertTrue(vibrating());

        // Refusing stops vibration, unregisters the callback and starts no live view.
        activity.binding.ivRefuse.performClick();
        assertFalse(vibrating());
        assertTrue(activity.isFinishing());
        assertNull(AppVariates.onReceiveAlarmCallback);
        assertNull(started("com.taltalia.qvfun.preview.view.PreviewActivity"));
    }

    @Test
    public void callingTheIndoorUnitKeepsItsOwnCallPushesAwayUntilHungUp() {
        // the call that the device list starts for a door station's indoor unit
        Intent intent = new Intent(app, PushCallActivity.class);
        // Only a device uid and no alarm message: the screen hides the accept button, sets
        // isIndoorCalling and does not vibrate.
        intent.putExtra("intent_device_uid", UID);
        ActivityController<PushCallActivity> call = open(intent);
        PushCallActivity activity = call.get();
        assertEquals(UID, activity.binding.tvDeviceName.getText().toString());
        assertEquals(View.GONE, activity.binding.ivAccept.getVisibility());
        assertEquals(Boolean.TRUE, AppVariates.isIndoorCalling);
        assertFalse(vibrating());

        activity.binding.ivRefuse.performClick();
        assertTrue(activity.isFinishing());
        // The flag is checked only after the screen has been driven through pause, stop and
        // destroy.
        call.pause().stop().destroy();
        assertNull(AppVariates.isIndoorCalling);
    }

    /** The first activity of that class among those started since; null for none. */
    private Intent started(String screen) {
        // Takes started activities from the queue in order until one matches; the ones before it
        // are dropped, so a later call sees only later starts.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (screen.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void anUnansweredCallIsDeclinedAfterThirtySeconds() throws Exception {
        // The call arrives before the clock is replaced, so only the call screen's timers run on
        // the TestScheduler.
        Intent ringing = incomingCall();
        // the call screen's clock from here on
        TestScheduler clock = new TestScheduler();
        // From here every lookup of the computation scheduler returns this TestScheduler, until
        // tearDown's reset.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<PushCallActivity> call = open(ringing);
        PushCallActivity activity = call.get();

        // At 29 s the screen still rings; the one further second reaches 30 s, and the screen then
        // declines by itself.
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(vibrating());

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Hosts.idleUntil(activity::isFinishing);
        assertFalse(vibrating());
        assertNull(AppVariates.onReceiveAlarmCallback);
        // a call not taken is left unanswered at the cloud
        AlarmMessageInfo info = call.get().getIntent().getParcelableExtra("alarm_message_info");
        // State 0, where an accepted call reaches 10.
        assertEquals(0, messageState(info.getAlarmId()));
    }
}
