/*
 * Runs the camera permission flow: QvPermissionUtils.launchCamera starts QvPermissionActivity from
 * a plain activity, and the test builds that activity from the captured intent and hands it the
 * system's answer through onRequestPermissionsResult. A shared recorder turns each callback into a
 * string in results, so each test compares the whole callback sequence as one list.
 */
package com.taltalia.qvlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QvPermissionUtilsTest {

    /**
     * JUnit creates a new test object for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> results = new ArrayList<>();

    private final QvPermissionUtils.RequestPermission recorder = new QvPermissionUtils.RequestPermission() {
        @Override
        public void onRequestPermissionSuccess() {
            results.add("granted");
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissionsFailure) {
            // The refused list is appended through List.toString, giving "denied
            // [android.permission.CAMERA]" for a single refusal.
            results.add("denied " + permissionsFailure);
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            results.add("never " + permissions);
        }
    };

    /** Asks for the camera and answers the system dialog with the given result. */
    private QvPermissionActivity askForCamera(int answer) {
        // setup() takes the activity through to resumed, so it can start the permission activity.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        QvPermissionUtils.launchCamera(screen, recorder);

        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the activity is built from it by hand, carrying whatever extras
        // launchCamera added.
        Intent request = shadowOf(screen).getNextStartedActivity();
        QvPermissionActivity dialog = Robolectric.buildActivity(QvPermissionActivity.class, request).setup().get();
        // Camera must be the one and only permission that the dialog requested.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(dialog).getLastRequestedPermission().requestedPermissions));
        // Request code 1 and a single answer paired with the single permission are fed in
        // directly, in place of a real system dialog.
        dialog.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{answer});
        return dialog;
    }

    @Test
    public void grantedCameraReportsSuccess() {
        QvPermissionActivity dialog = askForCamera(PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList("granted"), results);
        // After reporting success the permission activity finishes itself.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void deniedCameraReportsTheRefusedPermission() {
        // A denial without never-ask-again must reach onRequestPermissionFailure, not the
        // never-ask-again callback.
        askForCamera(PackageManager.PERMISSION_DENIED);
        assertEquals(Collections.singletonList("denied [" + Manifest.permission.CAMERA + "]"), results);
    }
}
