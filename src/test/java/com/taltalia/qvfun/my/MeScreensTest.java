/*
 * Robolectric tests drive the Me tab's screens through their view bindings. Each test builds an
 * activity with open, clicks its views, then checks one of three things: what SpUtil stored, which
 * activity the application's shadow saw started next, or what a server reached through Hosts now
 * reports. Tests that change stored preferences put the old values back in finally blocks, so
 * later tests in the same process start from the same state. The ringtone and help-page tests wait
 * on asynchronous work by idling the main looper until a condition holds.
 */
package com.taltalia.qvfun.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.common.base.App;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvfun.common.activity.ui.view.WebCommonActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.main.view.PrivacyPolicyActivity;
import com.taltalia.qvfun.my.ktx.RingtoneSelectionActivity;
import com.taltalia.qvfun.my.view.AppNotificationSettingActivity;
import com.taltalia.qvfun.my.view.AppReportActivity;
import com.taltalia.qvfun.my.view.MeAboutActivity;
import com.taltalia.qvfun.my.view.TestInfoActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.taltalia.qvlib.helper.QvAppReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

/** The Me tab's screens, each opened with the intent the app builds for it. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    /**
     * The started-activity queue read through shadowOf(app) belongs to this application. Each
     * getNextStartedActivity call takes one entry off it, so a test reads each start only once.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Setting the component on the given intent lets the same helper take either a bare new Intent
     * or an intent taken from the started-activity queue with the app's extras still on it.
     * setup() runs the lifecycle through resume before the instance is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void aboutShowsTheVersionAndItsHiddenTapSequenceOpensTestInfo() throws Exception {
        MeAboutActivity about = open(MeAboutActivity.class, new Intent());
        // The shown version must match versionName from the package manager for this package, not
        // a constant in the screen.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, about.binding.tvVersion.getText().toString());
        // the app name alone opens nothing
        about.binding.tvAppName.performClick();
        // Null here means the app-name click queued no activity start at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        // six taps on the icon, one on the build time (-6 * 3 = -18), then the version
        for (int i = 0; i < 6; i++) about.binding.ivIcon.performClick();
        about.binding.tvVersionTime.performClick();
        about.binding.tvVersion.performClick();
        // Only the tap on tvVersion, after the icon and build-time taps, is expected to queue the
        // TestInfoActivity start.
        Intent testInfo = shadowOf(app).getNextStartedActivity();
        assertEquals(TestInfoActivity.class.getName(), testInfo.getComponent().getClassName());
        // Opening the queued intent and finding the screen not finishing shows TestInfoActivity
        // accepts the intent the About screen built.
        assertFalse(open(TestInfoActivity.class, testInfo).isFinishing());
    }

    @Test
    public void notificationSettingsSwitchDoNotDisturbSoundAndVibration() {
        // The current values are read first so each assertion expects the inverse, whatever
        // earlier tests left stored.
        boolean dnd = AppVariates.isPushNotDisturb();
        boolean sound = SpUtil.getInstance().getNotificationSound();
        boolean vibration = SpUtil.getInstance().getVibration();
        try {
            AppNotificationSettingActivity settings = open(AppNotificationSettingActivity.class, new Intent());
            settings.binding.ovNotDisturb.performClick();
            settings.binding.ovSound.performClick();
            settings.binding.ovVibration.performClick();
            // Do-not-disturb is read back through SpUtil's push state, while the finally block
            // restores it through AppVariates.
            assertEquals(!dnd, SpUtil.getInstance().getPushNotDisturbState());
            assertEquals(!sound, SpUtil.getInstance().getNotificationSound());
            assertEquals(!vibration, SpUtil.getInstance().getVibration());
            // Only the do-not-disturb and sound rows have their switch icon checked; vibration is
            // checked through its stored value alone.
            assertEquals(!dnd, switchedOn(settings.binding.ovNotDisturb));
            assertEquals(!sound, switchedOn(settings.binding.ovSound));
        } finally {
            // Restoring in finally keeps the three preferences unchanged for later tests even when
            // an assertion above fails.
            AppVariates.setIsPushNotDisturb(dnd);
            SpUtil.getInstance().setNotificationSound(sound);
            SpUtil.getInstance().setVibration(vibration);
        }
    }

    /**
     * switchedOn compares the resource id the iv_switch drawable was created from with
     * btn_switch_on. Any other drawable, including the off one, counts as off.
     */
    private static boolean switchedOn(MyOptionView option) {
        ImageView icon = option.findViewById(R.id.iv_switch);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_switch_on;
    }

    @Test
    public void aPickedRingtonePlaysAndIsSavedOnTheCloud() throws Exception {
        // the alarm server's login first logs out the account kept from an earlier test, whose cloud is gone
        com.taltalia.qvweb.publico.utils.SpUtil.getInstance().clearCurrentAlarmLoginInfo();
        // The try-with-resources closes the servers when the test ends, whether it passes or
        // fails.
        try (Hosts hosts = Hosts.startWithoutBroker("cam-1")) {
            hosts.signUpAndLogIn("owner@example.com", "Secret123");
            // A bind code of 0 is what every test here expects for a successful bind.
            assertEquals(0, hosts.bind("cam-1"));
            // the phone can play the app's ringtone files
            Uri ringtone1 = Uri.parse("android.resource://" + app.getPackageName() + "/raw/ringtone1");
            // This registers a 3000 ms duration for the raw ringtone1 URI. Without it the shadow
            // media player has no info for that source when the screen plays it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone1), new ShadowMediaPlayer.MediaInfo(3000, 0));
            AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
            // The create listener keeps the shadow of the player the screen creates, so its state
            // can be read after the click and after destroy.
            ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));

            ActivityController<RingtoneSelectionActivity> screen = Robolectric.buildActivity(RingtoneSelectionActivity.class,
                    new Intent(app, RingtoneSelectionActivity.class)).setup();
            RecyclerView list = screen.get().getBinding().rvRingtoneList;
            // the alarm server's session may still be starting: the screen offers to retry
            for (int attempt = 0; attempt < 10 && list.getAdapter() == null; attempt++) {
                long end = System.currentTimeMillis() + 6000;
                while (list.getAdapter() == null && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                if (screen.get().getBinding().clFail.getVisibility() == View.VISIBLE) screen.get().getBinding().btRetry.performClick();
            }
            // An exact 1080×1920 measure and layout makes the RecyclerView create its view
            // holders; without them findViewHolderForAdapterPosition returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(2, list.getAdapter().getItemCount());
            // Clicking cl_background in the second holder is what selects a ringtone; the shadow
            // player must then be in STARTED.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_background).performClick();
            assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());

            // The title bar's right button saves the choice and finishes the screen; the stored
            // and server-side values are checked only after isFinishing turns true.
            screen.get().getBinding().publicoTitlebar.publicoTitlebar.getRightImageButton().performClick();
            Hosts.idleUntil(() -> screen.get().isFinishing());
            assertEquals("ringtone1", SpUtil.getInstance().getAppRingtone());
            // The saved sound is read back from the server through the SDK, so this checks the
            // upload and not just the local SpUtil value.
            QvAlarmPushStateInfo saved = (QvAlarmPushStateInfo) Hosts.await(l -> QvOpenSDK.getInstance().getAlarmPushResState(l::set)).getResult();
            assertEquals("ringtone1", saved.getSound());
            // Destroying the screen must release its player, which the shadow reports as END.
            screen.destroy();
            assertEquals(ShadowMediaPlayer.State.END, player.get().getState());
        }
    }

    @Test
    public void theHelpPagesSendLogLinkMailsTheLogZipThroughTheFileProvider() throws Exception {
        // the log folders of this process (the report helper keeps those of the first Application it saw)
        QvAppReportHelper.getInstance().setLogPath(app.getFilesDir() + File.separator + "logs" + File.separator);
        QvAppReportHelper.getInstance().setOutPath(app.getFilesDir() + File.separator + "logs_out");
        new File(QvAppReportHelper.getInstance().getLogPath()).mkdirs();
        MeAboutActivity about = open(MeAboutActivity.class, new Intent());
        // showUserHelper queues the help page's start from the About screen; that queued intent is
        // then opened as a WebCommonActivity.
        AppHelper.showUserHelper(about);
        Intent page = shadowOf(app).getNextStartedActivity();
        WebCommonActivity web = open(WebCommonActivity.class, page);
        assertEquals(AppConfig.ST_HELP_URL, shadowOf(web.binding.webview).getLastLoadedUrl());
        // the page's "send log" link
        shadowOf(web.binding.webview).getWebViewClient().shouldOverrideUrlLoading(web.binding.webview, "js://webview?function=sendLog");
        // The sendLog link must queue an AppReportActivity start; its intent is opened as is so
        // the screen gets the link's extras.
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(AppReportActivity.class.getName(), report.getComponent().getClassName());

        AppReportActivity feedback = open(AppReportActivity.class, report);
        feedback.binding.etTitle.setText("No picture");
        feedback.binding.etMain.setText("The live view stays black.");
        // Checking cbSendLog makes the submit attach a log zip, which the stream extra below must
        // carry.
        feedback.binding.cbSendLog.setChecked(true);
        feedback.binding.btSubmit.performClick();
        AtomicReference<Intent> chooser = new AtomicReference<>();
        // updateAndGet keeps the first non-null started intent. Later polls therefore stop reading
        // the queue once the chooser has appeared, and idleUntil keeps idling until then.
        Hosts.idleUntil(() -> chooser.updateAndGet(c -> c != null ? c : shadowOf(app).getNextStartedActivity()) != null);
        // The started intent is a chooser; the send intent it offers is carried in EXTRA_INTENT.
        Intent mail = chooser.get().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject is "Feedback:" followed by the title field, so a title of "No picture" gives
        // "Feedback:No picture".
        assertEquals("Feedback:No picture", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The live view stays black."));
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip is shared through the application's FileProvider, whose authority is the
        // application id plus ".file_provider".
        assertEquals(App.Companion.getInstance().getApplicationId() + ".file_provider", zip.getAuthority());
        // The URI's last path segment names the zip inside the report helper's out path. It must
        // open as a zip holding at least one entry.
        try (ZipFile file = new ZipFile(new File(QvAppReportHelper.getInstance().getOutPath(), zip.getLastPathSegment()))) {
            assertTrue("an empty zip", file.size() > 0);
        }
    }

    @Test
    public void thePrivacyPolicyIsStoredOnlyWhenAgreed() {
        ActivityController<PrivacyPolicyActivity> refuse = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        refuse.get().binding.btDisagree.performClick();
        // The disagree button sets result code -1 and finishes the screen, and the policy must
        // stay not accepted.
        assertEquals(-1, shadowOf(refuse.get()).getResultCode());
        assertTrue(refuse.get().isFinishing());
        assertFalse(SpUtil.getInstance().isAppAcceptPolicy());
        // back does not leave the screen without an answer
        ActivityController<PrivacyPolicyActivity> agree = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        // With a back press the screen must keep running; only a button answer ends it.
        agree.get().getOnBackPressedDispatcher().onBackPressed();
        assertFalse(agree.get().isFinishing());
        agree.get().binding.btAgree.performClick();
        // The agree button sets result code 0 and stores the acceptance.
        assertEquals(0, shadowOf(agree.get()).getResultCode());
        assertTrue(SpUtil.getInstance().isAppAcceptPolicy());
        // Idling drains main-looper work the agree click posted, so it does not run after the test
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
