/*
 * Checks the app's push paths under Robolectric with the in-process hosts. A login through Hosts
 * asks for MqttKeepAliveService; the test picks that request out of the application's
 * started-service queue and runs the service through a ServiceController. Alarms posted to the
 * cloud's alarm endpoint come back as notifications whose id is the alarm's event number. FCM
 * alarms are fed straight to FcmPushService.handleIntent, and doorbell calls go through
 * PushCallNotificationHelper. The shared hosts field is set only by loggedInWithPushService and
 * must be set before raise is used; newProcess and tearDown reset the static app state that one
 * test would otherwise leave for the next.
 */
package com.taltalia.qvfun.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.taltalia.qvfun.alarm.AlarmMessageTest;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvfun.push.fcm.FcmPushService;
import com.taltalia.qvfun.push.mqtt.MqttKeepAliveService;
import com.taltalia.qvlib.base.QvBaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Push: the login's MQTT keep-alive service, alarms pushed by the cloud stand-in over mosquitto
 * or delivered by FCM become notifications (none in do-not-disturb), and a call push shows the
 * call notification, whose decline removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The same uid is used for the device Hosts starts, the cid of built calls and the uid in
     * posted alarms, so an alarm is tied to the bound camera only while all three match.
     */
    private static final String UID = "cam-1";

    /**
     * The application Robolectric made for this test; its NotificationManager's shadow is queried
     * by notification id.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Null in tests that never call loggedInWithPushService, which is why tearDown checks it
     * before closing.
     */
    private Hosts hosts;

    /** A new process has no screen up; the app's counters of them are static, and earlier tests leave screens behind. */
    @Before
    public void newProcess() throws Exception {
        // Both fields are private statics, so they are reached by reflection. With the list
        // emptied and resumedCount at zero, QvBaseApp.isBackground holds, which the call test
        // asserts and which the motion alarm's tap target depends on.
        Field activities = QvBaseApp.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        Field resumed = QvBaseApp.class.getDeclaredField("resumedCount");
        resumed.setAccessible(true);
        resumed.setInt(null, 0);
    }

    @After
    public void tearDown() throws Exception {
        // These flags are static and outlive the test, so they are reset before the hosts close.
        AppVariates.setIsPushNotDisturb(false);
        AppVariates.curIsCalling = false;
        if (hosts != null) hosts.close();
    }

    @Test
    public void theLoginStartsThePushServiceAndMqttAlarmsBecomeNotificationsUntilLogout() throws Exception {
        // A foreground notification shows that the start command moved the service into the
        // foreground.
        ServiceController<MqttKeepAliveService> service = loggedInWithPushService();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // The event number doubles as the notification id: event 2 is awaited as notification 2.
        Notification motion = raiseUntilNotified(2);
        // The saved intent is the one wrapped in the notification's PendingIntent, so its
        // component and extras can be checked without sending it.
        Intent tap = shadowOf(motion.contentIntent).getSavedIntent();
        // no screen of the app is up: the tap starts the launcher
        assertEquals(RouterService.INSTANCE.mCommonActivity().getLoadingActivity().getName(), tap.getComponent().getClassName());
        assertEquals(UID, ((AlarmMessageInfo) tap.getParcelableExtra("alarm_message_info")).getCid());

        // do-not-disturb drops the next alarm; the one after it, allowed again, comes through
        AppVariates.setIsPushNotDisturb(true);
        // Clearing the event 2 notification first means the assertion below catches only a
        // notification made from the do-not-disturb alarm.
        notifications.cancelAll();
        raise(2);
        // Keeps do-not-disturb on for two seconds so the pushed alarm is handled while it still
        // applies; clearing the flag at once could let it through.
        idle(2000);
        AppVariates.setIsPushNotDisturb(false);
        // A different event lets the wait end on this alarm while id 2 is still checked for
        // absence.
        raiseUntilNotified(23);
        assertNull(shadowOf(notifications).getNotification(2));

        // the logout stops the shadow, whose stop hook stops the service
        AtomicReference<Integer> out = new AtomicReference<>();
        UserHelper.getInstance().logout(out::set);
        Hosts.idleUntil(() -> out.get() != null);
        // Cleared here so that Hosts.close, which logs out only while this flag is set, does not
        // log out a second time.
        AppVariates.isLoginSuccess = false;
        // Robolectric only records started services; the recorded stop intent is handed to the
        // controller with start id 2, after the first command's 1.
        Intent stop = nextStartedService(MqttKeepAliveService.ACTION_STOP);
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void anFcmAlarmBecomesANotificationUnlessDoNotDisturb() {
        // the system creates the service; Google Play services' message reaches it as the intent
        // that the service's worker hands to FirebaseMessagingService.handleIntent
        ServiceController<FcmPushService> service = Robolectric.buildService(FcmPushService.class).create();
        AppVariates.setIsPushNotDisturb(true);
        // The two calls use different message ids so that the second is not taken as a repeat of
        // the first.
        service.get().handleIntent(fcmAlarm("m-1"));
        shadowOf(Looper.getMainLooper()).idle();
        // AlarmEvent "2" would become notification 2, as for the MQTT alarms.
        assertNull(shadowOf(notifications).getNotification(2));

        AppVariates.setIsPushNotDisturb(false);
        service.get().handleIntent(fcmAlarm("m-2"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification motion = shadowOf(notifications).getNotification(2);
        assertNotNull(motion);
        AlarmMessageInfo info = shadowOf(motion.contentIntent).getSavedIntent().getParcelableExtra("alarm_message_info");
        // The alarm id comes from the AlarmId extra of the message.
        assertEquals("a-1", info.getAlarmId());
        service.destroy();
    }

    @Test
    public void aCallPushShowsTheCallNotificationAndItsDeclineRemovesIt() throws Exception {
        loggedInWithPushService();
        // the app has no screen up: the call comes as a notification, not as the call screen
        assertTrue(QvBaseApp.isBackground());
        raiseUntil(19, () -> shadowOf(notifications).getNotification(PushCallNotificationHelper.PUSH_CALL_NOTIFICATION_ID));

        // With FLAG_NO_CREATE this returns only a PendingIntent that already matches request code
        // 1 and this intent, so null means the notification registered no such decline.
        PendingIntent decline = PendingIntent.getBroadcast(app, 1,
                new Intent(app, PushHelperReceiver.class).setAction(PushCallAction.REJECT_CALL_ACTION),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        assertNotNull("the notification offers no decline", decline);
        // The broadcast reaches PushHelperReceiver only once the main looper runs.
        decline.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(PushCallNotificationHelper.PUSH_CALL_NOTIFICATION_ID));
    }

    @Test
    public void aNewerCallWithoutAPictureKeepsItsTextWhenTheEarlierCallsPictureArrives() throws Exception {
        // A local server on a free port serves the picture for the earlier call; served counts
        // finished responses.
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] jpeg = AlarmMessageTest.jpeg();
        AtomicInteger served = new AtomicInteger();
        pictures.createContext("/porch.jpg", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, jpeg.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(jpeg);
            }
            // Counted after the body is written, so a non-zero count means the whole picture has
            // gone out.
            served.incrementAndGet();
        });
        pictures.start();
        try {
            AlarmMessageInfo porch = call("Porch");
            porch.setRecordSubResUrl("http://127.0.0.1:" + pictures.getAddress().getPort() + "/porch.jpg");
            // The Porch call with a picture comes first and the Gate call without one second, so
            // Porch's picture arrives after Gate is shown.
            PushCallNotificationHelper.INSTANCE.alarmCall(app, porch);
            PushCallNotificationHelper.INSTANCE.alarmCall(app, call("Gate"));
            long end = System.currentTimeMillis() + 10_000;
            // Waits up to 10 s for the picture to be fetched, then two more seconds for its result
            // to reach the main looper; the title must still be Gate.
            while (served.get() == 0 && System.currentTimeMillis() < end) {
                idle(10);
            }
            idle(2000);
            Notification shown = shadowOf(notifications).getNotification(PushCallNotificationHelper.PUSH_CALL_NOTIFICATION_ID);
            assertEquals("Gate", shown.extras.getString(Notification.EXTRA_TITLE));
        } finally {
            pictures.stop(0);
        }
    }

    @Test
    public void anAcceptedCallIsKeptUntilTheCloudHasTakenIt() throws Exception {
        // A local hosts that hides the field: try-with-resources closes it, and tearDown sees a
        // null field. No broker is started, since no push is awaited.
        try (Hosts hosts = Hosts.startWithoutBroker("cam-1")) {
            AlarmMessageInfo call = new AlarmMessageInfo();
            call.setCid("cam-1");
            call.setChannel(1);
            call.setAlarmId("alarm-7");
            call.setAlarmEvent(19);
            AlarmHelper.getInstance().addAcceptRecord(call);
            // A null record adds nothing: the count below stays 1.
            AlarmHelper.getInstance().addAcceptRecord(null);
            assertEquals(1, AppDatabase.getAppTask(0).size());
            // The record keeps the alarm id in arg4.
            assertEquals("alarm-7", AppDatabase.getAppTask(0).get(0).getArg4());

            // logged out, the report fails and the record stays for the next try
            hosts.startSdk();
            // Before any login the report is refused and the record is kept for a later try.
            assertNotEquals(0, Hosts.awaitCode(l -> AlarmHelper.getInstance().checkAcceptTask(l::set)));
            assertEquals(1, AppDatabase.getAppTask(0).size());

            hosts.signUpAndLogIn("owner@example.com", "Secret123");
            assertEquals(0, hosts.bind("cam-1"));
            // Logged in and bound, the report succeeds and the record is removed.
            assertEquals(0, Hosts.awaitCode(l -> AlarmHelper.getInstance().checkAcceptTask(l::set)));
            assertTrue(AppDatabase.getAppTask(0).isEmpty());
        }
    }

    /** A doorbell's call from that camera. */
    private static AlarmMessageInfo call(String camera) {
        AlarmMessageInfo call = new AlarmMessageInfo();
        call.setCid(UID);
        call.setCameraName(camera);
        call.setAlarmEvent(19);
        call.setAlarmTime("2026-12-16 10:00:00");
        return call;
    }

    /** A data message as Play services delivers it (its data as extras, its id). */
    private static Intent fcmAlarm(String messageId) {
        // The action Play services uses for a data message; its data fields travel as string
        // extras, so numbers are given as strings.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", messageId)
                .putExtra("from", "sender@fcm.googleapis.com")
                .putExtra("AlarmId", "a-1")
                .putExtra("DevUmid", UID)
                .putExtra("CameraName", "Porch")
                .putExtra("NotReadCount", "1")
                .putExtra("AlarmEvent", "2")
                .putExtra("AlarmState", "1")
                .putExtra("AlarmTime", "2026-12-16 10:00:00");
    }

    /** Logged in with a bound camera, and the keep-alive service the login asked for brought up. */
    private ServiceController<MqttKeepAliveService> loggedInWithPushService() throws Exception {
        // Sign-up, login and bind must come before the service request is looked for, as the login
        // is what asks for it.
        hosts = Hosts.start(UID);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind(UID));
        Intent start = nextStartedService(MqttKeepAliveService.ACTION_START);
        ServiceController<MqttKeepAliveService> service = Robolectric.buildService(MqttKeepAliveService.class, start);
        // The service is created and then given its first command with start id 1.
        service.create().startCommand(0, 1);
        return service;
    }

    private Intent nextStartedService(String action) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each round advances the main looper's clock by 100 ms; getNextStartedService removes
            // what it returns, so intents for other services or actions are skipped for good.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && MqttKeepAliveService.class.getName().equals(intent.getComponent().getClassName())
                    && action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("the keep-alive service was not sent " + action);
    }

    private Notification raiseUntilNotified(int event) throws Exception {
        return raiseUntil(event, () -> shadowOf(notifications).getNotification(event));
    }

    /** The device raises the alarm at the cloud until its push has arrived (the first may beat the subscription). */
    private Notification raiseUntil(int event, java.util.function.Supplier<Notification> shown) throws Exception {
        // Up to 20 raises, three seconds apiece, so at most about a minute; an alarm can go out
        // before the app has subscribed, so it is raised again.
        for (int attempt = 0; attempt < 20; attempt++) {
            raise(event);
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                idle(10);
                if (shown.get() != null) return shown.get();
            }
        }
        throw new AssertionError("no notification for event " + event);
    }

    private void raise(int event) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(hosts.cloud.url() + "/stub/alarm").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // For event 2 the body is {"uid":"cam-1","event":2,"channel":0,"state":1}.
            out.write(("{\"uid\":\"" + UID + "\",\"event\":" + event + ",\"channel\":0,\"state\":1}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code also sends the request and waits for the cloud to take it.
        assertEquals(200, connection.getResponseCode());
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so even a 10 ms call runs the main looper at least once.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
