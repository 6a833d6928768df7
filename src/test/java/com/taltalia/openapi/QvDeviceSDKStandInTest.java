/*
 * Drives QvDeviceSDK against a DeviceServer on a loopback port that keeps what it is sent, so a
 * value or file set through the SDK can be read back. setUp gives the SDK its context, key and
 * http protocol, starts the server and adds it as a local device under UID; tearDown stops the
 * server. Each SDK call hands its result to an AtomicReference, and the helpers idle the main
 * looper until the reference is filled.
 */
package com.taltalia.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltalia.common.base.TestApp;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.stubs.device.DeviceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Device settings and files through QvDeviceSDK, as the app calls it, on the device stand-in
 * (a local-mode device at 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvDeviceSDKStandInTest {
    private static final String UID = "door-2";

    private DeviceServer device;

    @Before
    public void setUp() throws Exception {
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        QvOpenSDK.getInstance().setEncryptKey("test-key".getBytes());
        SDKConfig.CGI_PROTOCOL = "http";
        device = DeviceServer.start(UID, 0);
        // The server's actual port, read with port(), is the last argument, so the SDK's CGI calls
        // for UID reach this server.
        QvOpenSDK.getInstance().setLocalDevice("Door", UID, "127.0.0.1", 0, "adminapp2", true, "123456", 34567, device.port());
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void aVolumeSetIsReadBackAndAnUnknownCommandIsRefused() {
        QvDeviceVolumeInfo volume = (QvDeviceVolumeInfo) await(l -> QvDeviceSDK.getInstance().getVolumeInfo(UID, l::set)).getResult();
        volume.getTalk().setLevel(8);
        // Only talk is changed; prompt and keypad are set to null before the set, and the
        // read-back still finds a prompt level of 5 on the device.
        volume.setPrompt(null);
        volume.setKeypad(null);
        assertEquals(0, awaitCode(l -> QvDeviceSDK.getInstance().setVolumeInfo(UID, volume, l::set)));

        QvDeviceVolumeInfo read = (QvDeviceVolumeInfo) await(l -> QvDeviceSDK.getInstance().getVolumeInfo(UID, l::set)).getResult();
        assertEquals(8, read.getTalk().getLevel());
        // The maximum of 10 is reported by the device and is not changed by the set.
        assertEquals(10, read.getTalk().getMaxLevel());
        assertEquals(5, read.getPrompt().getLevel());

        // a door station without a babysitter mode: the device refuses the query
        assertEquals(-6, await(l -> QvDeviceSDK.getInstance().getBabysitterState(UID, l::set)).getCode());
    }

    @Test
    public void aVoiceFileSentToTheDeviceIsListedAndReadBack() throws Exception {
        // no voice file yet: the device's -15 reaches the app as -10030
        assertEquals(-10030, await(l -> QvDeviceSDK.getInstance().getVoiceInfo(UID, l::set)).getCode());

        File file = File.createTempFile("voice", ".g711");
        Files.write(file.toPath(), "voice message".getBytes(StandardCharsets.UTF_8));
        // The file is sent under the name welcome, which the listing then reports.
        assertEquals(0, awaitCode(l -> QvDeviceSDK.getInstance().addVoiceFile(UID, "welcome", file, l::set)));

        QvDeviceVoiceInfo info = (QvDeviceVoiceInfo) await(l -> QvDeviceSDK.getInstance().getVoiceInfo(UID, l::set)).getResult();
        assertEquals(1, info.getFileList().size());
        QvDeviceVoiceInfo.File sent = info.getFileList().get(0);
        assertEquals("welcome", sent.getName());
        String url = (String) await(l -> QvDeviceSDK.getInstance().getVoiceFileUrl(UID, sent, l::set)).getResult();
        // The URL is opened with java.net.URL outside the SDK, and it must serve back exactly the
        // bytes written to the temp file.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("voice message", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        file.delete();
    }

    /**
     * There are two callback shapes: calls that answer with a QvResult and calls that answer with
     * a bare code.
     */
    interface Call {
        void start(AtomicReference<QvResult<?>> result);
    }

    interface CodeCall {
        void start(AtomicReference<Integer> result);
    }

    private static int awaitCode(CodeCall call) {
        AtomicReference<Integer> code = new AtomicReference<>();
        call.start(code);
        idleUntil(() -> code.get() != null);
        return code.get();
    }

    private static QvResult<?> await(Call call) {
        AtomicReference<QvResult<?>> result = new AtomicReference<>();
        call.start(result);
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper, where the SDK reports, until the call has answered. */
    private static void idleUntil(java.util.function.BooleanSupplier done) {
        // Gives up after 20 seconds; each round runs what the SDK posted to the main looper, then
        // sleeps 10 ms so the server and network threads can move on.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Fails with the message no answer when time ran out before the callback answered.
        assertTrue("no answer", done.getAsBoolean());
    }
}
