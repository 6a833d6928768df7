/*
 * Robolectric tests that drive the device-add screens against local hosts that Hosts starts for
 * one device uid. Each test opens the scanner by its route, then either feeds it a QR picture
 * through pickPicture or takes the manual path by typing the uid and password. It follows each
 * started screen with next or awaitStarted and checks the DeviceAddInfo that screen carries. setUp
 * signs one account up, logs it in, grants permissions and sets the phone's Wi-Fi, while tearDown
 * closes the hosts and clears the device states kept statically. The query, bind and name tests
 * share queryScreen, which walks the manual path as far as the state query screen.
 */
package com.taltalia.qvfun.device_add;

import static com.taltalia.qvfun.device_add.AddFlow.awaitStarted;
import static com.taltalia.qvfun.device_add.AddFlow.confirm;
import static com.taltalia.qvfun.device_add.AddFlow.dialog;
import static com.taltalia.qvfun.device_add.AddFlow.dialogText;
import static com.taltalia.qvfun.device_add.AddFlow.idleUntil;
import static com.taltalia.qvfun.device_add.AddFlow.next;
import static com.taltalia.qvfun.device_add.AddFlow.open;
import static com.taltalia.qvfun.device_add.AddFlow.pickPicture;
import static com.taltalia.qvfun.device_add.AddFlow.qrPicture;
import static com.taltalia.qvfun.device_add.AddFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.common.activity.ui.view.ShareAcceptActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddStatusQueryActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddTypeSelectActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceInfoInputActivity;
import com.taltalia.qvfun.device_add.add.view.ScannerActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Adding a device from the scanner (the device list's add button opens it by its route) or by
 * hand, its state query and bind on the cloud stand-in, and naming it; then the rules these rest
 * on (the plain code format, the uid check, the cloud's bind errors).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowAlbum.class)
public class DeviceAddJobsTest {
    /**
     * The one device that Hosts.start brings up; the tests scan or type this uid and compare the
     * parsed DeviceAddInfo against it.
     */
    static final String UID = "QVCAM00001";
    static final String EMAIL = "owner@example.com";
    static final String PASSWORD = "Secret123";
    static final String HOME_WIFI = "HomeWiFi";

    Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start(UID);
        // Every test starts logged in as this owner, so the device is bound to no one until a test
        // binds it.
        hosts.signUpAndLogIn(EMAIL, PASSWORD);
        AddFlow.grantPermissions();
        AddFlow.onWifi(HOME_WIFI, true);
    }

    @After
    public void tearDown() throws Exception {
        // Closing the hosts alone leaves static device state behind; forgetDeviceStates clears it,
        // so a bind made in one test cannot carry into the next.
        hosts.close();
        Hosts.forgetDeviceStates();
    }

    @Test
    public void scanADeviceCodeOrAShareAndRefuseOtherCodes() throws Exception {
        ScannerActivity scanner = open("/deviceAdd/ScannerActivity", ScannerActivity.class);
        // a code of no device: its hint, and the scanner stays
        scanner.binding.ivPicture.performClick();
        // "hello" is not JSON, a share link or the space-separated format, so the scanner shows
        // its QR error dialog and stays open.
        pickPicture(scanner, qrPicture("hello"));
        MyDialog2 hint = dialog();
        assertEquals(scanner.getString(R.string.key_add_device_qr_error), dialogText(hint, R.id.title));
        // The hint is dismissed so the next picture reaches the scanner.
        confirm(hint);

        // the device's code (its JSON form) goes on to the state query of that device
        scanner.binding.ivPicture.performClick();
        // The JSON keys map onto DeviceAddInfo: U becomes the uid and C becomes the auth code, as
        // the asserts below check.
        pickPicture(scanner, qrPicture("{\"U\":\"" + UID + "\",\"C\":\"" + Hosts.AUTH_CODE + "\",\"M\":\"IPC-1\",\"A\":\"AP-" + UID + "\",\"D\":\"d\"}"));
        // awaitStarted gives the intent of the screen that was started, not the built screen, so
        // the extras can be read without running it.
        DeviceAddInfo info = awaitStarted(DeviceAddStatusQueryActivity.class).getParcelableExtra("device_add_info");
        assertEquals(UID, info.getUid());
        assertEquals(Hosts.AUTH_CODE, info.getAuthCode());
        // This code gives category 6, while the first item of the manual grid gives 0.
        assertEquals(6, info.getDeviceConfigInfo().getCategory());
        // A recognised device code finishes the scanner, unlike the unrecognised text above.
        assertTrue(scanner.isFinishing());

        // a share link goes to the accept screen with its invitation
        scanner = open("/deviceAdd/ScannerActivity", ScannerActivity.class);
        scanner.binding.ivPicture.performClick();
        // InviteCode becomes the share code and DeviceId the uid of the DeviceShareInfo.
        pickPicture(scanner, qrPicture("https://share.example/invite?InviteCode=K7Q2&OwnerId=42&OemId=G0005&DeviceId=" + UID + "&From=1"));
        DeviceShareInfo share = awaitStarted(ShareAcceptActivity.class).getParcelableExtra("device_share_info");
        assertEquals("K7Q2", share.getShareCode());
        assertEquals(UID, share.getUid());
    }

    @Test
    public void typeTheDeviceByHandAndRefuseAShortUid() {
        ScannerActivity scanner = open("/deviceAdd/ScannerActivity", ScannerActivity.class);
        scanner.binding.tvManual.performClick();
        // next waits for the screen the last click started and hands back that screen built, so
        // its binding can be driven.
        DeviceAddTypeSelectActivity types = next(DeviceAddTypeSelectActivity.class);
        GridView grid = types.binding.gvMain;
        // the categories the app supports: the IoT device first, the door station second
        assertEquals(2, grid.getAdapter().getCount());
        // Position 0 is the IoT device, the first of the two categories.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        DeviceInfoInputActivity input = next(DeviceInfoInputActivity.class);
        // With both fields empty, confirm is disabled.
        assertFalse(input.binding.btConfirm.isEnabled());
        type(input.binding.etPassword, Hosts.AUTH_CODE);
        // the uid field takes letters and digits only: "a-b1" becomes "ab1", too short
        type(input.binding.etUid, "a-b1");
        assertEquals("ab1", input.binding.etUid.getInputText());
        input.binding.btConfirm.performClick();
        assertEquals(input.getString(R.string.key_uid_input_error), ShadowToast.getTextOfLatestToast());
        // No screen is queued after the refused uid, so the toast replaced the step to the state
        // query.
        assertNull(shadowStarted());

        type(input.binding.etUid, UID);
        input.binding.btConfirm.performClick();
        DeviceAddInfo info = awaitStarted(DeviceAddStatusQueryActivity.class).getParcelableExtra("device_add_info");
        assertEquals(UID, info.getUid());
        // The manual path fills the AP password with the uid itself, since no hotspot name or
        // password is typed.
        assertEquals(UID, info.getApPassword());
        assertEquals(0, info.getDeviceConfigInfo().getCategory());

        // from a device's Wi-Fi config (add type 3) the typed device goes to the reset screen, as a scanned one does
        scanner = Robolectric.buildActivity(ScannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class)
                .putExtra("device_add_info", new DeviceAddInfo()).putExtra("intent_device_add_type", 3)).setup().get();
        scanner.binding.tvManual.performClick();
        // A null view is enough here, because only the position reaches the grid's listener.
        next(DeviceAddTypeSelectActivity.class).binding.gvMain.performItemClick(null, 0, 0);
        input = next(DeviceInfoInputActivity.class);
        type(input.binding.etUid, UID);
        type(input.binding.etPassword, Hosts.AUTH_CODE);
        input.binding.btConfirm.performClick();
        assertEquals(UID, ((DeviceAddInfo) awaitStarted(DeviceAddResetActivity.class).getParcelableExtra("device_add_info")).getUid());
    }

    @Test
    public void queryBindAndNameTheDevice() {
        // The correct auth code, with the device unbound from setUp, gives the online hint.
        DeviceAddStatusQueryActivity query = queryScreen(Hosts.AUTH_CODE);
        // online and bound to no one: it can be added
        idleUntil(() -> query.binding.btBottom.getVisibility() == View.VISIBLE);
        assertEquals(query.getString(R.string.key_add_device_online), query.binding.tvHint.getText().toString());
        // On an addable device the bottom button binds it; the device is already in DeviceList
        // when the naming screen opens.
        query.binding.btBottom.performClick();

        DeviceAddConfigActivity name = next(DeviceAddConfigActivity.class);
        assertNotNull(DeviceList.getDevice(UID));
        // The living-room preset names the device, and saving returns to the main tab.
        name.binding.btLiving.performClick();
        name.binding.btSave.performClick();
        awaitStarted(MainTabActivity.class);
        assertEquals(name.getString(R.string.key_device_name_living), DeviceList.getDevice(UID).getDeviceName());
        // the cloud's device list of the account holds it by that name
        List<?> devices = (List<?>) Hosts.await(l -> QvOpenSDK.getInstance().getDeviceList(l::set)).getResult();
        assertEquals(1, devices.size());
        assertEquals(name.getString(R.string.key_device_name_living), ((QvDevice) devices.get(0)).getDevName());
    }

    @Test
    public void aDeviceBoundToAnotherAccountCannotBeAdded() {
        // Each Hosts call returns 0 on success; the other account binds the uid, then the owner
        // logs back in so the query runs as the owner.
        assertEquals(0, hosts.signUp("other@example.com", PASSWORD));
        assertEquals(0, hosts.logIn("other@example.com", PASSWORD));
        assertEquals(0, hosts.bind(UID));
        assertEquals(0, hosts.logIn(EMAIL, PASSWORD));

        DeviceAddStatusQueryActivity query = queryScreen(Hosts.AUTH_CODE);
        idleUntil(() -> query.binding.btBottom.getVisibility() == View.VISIBLE);
        assertEquals(query.getString(R.string.key_sdk_device_bind_by_others), query.binding.tvHint.getText().toString());
        query.binding.btBottom.performClick();
        // For a device bound to someone else, the bottom button closes the query screen instead of
        // binding.
        assertTrue(query.isFinishing());
    }

    @Test
    public void aWrongDevicePasswordIsAskedForAgain() {
        // This code is not Hosts.AUTH_CODE, so the cloud refuses the bind.
        DeviceAddStatusQueryActivity query = queryScreen("654321");
        idleUntil(() -> query.binding.btBottom.getVisibility() == View.VISIBLE);
        query.binding.btBottom.performClick();
        // the cloud refuses the password (100152003): the app asks for it
        MyDialog2 ask = dialog();
        assertEquals(query.getString(R.string.key_enter_password), dialogText(ask, R.id.title));
        ((android.widget.EditText) ask.findViewById(R.id.my_dialog_edit)).setText(Hosts.AUTH_CODE);
        confirm(ask);
        next(DeviceAddConfigActivity.class);
        // The stored device keeps the code typed in the dialog, not the one typed on the input
        // screen.
        assertEquals(Hosts.AUTH_CODE, DeviceList.getDevice(UID).getAuthCode());
    }

    @Test
    public void thePlainCodeFormatGivesTheDeviceToo() throws Exception {
        ScannerActivity scanner = open("/deviceAdd/ScannerActivity", ScannerActivity.class);
        scanner.binding.ivPicture.performClick();
        // hotspot name, uid, auth code, model, separated by spaces
        pickPicture(scanner, qrPicture("AP-" + UID + " " + UID + " " + Hosts.AUTH_CODE + " IPC-1"));
        DeviceAddInfo info = awaitStarted(DeviceAddStatusQueryActivity.class).getParcelableExtra("device_add_info");
        assertEquals("AP-" + UID, info.getApName());
        assertEquals(UID, info.getUid());
        assertEquals(Hosts.AUTH_CODE, info.getAuthCode());
        // The fourth space-separated field becomes the type.
        assertEquals("IPC-1", info.getType());
    }

    /** The state query of the device, as the typed uid and password open it. */
    private DeviceAddStatusQueryActivity queryScreen(String authCode) {
        ScannerActivity scanner = open("/deviceAdd/ScannerActivity", ScannerActivity.class);
        scanner.binding.tvManual.performClick();
        DeviceAddTypeSelectActivity types = next(DeviceAddTypeSelectActivity.class);
        // Position 0, as in the manual test, so the query screen gets category 0 and the typed
        // code.
        types.binding.gvMain.performItemClick(null, 0, 0);
        DeviceInfoInputActivity input = next(DeviceInfoInputActivity.class);
        type(input.binding.etUid, UID);
        type(input.binding.etPassword, authCode);
        input.binding.btConfirm.performClick();
        return next(DeviceAddStatusQueryActivity.class);
    }

    /**
     * Peeks at the next activity started from the application without removing it; it returns null
     * when none is queued.
     */
    private static Intent shadowStarted() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
