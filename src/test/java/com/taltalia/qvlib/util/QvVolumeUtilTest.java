/*
 * Checks that QvVolumeUtil reports the music stream's volume when a volume-changed broadcast
 * arrives. The volume is set on AudioManager, then the broadcast is sent by hand and the main
 * looper is run so the receiver sees it.
 */
package com.taltalia.qvlib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QvVolumeUtilTest {

    @Test
    public void musicVolumeChangeIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> volumes = new ArrayList<>();
        QvVolumeUtil volumeUtil = new QvVolumeUtil(app);
        // Each reported level is appended, so the list also shows how many reports arrived.
        volumeUtil.setVolumeChangeListener(volumes::add);
        volumeUtil.registerReceiver();

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Level 5 is set with no flags, before the broadcast, so the listener can read it from
        // AudioManager.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        // Registered receivers get broadcasts on the main looper, so it must run before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one report with level 5, so the single broadcast produced a single callback.
        assertEquals(Collections.singletonList(5), volumes);
        volumeUtil.unregisterReceiver();
    }
}
