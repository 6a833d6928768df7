/*
 * Exercises the launcher's routing, the version and catalogue check, LAN search and device sharing
 * under Robolectric; the first four tests each run inside their own Hosts started without a
 * broker. The public static helpers launch LoadingActivity with every requested permission
 * granted, wait for a screen by draining Robolectric's started-activity queue, post JSON to the
 * cloud's /stub hooks and clear the version manager's cached preferences. Tests drive screens
 * through their bindings and dialogs, or call the app's singletons directly. They then check the
 * started intents, toasts and the cloud or device logs. The last three tests parse share links and
 * share powers with no hosts.
 */
package com.taltalia.qvfun.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.qvfun.common.activity.ui.view.CacheActivity;
import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity;
import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity;
import com.taltalia.qvfun.common.activity.ui.view.ShareAcceptActivity;
import com.taltalia.qvfun.common.activity.ui.view.ShareMoreActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.my.view.MeToolsActivity;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.CloudDoorbellShareInfo;
import com.taltalia.qvfun.publico.entity.DeviceConfigListInfo;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.DeviceShareManager;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The common screens: the launcher's routing of a tapped notification, the version and catalogue check, LAN search and sharing. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {
    /**
     * The device uid the hosts start with in the LAN search and sharing tests.
     */
    private static final String UID = "cam-1";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher's intent, as the phone starts it, with the permissions the manifest asks for allowed. */
    public static LoadingActivity launch(Intent tapped) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the package info lists as requested.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // A null intent stands for a cold start from the home screen and uses the package's launch
        // intent.
        Intent intent = tapped != null ? tapped : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the app starts that screen; returns its intent. */
    public static Intent awaitStarted(Class<? extends Activity> screen) {
        return awaitStarted(screen.getName());
    }

    public static Intent awaitStarted(String screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        // The check is run again while the looper idles, so screens started by later looper tasks
        // are also seen.
        Hosts.idleUntil(() -> {
            Intent next;
            // Each poll drains the queue until a match; activities of other classes, and those
            // without a component, are consumed and lost to later waits.
            while (found.get() == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.equals(next.getComponent().getClassName())) found.set(next);
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** A hook of the cloud stand-in (CloudServer's header). */
    public static void post(Hosts hosts, String hook, String json) throws Exception {
        // Posts the JSON body and fails the test unless the hook answers 200.
        HttpURLConnection connection = (HttpURLConnection) new URL(hosts.cloud.url() + hook).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * The version check keeps its last answer and query time in the preferences of the process's
     * first Application; a new process reads this one's.
     */
    public static void newProcessVersionCheck() throws Exception {
        // Nulls the singleton's sp and editor fields by reflection, so its next check has to
        // obtain them again, as in a new process.
        for (String name : new String[]{"sp", "editor"}) {
            Field field = AppVersionManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(AppVersionManager.getInstance(), null);
        }
    }

    @Test
    public void tappedMessageAndShortcutNotificationsLeadToTheirScreens() throws Exception {
        try (Hosts hosts = Hosts.startWithoutBroker()) {
            AlarmMessageInfo message = new AlarmMessageInfo();
            message.setAlarmEvent(100004);
            // the notification's tap, as PushHelper builds it while a screen of the app is up
            Robolectric.buildActivity(CacheActivity.class, new Intent(app, CacheActivity.class)
                    .putExtra("intent_in_background", true).putExtra("alarm_message_info", message)).setup();
            // With intent_in_background set, the cache screen forwards the message to the
            // launcher, flagged as in lock and in background.
            Intent loading = awaitStarted(LoadingActivity.class);
            assertTrue(loading.getBooleanExtra("intent_in_lock", false));
            assertTrue(loading.getBooleanExtra("intent_in_background", false));
            // Launching with that forwarded intent opens the main tabs with the message tab
            // requested.
            launch(loading);
            assertTrue(awaitStarted(MainTabActivity.class).getBooleanExtra("intent_switch_message_fragment", false));

            // A shortcut extra is passed on unchanged to the main tabs, and the launcher finishes.
            LoadingActivity shortcut = launch(new Intent(app, LoadingActivity.class).putExtra("intent_unlock_shortcut_info", "s-1"));
            assertEquals("s-1", awaitStarted(MainTabActivity.class).getStringExtra("intent_unlock_shortcut_info"));
            assertTrue(shortcut.isFinishing());

            // a call accepted from its notification while the loading screen is up: the live view
            AlarmMessageInfo call = new AlarmMessageInfo();
            call.setAlarmEvent(19);
            ActivityController<LoadingActivity> up = Robolectric.buildActivity(LoadingActivity.class, new Intent(app, LoadingActivity.class)).setup();
            // newIntent delivers the call while the launcher is already up; with intent_in_lock
            // false it opens the live view, which keeps the background flag.
            up.newIntent(new Intent(app, LoadingActivity.class).putExtra("alarm_message_info", call)
                    .putExtra("intent_in_lock", false).putExtra("intent_in_background", true));
            assertTrue(awaitStarted(PreviewActivity.class).getBooleanExtra("intent_in_background", false));
        }
    }

    @Test
    public void theStartChecksTheVersionOnTheCloudAndTakesItsNewerCatalogueElseTheAssetsAndSendsTheLogAsked() throws Exception {
        try (Hosts hosts = Hosts.startWithoutBroker()) {
            // Drops the cached answer, so this test's check goes to the cloud instead of reusing
            // an earlier test's result.
            newProcessVersionCheck();
            AtomicReference<DeviceConfigListInfo> catalogue = new AtomicReference<>();
            // Before the cloud holds a newer catalogue, the one returned has version 1.
            DeviceTypeUtil.getInstance().getDeviceConfigListInfo(true, r -> catalogue.set(r.getResult()));
            Hosts.idleUntil(() -> catalogue.get() != null);
            assertEquals(1, catalogue.get().getVersionCode());

            // The cloud now offers version 9999 with priority 3.
            post(hosts, "/stub/app-version", "{\"version\":\"9999\",\"priority\":3,\"url\":\"https://apps.example/qvfun.apk\",\"description\":\"Faster live view\"}");
            String asset;
            try (InputStream in = app.getAssets().open("config/device_list.json")) {
                asset = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Uploads the bundled catalogue with only config_version raised from 1 to 2, so the
            // later wait can tell the cloud copy from the asset.
            post(hosts, "/stub/catalogue", asset.replaceFirst("\"config_version\"\\s*:\\s*1", "\"config_version\": 2"));

            // the cloud asks this client (known once the SDK is up) for its log
            hosts.startSdk();
            post(hosts, "/stub/log-demand", "{\"clientId\":\"" + SDKVariates.ALARM_CLIENT_ID + "\"}");

            launch(null);
            awaitStarted(MainTabActivity.class);
            // The cold start answers the log demand, which the cloud records as a line starting
            // with "log " that contains " uploaded: ".
            Hosts.idleUntil(() -> hosts.cloud.log().stream().anyMatch(line -> line.startsWith("log ") && line.contains(" uploaded: ")));
            AtomicReference<String> version = new AtomicReference<>();
            Hosts.idleUntil(() -> {
                // checkNewVersion is called on each poll until its listener fires; priority,
                // version and description are joined so that one comparison covers them.
                AppVersionManager.getInstance().checkNewVersion((priority, v, description, url) -> version.set(priority + "," + v + "," + description));
                return version.get() != null;
            });
            assertEquals("3,9999,Faster live view", version.get());
            // After the start, the catalogue held is the cloud's version 2.
            Hosts.idleUntil(() -> DeviceTypeUtil.getInstance().getDeviceConfigListInfo() != null
                    && DeviceTypeUtil.getInstance().getDeviceConfigListInfo().getVersionCode() == 2);
        }
    }

    @Test
    public void theToolsLanSearchListsTheDeviceOnTheLanAndConnectsToItWithItsCode() throws Exception {
        try (Hosts hosts = Hosts.startWithoutBroker(UID)) {
            MeToolsActivity tools = Robolectric.buildActivity(MeToolsActivity.class).setup().get();
            tools.binding.ovLanPreview.performClick();
            Intent search = awaitStarted(DeviceSearchActivity.class);
            // The tools screen's LAN preview button opens the search in mode 1.
            assertEquals(1, search.getIntExtra("intent_search_mode", 0));
            DeviceSearchActivity screen = Robolectric.buildActivity(DeviceSearchActivity.class, search).setup().get();
            RecyclerView list = screen.binding.rvList;
            // Waits until the LAN search has found the single device.
            Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 1);
            // Measuring and laying out the list at 1080 by 1920 makes it create its rows, so
            // getChildAt(0) exists.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // The row's texts are joined, and the row must show the device's address and its name
            // followed by the uid.
            String row = text(list.getChildAt(0));
            assertTrue(row, row.contains("127.0.0.2") && row.contains("STUB-1 (" + UID + ")"));

            // a wrong code is refused, the right one opens the live view
            list.getChildAt(0).performClick();
            enterCode("654321");
            Hosts.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The refusal shows the SDK's message for code -7 as a toast, and no screen is
            // started.
            assertEquals(DeviceHelper.getInstance().getSdkResult(-7), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            list.getChildAt(0).performClick();
            enterCode(Hosts.AUTH_CODE);
            Intent preview = awaitStarted(PreviewActivity.class);
            // The right code starts the live view with connect mode 1.
            assertEquals(1, preview.getIntExtra("intent_device_connect_mode", 0));
            // its stream's session goes to the device at that address
            Robolectric.buildActivity(PreviewActivity.class, preview).setup();
            // Opening the live view must make the device log a session opening.
            Hosts.idleUntil(() -> hosts.device(UID).log().stream().anyMatch(entry -> entry.startsWith("session open")));
        }
    }

    /** Types the code into the password dialog of the LAN search and confirms it. */
    private static void enterCode(String code) {
        // Waits until the latest dialog is a MyDialog2 that is showing, because clicking the row
        // opens it through the looper.
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog2 && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.my_dialog_edit)).setText(code);
        dialog.findViewById(R.id.yes).performClick();
    }

    /**
     * Collects a view's text depth first: a TextView gives its text, a ViewGroup gives its
     * children's texts each followed by a space, and any other view gives an empty string.
     * Example: a row holding the texts A and B gives "A B ".
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return all.toString();
    }

    @Test
    public void aSharedQrCodeIsAcceptedByAnotherAccount() throws Exception {
        try (Hosts hosts = Hosts.startWithoutBroker(UID)) {
            hosts.signUpAndLogIn("owner@example.com", "Secret123");
            assertEquals(0, hosts.bind(UID));
            // Hosts.await runs the call with a listener and returns its result; the invite holds
            // the code the QR link must carry.
            QvShareInviteInfo invite = (QvShareInviteInfo) Hosts.await(l -> QvShareSDK.getInstance().shareDeviceGetInvitationCode(UID, l::set)).getResult();
            ShareMoreActivity more = Robolectric.buildActivity(ShareMoreActivity.class, new Intent(app, ShareMoreActivity.class)
                    .putExtra("intent_device_uid", UID).putExtra("intent_device_share_info", new DeviceShareInfo(UID, invite))).setup().get();
            // Decodes the QR bitmap that the share screen draws back into its link text.
            String link = read(((BitmapDrawable) more.binding.ivQrCode.getDrawable()).getBitmap());
            assertTrue(link, link.contains("InviteCode=" + invite.getInviteCode()));

            // another account opens the link
            AtomicReference<Integer> out = new AtomicReference<>();
            // Logs the owner out and clears the login flag before the second account signs up and
            // logs in.
            UserHelper.getInstance().logout(out::set);
            Hosts.idleUntil(() -> out.get() != null);
            AppVariates.isLoginSuccess = false;
            hosts.signUpAndLogIn("guest@example.com", "Secret456");
            // The link is checked first; the test then waits for the accept screen after the call
            // that takes the share screen.
            DeviceShareManager.getInstance().checkShareInfo(link);
            DeviceShareManager.getInstance().checkShareInfo(more);
            ShareAcceptActivity accept = Robolectric.buildActivity(ShareAcceptActivity.class, awaitStarted(ShareAcceptActivity.class)).setup().get();
            assertEquals(UID, accept.binding.tvUid.getText().toString());
            accept.binding.etName.setText("Porch");
            // Accepting with a name returns to the main tabs, and at that point the accept screen
            // is not yet destroyed.
            accept.binding.btAccept.performClick();
            awaitStarted(MainTabActivity.class);
            assertFalse(accept.isDestroyed());
            // The guest's device list now holds the shared device first.
            List<?> devices = (List<?>) Hosts.await(l -> QvOpenSDK.getInstance().getDeviceList(l::set)).getResult();
            assertEquals(UID, ((QvDevice) devices.get(0)).getUmid());
            // Runs the remaining looper tasks before the hosts close.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aDoorbellShareLinkGivesItsCodeAndShareType() {
        // From the link's query, c is read as the code and t as the share type; OemId is not
        // checked.
        CloudDoorbellShareInfo info = DeviceHelper.getCloudDoorbellShareInfo("https://share.example/doorbell?c=K7Q2&OemId=G0005&t=2");
        assertEquals("K7Q2", info.getC());
        assertEquals(2, info.getT());
    }

    @Test
    public void anUnlockOnlyShareGrantsNoLiveView() {
        DeviceShareInfo info = new DeviceShareInfo();
        // With this powers list, the share allows playback and unlock but not preview.
        info.setPowers("3,1001");
        assertFalse(info.getPermissionPreview());
        assertTrue(info.getPermissionPlayback() && info.getPermissionUnlock());
    }

    private static String read(Bitmap qr) throws Exception {
        // Copies the pixels row by row, with the width as stride, into a luminance source; ZXing
        // then binarizes and decodes it, and throws if it finds no code.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}
