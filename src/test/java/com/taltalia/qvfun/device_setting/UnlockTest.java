package com.taltalia.qvfun.device_setting;

import static com.taltalia.qvfun.device_setting.ControlTest.click;
import static com.taltalia.qvfun.device_setting.ControlTest.clickDialogButton;
import static com.taltalia.qvfun.device_setting.ControlTest.dialog;
import static com.taltalia.qvfun.device_setting.ControlTest.hub;
import static com.taltalia.qvfun.device_setting.ControlTest.image;
import static com.taltalia.qvfun.device_setting.ControlTest.layout;
import static com.taltalia.qvfun.device_setting.ControlTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.net.ConnectivityManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime.DeviceLockTimeActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVerificationCodeModifyActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;

/**
 * The unlock features, from the device's settings hub or the route the app opens
 * them by, against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockTest {
    static final String CAM = "cam-1";

    private Hosts hosts;

    @Rule
    public final TestName test = new TestName();

    @Before
    public void setUp() throws Exception {
        // unlock (16), QR codes (66) with time settings (117), temporary passwords (115), auto unlock
        // (120), proximity cards (144), an unlock password of its own (no-login share, 27; without it
        // the device's password, its auth code, is the one the app checks)
        System.setProperty("qv.stub.device.abilities", test.getMethodName().startsWith("quickUnlockGoesOff") ? "16,66,115,117,120,144" : "16,27,66,115,117,120,144");
        System.setProperty("qv.stub.device.subdevs", "lock");
        // the device has a lock release time (get.all's lockstatus)
        System.setProperty("qv.stub.device.status", "lockstatus");
        hosts = Hosts.start(CAM);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind(CAM));
        // the phone is online
        ConnectivityManager phone = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(phone).setNetworkCapabilities(phone.getActiveNetwork(), internet);
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
        System.clearProperty("qv.stub.device.subdevs");
        System.clearProperty("qv.stub.device.status");
    }

    /** Job 6: the unlock hub from the advanced settings, and the lock release time it opens when the device has one. */
    @Test
    public void theUnlockHubOpensItsEntriesAndTheLockTimeIsKeptByTheDevice() {
        // the phone has a fingerprint
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        Activity hub = hub(CAM);
        // the device's details read what it offers (the lock release time among it)
        next(hub, R.id.tv_detail);
        Hosts.idleUntil(() -> DeviceList.getDevice(CAM).getConfigState(26));
        Activity advanced = next(hub, R.id.tv_advance_settings);
        DeviceUnlockConfigActivity unlock = next(advanced, R.id.ov_unlock_settings);
        Hosts.idleUntil(() -> unlock.findViewById(R.id.ov_temp_pwd_unlock).isShown());
        assertTrue(unlock.findViewById(R.id.ov_prox_card_unlock).isShown());

        // biometric unlock: on after the fingerprint check (quick unlock goes off), kept on the phone's device record; off again
        View biometric = unlock.findViewById(R.id.ov_biological_unlock);
        click(biometric);
        // the device still has its initial unlock password: changed first, as the app asks
        changeInitialPassword(unlock, "246810");
        click(biometric);
        Hosts.idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Hosts.idleUntil(() -> AppDatabase.getDevice(CAM).isDeviceSwitchStateBiologicalUnlock());
        assertFalse(AppDatabase.getDevice(CAM).isDeviceSwitchStateNoPasswordUnlock());
        assertEquals(R.drawable.btn_switch_on, image(biometric.findViewById(R.id.iv_switch)));
        assertEquals(R.drawable.btn_switch_off, image(unlock.findViewById(R.id.ov_quick_unlock).findViewById(R.id.iv_switch)));
        click(biometric);
        assertFalse(AppDatabase.getDevice(CAM).isDeviceSwitchStateBiologicalUnlock());
        assertEquals(R.drawable.btn_switch_off, image(biometric.findViewById(R.id.iv_switch)));

        DeviceLockTimeActivity lockTime = next(unlock, R.id.ov_unlock_time);
        Intent intent = lockTime.getIntent();
        LinearLayout rows = lockTime.findViewById(R.id.ll_main);
        Hosts.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("5 s", ((MyOptionView) rows.getChildAt(0)).getTvNameEnd().getText().toString());
        click(rows.getChildAt(0));
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // 1 to 60 seconds: the tenth is 10 s
        pick.getListView().performItemClick(null, 9, 9);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        DeviceLockTimeActivity again = Robolectric.buildActivity(DeviceLockTimeActivity.class, intent).setup().visible().get();
        LinearLayout rowsAgain = again.findViewById(R.id.ll_main);
        Hosts.idleUntil(() -> rowsAgain.getChildCount() == 1
                && "10 s".equals(((MyOptionView) rowsAgain.getChildAt(0)).getTvNameEnd().getText().toString()));
    }

    /** Job 6: a shortcut added from the unlock hub, tapped on the launcher, opens the lock. */
    @Test
    public void anUnlockShortcutUnlocksTheLock() {
        Activity advanced = next(hub(CAM), R.id.tv_advance_settings);
        DeviceUnlockConfigActivity unlock = next(advanced, R.id.ov_unlock_settings);
        // quick unlock is on: the shortcut entry shows with it
        Activity add = next(unlock, clickable(unlock.findViewById(R.id.ov_unlock_shortcut)));
        ((EditText) add.findViewById(R.id.et_shortcut_name)).setText("Front door");
        Hosts.idleUntil(() -> {
            layout(add);
            return checkBox(add.findViewById(R.id.rv_channel_list)) != null;
        });
        checkBox(add.findViewById(R.id.rv_channel_list)).setChecked(true);
        click(add.findViewById(R.id.bt_ok));
        ShortcutManager launcher = add.getSystemService(ShortcutManager.class);
        assertEquals(1, launcher.getPinnedShortcuts().size());
        ShortcutInfo shortcut = launcher.getPinnedShortcuts().get(0);
        assertEquals("Front door", shortcut.getShortLabel().toString());

        // the app is running: the loading screen (asking for its permissions first) hands the
        // shortcut to the unlock screen
        ActivityController<LoadingActivity> tapped = Robolectric.buildActivity(LoadingActivity.class, shortcut.getIntent());
        shadowOf(tapped.get()).setIsTaskRoot(false);
        LoadingActivity loading = tapped.setup().get();
        while (!shadowOf(loading).peekNextStartedActivity().getComponent().getClassName().equals(DeviceUnlockActivity.class.getName())) {
            shadowOf(loading).getNextStartedActivity();
        }
        Activity unlocking = next(loading);
        // quick unlock sends the unlock password that the app keeps: the device's initial one
        Hosts.idleUntil(() -> unlocking.getString(R.string.key_unlock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hosts.device(CAM).log().toString(), hosts.device(CAM).log().toString().contains("unlock lock 1"));
    }

    /** Job 6: quick unlock, turned off, comes on again once the unlock password has been checked and changed. */
    @Test
    public void quickUnlockComesOnAfterTheUnlockPasswordCheck() {
        DeviceUnlockConfigActivity unlock = unlockHub();
        click(unlock.findViewById(R.id.ov_quick_unlock));
        // the device still has its initial unlock password: changed first, as the app asks
        changeInitialPassword(unlock, "135790");
        click(unlock.findViewById(R.id.ov_quick_unlock));
        assertFalse(DeviceList.getDevice(CAM).isDeviceSwitchStateNoPasswordUnlock());
        DeviceVerificationCodeModifyActivity check = next(unlock, R.id.ov_modify_password);
        type(check, R.id.cev_old, "000000");
        type(check, R.id.cev_new, "246810");
        type(check, R.id.cev_confirm, "246810");
        click(check.findViewById(R.id.bt_confirm));
        // a wrong old password: the device refuses it, and the screen stays
        String refused = check.getString(R.string.key_ret_auth_device_auth_incorrect);
        Hosts.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        type(check, R.id.cev_old, "135790");
        click(check.findViewById(R.id.bt_confirm));
        Hosts.idleUntil(check::isFinishing);
        shadowOf(unlock).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        assertTrue(DeviceList.getDevice(CAM).isDeviceSwitchStateNoPasswordUnlock());
        assertEquals(R.drawable.btn_switch_on, image(unlock.findViewById(R.id.ov_quick_unlock).findViewById(R.id.iv_switch)));
    }

    /** The owner turns quick unlock off; the app asks to change the device's initial password first, then it goes off. */
    @Test
    public void quickUnlockGoesOffOnceTheInitialPasswordIsChanged() {
        DeviceUnlockConfigActivity unlock = unlockHub();
        View quick = unlock.findViewById(R.id.ov_quick_unlock);
        click(quick);
        assertEquals(unlock.getString(R.string.key_init_pwd_hint), ((TextView) dialog(R.id.yes).findViewById(R.id.message)).getText().toString());
        changeInitialPassword(unlock, "246810");
        assertTrue(hosts.device(CAM).log().toString(), hosts.device(CAM).log().contains("auth code changed"));
        click(quick);
        assertFalse(DeviceList.getDevice(CAM).isDeviceSwitchStateNoPasswordUnlock());
        assertEquals(R.drawable.btn_switch_off, image(quick.findViewById(R.id.iv_switch)));
    }

    /** Job 6: a temporary password for the door lock is kept by the device, and deleted again. */
    @Test
    public void aTemporaryPasswordIsKeptByTheDeviceAndDeleted() {
        keepAndDelete(R.id.ov_temp_pwd_unlock, "2468", "5 min", "1 times");
    }

    /** Job 6: a proximity card for the door lock is kept by the device, and deleted again. */
    @Test
    public void aProximityCardIsKeptByTheDeviceAndDeleted() {
        keepAndDelete(R.id.ov_prox_card_unlock, "12345678");
    }

    /** Job 6: a QR code valid on a weekly schedule: shown, shared, saved to the album, renamed and deleted on the device. */
    @Test
    public void aQrCodeWithAWeeklyScheduleIsShownSharedSavedRenamedAndDeleted() throws Exception {
        Activity list = next(unlockHub(), R.id.ov_qr_unlock);
        Hosts.idleUntil(() -> !((SwipeRefreshLayout) list.findViewById(R.id.srl_main)).isRefreshing());
        Activity add = next(list, R.id.tv_add);
        ((EditText) add.findViewById(R.id.et_qr_code_name)).setText("Gate");
        pickLock(add);
        click(add.findViewById(R.id.iv_forever));
        click(add.findViewById(R.id.iv_custom_time));
        // Monday's hours for Tuesday too
        Activity days = next(add, R.id.tv_monday);
        click(days.findViewById(R.id.tv_tuesday));
        click(days.findViewById(R.id.bt_save));
        shadowOf(add).receiveResult(days.getIntent(), shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        click(add.findViewById(R.id.bt_ok));
        Hosts.idleUntil(add::isFinishing);
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.rv_exist_qr_code);
        Hosts.idleUntil(() -> {
            layout(list);
            return text(rows).contains("Gate");
        });
        assertTrue(hosts.device(CAM).log().toString(), hosts.device(CAM).log().toString().contains("created: Gate"));

        Activity detail = next(list, clickable(rows.getChildAt(0)));
        // the code shown is the device's text for it
        String code = detail.getIntent().getStringExtra("intent_unlock_qr_code_info");
        assertEquals(code, read(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap()));
        // shared as a picture through the app's file provider, to the app picked in the share sheet
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addDataType("image/*");
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(mail, images);
        click(detail.findViewById(R.id.iv_share));
        Dialog sheet = dialog(R.id.rv_share);
        sheet.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.EXACTLY));
        sheet.getWindow().getDecorView().layout(0, 0, 720, 1480);
        click(((RecyclerView) sheet.findViewById(R.id.rv_share)).getChildAt(0));
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(mail, send.getComponent());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(App.Companion.getInstance().getApplicationId() + ".file_provider", picture.getAuthority());
        try (InputStream in = detail.getContentResolver().openInputStream(picture)) {
            assertEquals(code, read(BitmapFactory.decodeStream(in)));
        }
        // saved to the phone's album
        click(detail.findViewById(R.id.iv_save));
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> detail.getString(R.string.key_save_success).equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowContentResolver.InsertStatement> album = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.get(album.size() - 1).getUri());
        assertEquals("image/jpeg", album.get(album.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));

        Activity edit = next(detail, R.id.iv_edit);
        ((EditText) edit.findViewById(R.id.et_qr_code_name)).setText("Side gate");
        click(edit.findViewById(R.id.bt_ok));
        Hosts.idleUntil(edit::isFinishing);
        Activity again = next(unlockHub(), R.id.ov_qr_unlock);
        RecyclerView rowsAgain = again.findViewById(R.id.rv_exist_qr_code);
        Hosts.idleUntil(() -> {
            layout(again);
            return text(rowsAgain).contains("Side gate");
        });

        Activity delete = next(next(again, clickable(rowsAgain.getChildAt(0))), R.id.iv_edit);
        click(delete.findViewById(R.id.bt_delete));
        Hosts.idleUntil(delete::isFinishing);
        assertTrue(hosts.device(CAM).log().toString(), hosts.device(CAM).log().toString().contains("deleted"));
    }

    /** Job 6: the auto-unlock timetable: lock, week, day; the day's timetable goes to the device. */
    @Test
    public void theAutoUnlockTimetableIsKeptByTheDevice() {
        Activity locks = next(unlockHub(), R.id.ov_auto_unlock);
        RecyclerView rows = locks.findViewById(R.id.rv_list);
        Hosts.idleUntil(() -> {
            layout(locks);
            return rows.getChildCount() > 0;
        });
        Activity week = next(locks, rows.getChildAt(0).findViewById(R.id.ll_lock1));
        Activity monday = next(week, R.id.ov_monday);
        // Monday's timetable for Tuesday too
        click(monday.findViewById(R.id.tv_tuesday));
        click(monday.findViewById(R.id.ov_momentary));
        click(monday.findViewById(R.id.bt_save));
        Hosts.idleUntil(monday::isFinishing);
        assertTrue(hosts.device(CAM).log().toString(), hosts.device(CAM).log().toString().contains("auto unlock of lock 1 channel 1"));
    }

    /** shown: what the new row tells besides the name (how long it is valid, how often it opens). */
    private void keepAndDelete(int entry, String secret, String... shown) {
        Activity list = next(unlockHub(), entry);
        Hosts.idleUntil(() -> !((SwipeRefreshLayout) list.findViewById(R.id.srl_main)).isRefreshing());
        Activity add = next(list, R.id.tv_add);
        ((EditText) add.findViewById(R.id.et_qr_code_name)).setText("Guest");
        ((EditText) add.findViewById(R.id.et_pwd)).setText(secret);
        pickLock(add);
        click(add.findViewById(R.id.bt_ok));
        Hosts.idleUntil(add::isFinishing);
        // the list reads the device's again
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.rv_exist_qr_code);
        Hosts.idleUntil(() -> {
            layout(list);
            return text(rows).contains("Guest");
        });
        for (String s : shown) {
            assertTrue(text(rows), text(rows).contains(s));
        }

        click(((CommonTitleBar) list.findViewById(R.id.publico_titlebar)).getRightImageButton());
        click(list.findViewById(R.id.iv_select_all));
        click(list.findViewById(R.id.iv_delete));
        Hosts.idleUntil(() -> list.getString(R.string.key_thumbnail_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // the row leaves the list at once
        layout(list);
        assertTrue(text(rows), !text(rows).contains("Guest"));
        // what the device holds now
        Activity again = next(unlockHub(), entry);
        Hosts.idleUntil(() -> !((SwipeRefreshLayout) again.findViewById(R.id.srl_main)).isRefreshing());
        layout(again);
        assertTrue(text(again.findViewById(R.id.rv_exist_qr_code)), !text(again.findViewById(R.id.rv_exist_qr_code)).contains("Guest"));
    }

    private static DeviceUnlockConfigActivity unlockHub() {
        return next(next(hub(CAM), R.id.tv_advance_settings), R.id.ov_unlock_settings);
    }

    /** Ticks the first lock of the device's lock list on a create screen. */
    private static void pickLock(Activity add) {
        Hosts.idleUntil(() -> {
            layout(add);
            return checkBox(add.findViewById(R.id.rv_channel_list)) != null;
        });
        checkBox(add.findViewById(R.id.rv_channel_list)).setChecked(true);
    }

    private static void type(Activity screen, int field, String text) {
        ((MyCheckEditView) screen.findViewById(field)).getEtInput().setText(text);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The app's ask to change the device's initial password, followed: the new one on the change screen it opens. */
    private static void changeInitialPassword(Activity screen, String password) {
        DeviceVerificationCodeModifyActivity change = next(screen, dialog(R.id.yes).findViewById(R.id.yes));
        type(change, R.id.cev_new, password);
        type(change, R.id.cev_confirm, password);
        click(change.findViewById(R.id.bt_confirm));
        Hosts.idleUntil(change::isFinishing);
    }

    private static String read(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return sb.toString();
    }

    /** The view of an entry that takes its clicks. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static CheckBox checkBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A shortcut of a device that has left the list unlocks nothing and says so. */
    @Test
    public void aShortcutOfADeletedDeviceIsRefused() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        RouterService.INSTANCE.mDeviceSetting(service -> service.startDeviceUnlockActivity(launcher, intent -> {
            intent.putExtra("intent_unlock_shortcut_info", "{\"u\":\"cam-gone\",\"c\":\"1\",\"i\":\"1\"}");
            return null;
        }));
        Activity unlocking = next(launcher);
        Hosts.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(unlocking.getString(R.string.key_shortcut_device_was_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(unlocking.isFinishing());
        assertTrue(hosts.device(CAM).log().toString(), !hosts.device(CAM).log().toString().contains("unlock lock"));
    }
}
