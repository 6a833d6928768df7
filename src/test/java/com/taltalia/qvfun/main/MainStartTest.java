/*
 * Runs the app's start path under Robolectric with Hosts started without a broker, using
 * CommonJobsTest's launch, which starts the splash, and awaitStarted, which returns the intent of
 * the next screen started. Each test builds the screen it needs by hand from such an intent and
 * checks the state left by the start: login flags, dialogs, fragments or the next screen. The
 * cases are a first start with an upgrade on offer, a stored account logging in, a tapped call
 * notification, and a refused privacy policy.
 */
package com.taltalia.qvfun.main;

import static com.taltalia.qvfun.common.activity.CommonJobsTest.awaitStarted;
import static com.taltalia.qvfun.common.activity.CommonJobsTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taltalia.qvfun.common.activity.CommonJobsTest;
import com.taltalia.qvfun.common.activity.ui.view.CacheActivity;
import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.main.view.PrivacyPolicyActivity;
import com.taltalia.qvfun.my.view.MainMeFragment;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** The start, from the launcher to the main tabs (needs the device_list and alarm modules). */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFirstStartWaitsForNoLoginReachesTheThreeTabsOffersTheUpgradeAndBackKeepsThem() throws Exception {
        try (Hosts hosts = Hosts.startWithoutBroker()) {
            CommonJobsTest.newProcessVersionCheck();
            // The posted version answer has priority 3 and version 9999, which the never-prompt
            // choice later stores as "3,9999".
            CommonJobsTest.post(hosts, "/stub/app-version", "{\"version\":\"9999\",\"priority\":3,\"url\":\"https://apps.example/qvfun.apk\",\"description\":\"Faster live view\"}");
            LoadingActivity splash = launch(null);
            Intent tabs = awaitStarted(MainTabActivity.class);
            assertTrue(splash.isFinishing());
            assertFalse(AppVariates.isLoginSuccess);
            // the version check's answer has come back by the time the tabs are up
            AtomicBoolean answered = new AtomicBoolean();
            // The check is asked again on each poll; its callback sets the flag only once an
            // answer is there.
            Hosts.idleUntil(() -> {
                AppVersionManager.getInstance().checkNewVersion((priority, version, description, url) -> answered.set(true));
                return answered.get();
            });

            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, tabs).setup().get();
            for (View tab : new View[]{main.binding.mainIvDevice, main.binding.mainIvCallLog, main.binding.mainIvMe}) {
                assertEquals(View.VISIBLE, tab.getVisibility());
            }
            // All three tab icons are shown and the device list fragment is the one visible at
            // first.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagDeviceList).isVisible());

            Dialog upgrade = ShadowDialog.getLatestDialog();
            assertTrue(upgrade.isShowing());
            // Choosing never-prompt closes the offer and stores the priority and version joined by
            // a comma.
            upgrade.findViewById(R.id.bt_never_prompt).performClick();
            assertFalse(upgrade.isShowing());
            assertEquals("3,9999", SpUtil.getInstance().getAppUpdateVersion());

            // The Me fragment is tagged with its class name; it becomes visible after the click
            // and an idle.
            main.binding.mainIvMe.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment me = main.getSupportFragmentManager().findFragmentByTag(MainMeFragment.class.getName());
            assertNotNull(me);
            assertTrue(me.isVisible());

            // Back on the tabs moves the task to the back instead of finishing the screen.
            main.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(shadowOf(main).isTaskMovedToBack());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void aStoredAccountLogsInOnTheCloudAtTheStart() throws Exception {
        try (Hosts hosts = Hosts.startWithoutBroker()) {
            hosts.signUpAndLogIn("owner@example.com", "Secret123");
            // The account is kept but the session flags are cleared, so only the start itself can
            // set isLoginSuccess and the user again.
            endOfProcess();
            launch(null);
            awaitStarted(MainTabActivity.class);
            Hosts.idleUntil(() -> AppVariates.isLoginSuccess);
            assertEquals("owner@example.com", AppVariates.getUser().getAccount());
        }
    }

    /** The process ends with the account kept (AppInfo); the next start begins without a session. */
    private static void endOfProcess() throws Exception {
        Hosts.endOfProcess();
        // These statics survive between tests in one process, so they are reset by hand as a new
        // process would start them.
        AppVariates.isLoginSuccess = false;
        AppVariates.setUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTappedCallNotificationOpensTheCallScreen() throws Exception {
        try (Hosts hosts = Hosts.startWithoutBroker()) {
            AlarmMessageInfo call = new AlarmMessageInfo();
            // The notification's message carries event 19 and cid door-1; CacheActivity receives
            // it and starts the splash, which launch then runs.
            call.setAlarmEvent(19);
            call.setCid("door-1");
            Robolectric.buildActivity(CacheActivity.class, new Intent(app, CacheActivity.class).putExtra("alarm_message_info", call)).setup();
            LoadingActivity splash = launch(awaitStarted(LoadingActivity.class));
            // the alarm module's call screen
            Intent screen = awaitStarted("com.taltalia.qvfun.alarm.view.PushCallActivity");
            assertEquals("door-1", ((AlarmMessageInfo) screen.getParcelableExtra("alarm_message_info")).getCid());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void refusingThePrivacyPolicyEndsTheApp() throws Exception {
        try (Hosts hosts = Hosts.startWithoutBroker()) {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent(app, MainTabActivity.class)).setup().get();
            main.showAppPolicy();
            // showAppPolicy starts the policy screen for a result; refusing it and handing that
            // result back finishes the main screen.
            ShadowActivity.IntentForResult policy = shadowOf(main).getNextStartedActivityForResult();
            PrivacyPolicyActivity refuse = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy.intent).setup().get();
            refuse.binding.btDisagree.performClick();
            shadowOf(main).receiveResult(policy.intent, shadowOf(refuse).getResultCode(), null);
            assertTrue(main.isFinishing());
        }
    }
}
