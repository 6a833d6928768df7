/*
 * Checks how QvDeviceSDK builds device requests and reads replies, using a LocalHttpServer on a
 * loopback port as the device. Each test queues a status and body with reply, makes one or more
 * SDK calls, then checks the mapped result along with the paths and bodies the server recorded in
 * arrival order. The recorded lists grow across the calls within a test, which the retry test uses
 * to count attempts. Results are awaited by idling the main looper, where the SDK reports.
 */
package com.taltalia.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltalia.common.base.TestApp;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.LocalHttpServer;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Device CGI calls made the way the app makes them: a device added in local mode at 127.0.0.1,
 * whose CGI port is a local server standing for the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvDeviceSDKTest {
    private static final String UID = "door-1";
    /** SHA-256 of the auth code "123456", which the device expects as password. */
    private static final String ENCODED_AUTH_CODE = "8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92";
    /**
     * An XML reply with error 0 and audioset 3; the audio ability call is expected to return that
     * 3 as its result.
     */
    private static final String AUDIO_REPLY = "<envelope><body><error>0</error><content><sys><ability><option><msk0>"
            + "<audioset>3</audioset></msk0></option></ability></sys></content></body></envelope>";

    private LocalHttpServer device;

    @Before
    public void setUp() throws Exception {
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        QvOpenSDK.getInstance().setEncryptKey("test-key".getBytes());
        SDKConfig.CGI_PROTOCOL = "http";
        device = new LocalHttpServer();
        // The server's port, from port(), is the last argument, so the SDK's CGI calls for UID go
        // to this server.
        QvOpenSDK.getInstance().setLocalDevice("Door", UID, "127.0.0.1", 0, "adminapp2", true, "123456", 34567, device.port());
    }

    @After
    public void tearDown() {
        device.close();
    }

    @Test
    public void audioAbilityIsAskedInAnXmlEnvelopeAndReadFromTheReply() {
        device.reply(200, AUDIO_REPLY);

        QvResult<?> result = await(l -> QvDeviceSDK.getInstance().getSystemAudioAbility(UID, l::set));

        assertEquals(0, result.getCode());
        assertEquals(3, result.getResult());
        // XML commands are posted to the path /tdkcgi, and the request body carries the username,
        // the encoded password and the command name.
        assertEquals("/tdkcgi", device.paths.get(0));
        String request = device.requests.get(0);
        assertTrue(request, request.contains("<username>adminapp2</username>"));
        assertTrue(request, request.contains("<password>" + ENCODED_AUTH_CODE + "</password>"));
        assertTrue(request, request.contains("<command>get.system.audio.ability</command>"));
    }

    @Test
    public void voiceFilesAreAskedInAJsonEnvelopeAndAnErrorReplyIsMapped() {
        // The reply lists two files with ids 1 and 2; its JSON keys are spelled as the device
        // sends them.
        device.reply(200, "{\"body\":{\"error\":0,\"content\":{\"currenrVoiceFileid\":2,\"mode\":\"manul\","
                + "\"filelist\":[{\"fileid\":1,\"name\":\"ding\"},{\"fileid\":2,\"name\":\"dong\"}]}}}");

        QvResult<?> result = await(l -> QvDeviceSDK.getInstance().getVoiceInfo(UID, l::set));

        assertEquals(0, result.getCode());
        QvDeviceVoiceInfo info = (QvDeviceVoiceInfo) result.getResult();
        assertEquals(2, info.getFileList().size());
        // Index 1 is the second entry, so its id is 2 and its name is dong.
        assertEquals(2, info.getFileList().get(1).getId());
        assertEquals("dong", info.getFileList().get(1).getName());
        // JSON commands carry the username, the encoded password and passwordencode 1 in a header
        // object, and the command name in body.
        JsonObject request = JsonParser.parseString(device.requests.get(0)).getAsJsonObject();
        assertEquals("get.voice.message", request.getAsJsonObject("body").get("command").getAsString());
        JsonObject header = request.getAsJsonObject("header");
        assertEquals("adminapp2", header.get("username").getAsString());
        assertEquals(ENCODED_AUTH_CODE, header.get("password").getAsString());
        assertEquals(1, header.get("passwordencode").getAsInt());

        // The device's -15 (no voice files) reaches the app as -10030.
        device.reply(200, "{\"body\":{\"error\":-15}}");
        assertEquals(-10030, await(l -> QvDeviceSDK.getInstance().getVoiceInfo(UID, l::set)).getCode());
    }

    @Test
    public void alarmIntervalAndFilterAreReadWithoutASchedule() {
        device.reply(200, "{\"body\":{\"error\":0,\"content\":{\"alarmtype\":2,\"config\":{\"channel\":{\"id\":1,"
                + "\"enabled\":1,\"interval\":{\"value\":60,\"range\":[30,60]},\"smart_filter\":{\"peds\":1,\"vehc\":0}}}}}}");

        // The 2 passed here is the alarm type, which matches alarmtype in the reply.
        QvResult<?> result = await(l -> QvDeviceSDK.getInstance().getAlarmDetailConfig(UID, 2, l::set));

        assertEquals(0, result.getCode());
        QvAlarmConfig config = (QvAlarmConfig) result.getResult();
        assertEquals(60, config.getInterval().getValue());
        // getPeds returns a boxed Integer, hence Integer.valueOf(1); the reply has no schedule,
        // and the call still succeeds.
        assertEquals(Integer.valueOf(1), config.getSmartFilter().getPeds());
    }

    @Test
    public void failedCallsAreRetriedOnceOnlyForTheRetryCodesOfTheirRule() {
        // CGI rule (checkCgiRet): a failed exchange (-1) is tried again, and with the count of one
        // retry used up its code reaches the app; a device refusal is not retried.
        device.reply(502, "");
        // Worked count: the 502 fails the exchange, the CGI rule retries once, so two requests
        // reach the server and -1 is returned.
        assertEquals(-1, await(l -> QvDeviceSDK.getInstance().getSystemAudioAbility(UID, l::set)).getCode());
        assertEquals(2, device.requests.size());

        device.reply(200, "<envelope><body><error>-24</error></body></envelope>");
        assertEquals(-24, await(l -> QvDeviceSDK.getInstance().getSystemAudioAbility(UID, l::set)).getCode());
        // -24 is a device refusal: it is sent once with no retry, so the total goes from 2 to 3.
        assertEquals(3, device.requests.size());

        // Plain rule (checkRet): only -10011 and -10025 are retried, a failed exchange is not.
        device.reply(200, "{\"body\":{\"error\":-10025}}");
        assertEquals(-10025, await(l -> QvDeviceSDK.getInstance().getVoiceInfo(UID, l::set)).getCode());
        // -10025 is a retry code of the plain rule, so two requests are sent: 3 + 2 = 5.
        assertEquals(5, device.requests.size());

        device.reply(502, "");
        assertEquals(-1, await(l -> QvDeviceSDK.getInstance().getVoiceInfo(UID, l::set)).getCode());
        // A failed exchange under the plain rule gets no retry: one more request, 6 in all.
        assertEquals(6, device.requests.size());
    }

    interface Call {
        void start(AtomicReference<QvResult<?>> result);
    }

    /** Runs the main looper, where the SDK reports, until the call has answered. */
    private static QvResult<?> await(Call call) {
        AtomicReference<QvResult<?>> result = new AtomicReference<>();
        call.start(result);
        long end = System.currentTimeMillis() + 20_000;
        // Loops until the callback fills result or 20 seconds pass, running the main looper's
        // posted work and sleeping 10 ms between rounds.
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A timeout fails the test with the message no answer rather than returning null.
        assertTrue("no answer", result.get() != null);
        return result.get();
    }
}
