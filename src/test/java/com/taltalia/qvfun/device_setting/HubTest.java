/*
 * Drives the device settings screens under Robolectric and checks each step against both the UI
 * and the logs that the cloud and the device keep. `setUp` runs before every test: it sets the
 * device behaviour as system properties, starts fresh hosts, signs in and binds one device.
 * `tearDown` closes those hosts and clears the properties again. Tests move from screen to screen
 * with `ControlTest.next` and poll with `Hosts.idleUntil`, because the screens get their data
 * asynchronously. `post` sends JSON to a device hook over HTTPS to arrange a firmware upgrade
 * before any screen reads it.
 */
package com.taltalia.qvfun.device_setting;

import static com.taltalia.qvfun.device_setting.ControlTest.click;
import static com.taltalia.qvfun.device_setting.ControlTest.clickDialogButton;
import static com.taltalia.qvfun.device_setting.ControlTest.next;
import static com.taltalia.qvfun.device_setting.ControlTest.typeInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_list.model.MainDeviceListModel;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAdvanceConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceConfigWifiActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceDetailActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceSetStaticIpActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceShortcutSettingActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceThumbnailSettingActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceUpgradeActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVerificationCodeModifyActivity;
import com.taltalia.qvfun.login_share.view.FriendsDeviceShareActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.activity.UCropActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The settings hub of a device and its advanced settings, from the device list's route
 * to the hub, against the cloud and device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HubTest {
    /**
     * The uid is used to start and bind the device, to look it up in DeviceList, as the thumbnail
     * file name and inside expected cloud log lines, so all of these must agree.
     */
    static final String CAM = "cam-1";

    /**
     * Created anew in setUp and closed in tearDown, so no test sees another test's cloud or device
     * logs.
     */
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // two-way talk (20), static IP (22), Wi-Fi info (45), sub-devices (47): a lock
        System.setProperty("qv.stub.device.abilities", "20,22,45,47");
        System.setProperty("qv.stub.device.upgrade.ms", "500");
        System.setProperty("qv.stub.device.subdevs", "lock");
        // The properties are set before this call so they are in place when the hosts start.
        hosts = Hosts.start(CAM);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        // Every test needs the device in the account, so a bind result other than 0 stops the test
        // here, before any screen is opened.
        assertEquals(0, hosts.bind(CAM));
    }

    @After
    public void tearDown() throws Exception {
        // Closing first and clearing the properties after leaves the next setUp to set its own
        // values from a clean state.
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
        System.clearProperty("qv.stub.device.upgrade.ms");
        System.clearProperty("qv.stub.device.subdevs");
    }

    /** Job 1: rename, details, static IP, firmware upgrade, share entry, delete. */
    @Test
    public void theHubRenamesSetsAStaticIpUpgradesAndDeletesTheDevice() throws Exception {
        // Posted before the hub opens, so the details screen later finds V9.0.0 on offer next to
        // the running V1.0.0.
        post("stub/upgrade", "{\"version\":\"V9.0.0\"}");
        Activity hub = ControlTest.hub(CAM);
        click(hub.findViewById(R.id.ll_device_name));
        typeInDialog("Porch");
        clickDialogButton(R.id.yes);
        // The rename reply arrives asynchronously, so the test polls until the hub's name text
        // changes and only then checks DeviceList and the cloud log.
        Hosts.idleUntil(() -> "Porch".equals(((TextView) hub.findViewById(R.id.tv_device_name)).getText().toString()));
        assertEquals("Porch", DeviceList.getDevice(CAM).getDeviceName());
        // Passing the whole log as the assertion message shows every logged request if the
        // expected line is missing.
        assertTrue(hosts.cloud.log().toString(), hosts.cloud.log().contains("auth edit-device-name -> 0"));
        // the share entry opens the share list of this device (no one yet)
        FriendsDeviceShareActivity share = next(hub, R.id.tv_share);
        assertEquals(CAM, share.getIntent().getStringExtra("intent_device_uid"));
        assertEquals(String.format(share.getString(R.string.key_share_device_x), "Porch"),
                ((CommonTitleBar) share.findViewById(R.id.publico_titlebar)).getCenterTextView().getText().toString());
        // The hint only shows once the share list has loaded, so its appearance marks the end of
        // the load.
        Hosts.idleUntil(() -> share.findViewById(R.id.tv_hint).isShown());

        // details: the uid, the address and the firmware the device runs, with its new version to be had
        DeviceDetailActivity detail = next(hub, R.id.tv_detail);
        Hosts.idleUntil(() -> subName(detail, R.id.ov_ip_address).equals("192.168.1.20"));
        assertEquals(CAM, subName(detail, R.id.ov_uid));
        assertEquals("V1.0.0", subName(detail, R.id.ov_version));
        // The version row's arrow becomes the new-version icon because the hook above made V9.0.0
        // available.
        assertEquals(R.drawable.publico_icon_new_version, ControlTest.image(detail.findViewById(R.id.ov_version).findViewById(R.id.iv_arrow)));

        // a fixed address instead of DHCP, which the device keeps
        DeviceSetStaticIpActivity ip = next(detail, R.id.ov_ip_address);
        // Waits until the screen has loaded the current address into the field before switching to
        // manual mode and typing over it.
        Hosts.idleUntil(() -> ((EditText) ip.findViewById(R.id.et_ip)).getText().length() > 0);
        ((RadioGroup) ip.findViewById(R.id.rg_type)).check(R.id.rb_manual_set);
        ((EditText) ip.findViewById(R.id.et_ip)).setText("192.168.1.50");
        click(ip.findViewById(R.id.bt_save));
        Hosts.idleUntil(ip::isFinishing);
        // A second screen built from the same intent must read the mode and address back, showing
        // they were kept and not just left on the closed screen.
        DeviceSetStaticIpActivity again = Robolectric.buildActivity(DeviceSetStaticIpActivity.class, ip.getIntent()).setup().get();
        Hosts.idleUntil(() -> "192.168.1.50".equals(((EditText) again.findViewById(R.id.et_ip)).getText().toString()));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_manual_set)).isChecked());
        // and DHCP again: the details read the router's address back from the device
        ((RadioGroup) again.findViewById(R.id.rg_type)).check(R.id.rb_auto_set);
        click(again.findViewById(R.id.bt_save));
        Hosts.idleUntil(again::isFinishing);
        // The details are reopened from the hub, not taken from the earlier screen, so the address
        // is read from the device again.
        DeviceDetailActivity reread = next(hub, R.id.tv_detail);
        Hosts.idleUntil(() -> subName(reread, R.id.ov_ip_address).equals("192.168.1.20"));
        // `next` on the new details opens the static IP screen once more, where the auto option
        // must now be selected.
        assertTrue(((android.widget.RadioButton) next(reread, R.id.ov_ip_address).findViewById(R.id.rb_auto_set)).isChecked());

        // the upgrade runs with its progress to the new version
        DeviceUpgradeActivity upgrade = next(detail, R.id.ov_version);
        // The upgrade button first asks for confirmation, which the yes button gives.
        click(upgrade.findViewById(R.id.bt_upgrade));
        clickDialogButton(R.id.yes);
        // Ends on whichever the screen shows: progress at 100% or a dialog whose message is the
        // upgrade success text.
        Hosts.idleUntil(() -> ((TextView) upgrade.findViewById(R.id.tv_process)).getText().toString().equals("100%")
                || ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && upgrade.getString(R.string.key_upgrade_success_1).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
        // The stored version changes only after the upgrade completes, so this second wait ties
        // the UI to the device record.
        Hosts.idleUntil(() -> "V9.0.0".equals(DeviceList.getDevice(CAM).getCurrentVersion()));
        assertTrue(hosts.device(CAM).log().toString(), hosts.device(CAM).log().contains("upgrade to V9.0.0"));

        // deleted: it leaves the list and the account
        click(hub.findViewById(R.id.bt_delete));
        clickDialogButton(R.id.yes);
        // Deletion removes the device from DeviceList, after which getDevice returns null.
        Hosts.idleUntil(() -> DeviceList.getDevice(CAM) == null);
        assertTrue(hosts.cloud.log().contains("device " + CAM + " unbound from owner@example.com"));
    }

    /** The upgrade's poll: an upgrade the device breaks off ends it with the failure shown, the new version still to be had. */
    @Test
    public void anUpgradeTheDeviceBreaksOffEndsInItsFailure() throws Exception {
        // The fail flag in the hook makes the device break off the upgrade instead of completing
        // it.
        post("stub/upgrade", "{\"version\":\"V9.0.0\",\"fail\":true}");
        DeviceDetailActivity detail = next(ControlTest.hub(CAM), R.id.tv_detail);
        Hosts.idleUntil(() -> subName(detail, R.id.ov_version).equals("V1.0.0"));
        DeviceUpgradeActivity upgrade = next(detail, R.id.ov_version);
        click(upgrade.findViewById(R.id.bt_upgrade));
        clickDialogButton(R.id.yes);
        String failed = upgrade.getString(R.string.key_upgrade_fail);
        // Polls the message of the dialog that has a message view until it reads the failure text.
        Hosts.idleUntil(() -> failed.equals(((TextView) ControlTest.dialog(R.id.message).findViewById(R.id.message)).getText().toString()));
        assertTrue(hosts.device(CAM).log().toString(), hosts.device(CAM).log().contains("upgrade failed"));
        // After the failure the button text is back to the plain upgrade label.
        assertEquals(upgrade.getString(R.string.key_upgrade), ((TextView) upgrade.findViewById(R.id.bt_upgrade)).getText().toString());
        DeviceDetailActivity again = next(ControlTest.hub(CAM), R.id.tv_detail);
        Hosts.idleUntil(() -> subName(again, R.id.ov_version).equals("V1.0.0"));
        // A freshly opened details screen still shows V1.0.0 with the new-version icon, so nothing
        // was upgraded.
        assertEquals(R.drawable.publico_icon_new_version, ControlTest.image(again.findViewById(R.id.ov_version).findViewById(R.id.iv_arrow)));
    }

    /** Job 2: talk mode, time sync, admin password (refused), the device's Wi-Fi list, thumbnail, shortcuts. */
    @Test
    @SuppressWarnings("unchecked")
    public void theAdvancedSettingsChangeTalkModeTimePasswordWifiAndThumbnail() throws Exception {
        DeviceAdvanceConfigActivity advanced = next(ControlTest.hub(CAM), R.id.tv_advance_settings);
        MyOptionView talk = advanced.findViewById(R.id.ov_select_voice_model);
        // Before any change, the talk mode row reads full duplex.
        assertEquals(advanced.getString(R.string.key_full_duplex_speech), talk.getTvNameEnd().getText().toString());
        click(talk);
        ListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.lv_adddev);
        // Item 0 of the mode dialog is hold-to-talk, which DeviceList then stores as talk mode 0.
        modes.performItemClick(modes.getAdapter().getView(0, null, modes), 0, 0);
        assertEquals(advanced.getString(R.string.key_hold_talk), talk.getTvNameEnd().getText().toString());
        assertEquals(0, DeviceList.getDevice(CAM).getTalkMode());

        click(advanced.findViewById(R.id.bt_time_sync));
        // The expected toast is the SDK's text for result code 0, the same code the other calls
        // here treat as success.
        String synced = DeviceHelper.getInstance().getSdkResult(0);
        Hosts.idleUntil(() -> synced.equals(ShadowToast.getTextOfLatestToast()));

        // the device's Wi-Fi: the networks it sees around it
        DeviceConfigWifiActivity wifi = next(advanced, R.id.ov_wifi_config);
        RecyclerView list = wifi.findViewById(R.id.rv_list);
        // Two networks must be listed before layout, so that getChildAt(0) returns a laid-out row.
        Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        ControlTest.layout(wifi);
        assertEquals("Home-2G", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // the thumbnail: a picture picked, cropped to 2:1, then deleted
        DeviceThumbnailSettingActivity thumb = next(advanced, R.id.ov_select_thumb);
        File picture = new File(thumb.getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            // A 400x300 JPEG in the cache directory serves as the picture the picker returns.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(thumb.findViewById(R.id.bt_browse));
        ShadowActivity.IntentForResult pick = shadowOf(thumb).getNextStartedActivityForResult();
        // Browsing starts an activity for a result, and the test answers it with the file URI.
        shadowOf(thumb).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // That result makes the screen start the cropper, whose intent is checked and then used to
        // build it.
        ShadowActivity.IntentForResult crop = shadowOf(thumb).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        click(cropper.findViewById(R.id.ib_crop_save));
        assertTrue(cropper.isFinishing());
        // The cropper's own result code and intent go back to the thumbnail screen, which saves
        // the file under the device uid.
        shadowOf(thumb).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File saved = new File(AppVariates.deviceThumbnailDir, CAM + ".jpg");
        Bitmap cropped;
        try (java.io.InputStream in = new java.io.FileInputStream(saved)) {
            cropped = BitmapFactory.decodeStream(in);
        }
        // The saved image is 2:1, for example 400 wide and 200 high when cropped from the 400x300
        // picture.
        assertEquals(2 * cropped.getHeight(), cropped.getWidth());
        click(thumb.findViewById(R.id.bt_delete));
        assertFalse(saved.exists());
        assertEquals(thumb.getString(R.string.key_thumbnail_delete_success), ShadowToast.getTextOfLatestToast());

        // the shortcuts, once the device list, fetched again as it is when shown, holds the lock:
        // the lock hidden, as the cloud then lists it
        QvResult<?> fetched = Hosts.await(l -> new MainDeviceListModel(RuntimeEnvironment.getApplication()).getAuthServerDevList(l::set));
        // setDeviceList must report code 0 before the screens rely on the new list.
        assertEquals(0, Hosts.awaitCode(l -> DeviceList.setDeviceList((List<Device>) fetched.getResult(), l::set)));
        DeviceShortcutSettingActivity shortcuts = next(next(ControlTest.hub(CAM), R.id.tv_advance_settings), R.id.ov_select_shortcut);
        RecyclerView subs = shortcuts.findViewById(R.id.rv_shortcut_list);
        ControlTest.layout(shortcuts);
        assertEquals("Lock 1", ((TextView) subs.getChildAt(0).findViewById(R.id.tv_channel_name)).getText().toString());
        // Toggles the first row, which the assertion above identified as Lock 1.
        click(subs.getChildAt(0).findViewById(R.id.iv_switch));
        Hosts.idleUntil(() -> {
            // Lays out again on each poll, because the row is redrawn after the cloud replies.
            ControlTest.layout(shortcuts);
            return ControlTest.image(subs.getChildAt(0).findViewById(R.id.iv_switch)) == R.drawable.btn_switch_off;
        });
        // Reads the sub-devices back through the SDK to confirm the cloud now lists lock-1 as not
        // visible.
        QvResult<?> listed = Hosts.await(l -> QvOpenSDK.getInstance().getSubDeviceList(Collections.singletonList(CAM), l::set));
        QvDeviceAttachmentInfo.SubDevice lock = ((List<QvDeviceAttachmentInfo>) listed.getResult()).get(0).getAllSubDevice().stream()
                .filter(sub -> "lock-1".equals(sub.getCode())).findFirst().get();
        assertEquals(Boolean.FALSE, lock.getVisibility());
    }

    /** Job 2: the admin password changed from the initial one: the device holds the new one. */
    @Test
    public void theAdminPasswordChangesOnTheDevice() {
        DeviceAdvanceConfigActivity advanced = next(ControlTest.hub(CAM), R.id.tv_advance_settings);
        click(advanced.findViewById(R.id.ov_modify_password));
        ActivityController<DeviceVerificationCodeModifyActivity> screen = Robolectric.buildActivity(
                DeviceVerificationCodeModifyActivity.class, shadowOf(advanced).getNextStartedActivity()).setup().visible();
        DeviceVerificationCodeModifyActivity password = screen.get();
        // while the device has its initial password, which the app knows, no old one is asked
        assertFalse(password.findViewById(R.id.cev_old).isShown());
        // The field and its confirmation get the same text; this helper drains the main looper
        // after each one.
        type(password, R.id.cev_new, "Abc12345");
        type(password, R.id.cev_confirm, "Abc12345");
        click(password.findViewById(R.id.bt_confirm));
        // the cloud pushes the device's new password down: the screen closes by itself, before its 30 s wait
        Hosts.idleUntil(password::isFinishing);
        // The device log must show the change, so the toast alone cannot pass the test.
        assertTrue(hosts.device(CAM).log().toString(), hosts.device(CAM).log().contains("auth code changed"));
        assertEquals(password.getString(R.string.key_modify_success), ShadowToast.getTextOfLatestToast());
    }

    /** Job 2: the device joins a network picked from its Wi-Fi list. */
    @Test
    public void theDeviceJoinsAWifiFromItsList() {
        DeviceConfigWifiActivity wifi = next(next(ControlTest.hub(CAM), R.id.tv_advance_settings), R.id.ov_wifi_config);
        RecyclerView list = wifi.findViewById(R.id.rv_list);
        Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        ControlTest.layout(wifi);
        click(list.getChildAt(0));
        typeInDialog("home-pass");
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(wifi::isFinishing);
        assertEquals(wifi.getString(R.string.key_config_success), ShadowToast.getTextOfLatestToast());
        // opened again, the screen shows the device on that network, and the rest around it
        DeviceConfigWifiActivity again = Robolectric.buildActivity(DeviceConfigWifiActivity.class, wifi.getIntent()).setup().get();
        Hosts.idleUntil(() -> "Home-2G".equals(((TextView) again.findViewById(R.id.tv_current)).getText().toString()));
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    private static String subName(Activity screen, int option) {
        // Reads the value text of an option row, the text inside the row's tv_sub_name view.
        return ((TextView) screen.findViewById(option).findViewById(R.id.tv_sub_name)).getText().toString();
    }

    private static void type(Activity screen, int field, String text) {
        ((MyCheckEditView) screen.findViewById(field)).getEtInput().setText(text);
        // Drains the main looper so anything the text change posted runs before the test's next
        // step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A hook of the device stand-in (HTTPS with its own certificate). */
    private void post(String hook, String json) throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        // The hook URL is the loopback address at the device's port, with the hook name as the
        // path.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + hosts.device(CAM).port() + "/" + hook).openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        c.setHostnameVerifier((host, session) -> true);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // A hook that does not answer 200 fails the test here, before any screen relies on the
        // arranged state.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
