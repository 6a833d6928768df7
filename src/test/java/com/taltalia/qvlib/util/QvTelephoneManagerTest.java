/*
 * Starts QvTelephoneManager on an activity with READ_PHONE_STATE granted, changes the call state
 * through the TelephonyManager shadow and runs the main looper so the change is delivered. Both
 * isPhoneIsCalling and the callback list are checked, after ringing and again after idle.
 */
package com.taltalia.qvlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QvTelephoneManagerTest {

    @Test
    public void callStateChangesAreReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The permission is granted before start so the manager may register for call state.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<Boolean> calls = new ArrayList<>();
        QvTelephoneManager manager = new QvTelephoneManager();
        manager.setCallBack(calls::add);
        manager.start(activity);

        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Call-state changes are delivered on the main looper, so it must run before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Ringing counts as a call in progress.
        assertTrue(manager.isPhoneIsCalling());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isPhoneIsCalling());
        // registering reports the current (idle) state first
        assertEquals(Arrays.asList(false, true, false), calls);
        // end stops the updates for this activity.
        manager.end(activity);
    }
}
