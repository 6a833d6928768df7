package com.taltalia.qvfun.device_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity;
import com.taltalia.qvfun.login_share.view.FriendsDeviceShareActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.oauth.QvOAuthManager;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.stubs.device.DeviceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device list tab of the main tabs, as the start reaches it (MainTabActivity fetches it by its
 * route), against the cloud, device and MQTT stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainDeviceListTest {
    static final String OWNER = "owner@example.com";
    static final String GUEST = "guest@example.com";
    static final String PASSWORD = "Secret123";

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // a door station with a lock, a light, an alarm zone, an elevator and the F1 switch; it
        // can unlock (16), talk to an indoor unit (46), list sub-devices (47), runs on a battery
        // (64), reports its state to its shadow (99) and holds open (123)
        System.setProperty("qv.stub.device.abilities", "16,46,47,64,99,123");
        System.setProperty("qv.stub.device.subdevs", "lock,light,alarm,elevator,f1");
        hosts = Hosts.start("door-1");
    }

    @After
    public void tearDown() throws Exception {
        closeMain();
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
        System.clearProperty("qv.stub.device.subdevs");
    }

    @Test
    public void theTabListsTheAccountsDevicesAndAnEmptyListOffersToAddOne() throws Exception {
        // the module's start-up told the main tabs the tag its fragment is kept under
        assertEquals("com.taltalia.qvfun.device_list.view.MainDeviceListFragment", AppVariates.fragmentTagDeviceList);
        signUpAndLogIn(hosts, OWNER);
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.srl_main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.bt_device_add).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rv_list).getVisibility());

        assertEquals(0, hosts.bind("door-1"));
        writeThumbnail("door-1", 64, 36);
        pull(refresh);
        row(tab, "door-1");
        assertEquals(View.GONE, tab.findViewById(R.id.bt_device_add).getVisibility());
        // online over P2P, as the SDK finds it: the list fetched again takes it into the row,
        // whose status icon says so and whose cover is not dimmed
        Hosts.idleUntil(() -> QvOnlineDeviceHelper.getInstance().isP2pOnline("door-1"));
        pull(refresh);
        assertEquals(R.drawable.device_status_p2p_online, shadowOf(((ImageView) row(tab, "door-1").findViewById(R.id.iv_online_p2p)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row(tab, "door-1").findViewById(R.id.iv_cover_cover).getVisibility());
        // the thumbnail the app keeps for the device
        Hosts.idleUntil(() -> cover(row(tab, "door-1")) instanceof BitmapDrawable
                && ((BitmapDrawable) cover(row(tab, "door-1"))).getBitmap().getWidth() == 64);
        // its sub-devices from the cloud: lock, two lights, alarm zone, elevator, F1
        RecyclerView subs = row(tab, "door-1").findViewById(R.id.rv_attachment_list);
        assertEquals(View.VISIBLE, subs.getVisibility());
        assertEquals(6, subs.getAdapter().getItemCount());
    }

    @Test
    public void theRowsQuickActionsReachTheDevice() {
        signUpAndLogIn(hosts, OWNER);
        assertEquals(0, hosts.bind("door-1"));
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        DeviceServer door = hosts.device("door-1");

        // unlock: the device's initial unlock password, which the app keeps, is sent
        click(sub(tab, "door-1", "Lock 1").findViewById(R.id.iv_function1));
        Hosts.idleUntil(() -> door.log().stream().anyMatch(line -> line.startsWith("unlock lock")));
        Hosts.idleUntil(() -> activity.getString(R.string.key_unlock_success).equals(ShadowToast.getTextOfLatestToast()));

        // hold open (a long press, confirmed): the password kept from the unlock is sent again
        assertTrue(sub(tab, "door-1", "Lock 1").findViewById(R.id.iv_function1).performLongClick());
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> door.log().contains("hold open lock 1 channel 0: state 1"));

        // the smart light is switched on
        click(sub(tab, "door-1", "Light 1").findViewById(R.id.iv_function1));
        Hosts.idleUntil(() -> door.log().contains("light light-1 on"));

        // the alarm zone is armed with its password
        click(sub(tab, "door-1", "Zone 1").findViewById(R.id.iv_function2));
        typeInDialog(Hosts.AUTH_CODE);
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> door.log().contains("alarm mode 1"));
        Hosts.idleUntil(() -> activity.getString(R.string.key_modify_success).equals(ShadowToast.getTextOfLatestToast()));

        // the F1 switch (with the kept password) and the elevator
        click(sub(tab, "door-1", "F1").findViewById(R.id.iv_function1));
        Hosts.idleUntil(() -> door.log().contains("f1 on"));
        click(sub(tab, "door-1", "Elevator").findViewById(R.id.iv_function1));
        Hosts.idleUntil(() -> door.log().contains("elevator called: 1"));
    }

    @Test
    public void theDevicePopUpOffersSettingShareAndArrangeKeptAcrossARefetch() throws Exception {
        // a recorder with four channels that records (10) and has no lock: its share asks for no
        // change of a default unlock password first
        System.setProperty("qv.stub.device.channels", "4");
        String abilities = System.setProperty("qv.stub.device.abilities", "10");
        DeviceServer nvr = DeviceServer.start("nvr-1", 0);
        System.clearProperty("qv.stub.device.channels");
        System.setProperty("qv.stub.device.abilities", abilities);
        try {
            signUpAndLogIn(hosts, OWNER);
            assertEquals(0, hosts.bind("nvr-1"));
            MainTabActivity activity = startMain();
            View tab = tab(activity);
            RecyclerView list = tab.findViewById(R.id.rv_list);
            // side by side: one row for the whole recorder
            assertEquals("4", ((TextView) row(tab, "nvr-1").findViewById(R.id.tv_channel_number)).getText().toString());
            assertEquals(1, list.getAdapter().getItemCount());

            click(row(tab, "nvr-1").findViewById(R.id.iv_setting));
            ViewGroup rows = popUpRows();
            assertEquals(3, rows.getChildCount());
            assertEquals(activity.getString(R.string.key_general_setting), name(rows.getChildAt(0)));
            assertEquals(activity.getString(R.string.key_me_share_device), name(rows.getChildAt(1)));
            assertEquals(activity.getString(R.string.key_arrange), name(rows.getChildAt(2)));

            // share: the share screen of the login_share module opens for the recorder
            shadowOf(activity.getApplication()).clearNextStartedActivities();
            click(rows.getChildAt(1));
            Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertNotNull("no share screen", share);
            assertEquals(FriendsDeviceShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals("nvr-1", share.getStringExtra("intent_device_uid"));

            // arranged one under another: a row for each channel, and so it stays after the list
            // is fetched again and merged with the kept devices
            click(row(tab, "nvr-1").findViewById(R.id.iv_setting));
            click(popUpRows().getChildAt(2));
            Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 4);
            pull(tab.findViewById(R.id.srl_main));
            assertEquals(4, list.getAdapter().getItemCount());
        } finally {
            nvr.stop();
        }
    }

    @Test
    public void aNewShareIsAcceptedOrRefusedFromTheListAndACancelledOneLeavesIt() throws Exception {
        DeviceServer cam = DeviceServer.start("cam-2", 0);
        try {
            signUpAndLogIn(hosts, GUEST);
            QvUser guest = new QvUser();
            guest.setId(AppVariates.getUser().getId());
            guest.setAccount(GUEST);
            // the owner shares two devices with the guest
            signUpAndLogIn(hosts, OWNER);
            assertEquals(0, hosts.bind("door-1"));
            assertEquals(0, hosts.bind("cam-2"));
            for (String uid : new String[]{"door-1", "cam-2"}) {
                assertEquals(0, Hosts.awaitCode(l -> QvShareSDK.getInstance().deviceAddShare(uid, Collections.singletonList(guest), l::set)));
            }

            assertEquals(0, hosts.logIn(GUEST, PASSWORD));
            MainTabActivity activity = startMain();
            View tab = tab(activity);
            // the first is accepted, the next one the list asks about is refused; each names its
            // sender by the owner's nickname
            String first = shareAsked();
            assertTrue(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText())
                    .startsWith("owner wants to share the device " + first));
            clickDialogButton(R.id.yes);
            Hosts.idleUntil(() -> hosts.cloud.log().contains("share of " + first + " accepted by " + GUEST));
            String second = shareAsked();
            assertTrue(!first.equals(second));
            clickDialogButton(R.id.no);
            Hosts.idleUntil(() -> hosts.cloud.log().contains("share of " + second + " refused by " + GUEST));
            row(tab, first);
            RecyclerView list = tab.findViewById(R.id.rv_list);
            Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 1);

            // the owner cancels the share: at the next fetch the device leaves the guest's list
            assertEquals(0, hosts.logIn(OWNER, PASSWORD));
            assertEquals(0, Hosts.awaitCode(l -> QvShareSDK.getInstance().deviceCancelShare(first, Collections.singletonList(guest), l::set)));
            assertEquals(0, hosts.logIn(GUEST, PASSWORD));
            pull(tab.findViewById(R.id.srl_main));
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, tab.findViewById(R.id.bt_device_add).getVisibility());
        } finally {
            cam.stop();
        }
    }

    @Test
    public void stateChangesOfTheDeviceRedrawItsRow() {
        signUpAndLogIn(hosts, OWNER);
        assertEquals(0, hosts.bind("door-1"));
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        // the battery level: asked of the device when the list is merged while it is online (as
        // the SDK finds it, and the list fetched again takes it)
        Hosts.idleUntil(() -> QvOnlineDeviceHelper.getInstance().isP2pOnline("door-1"));
        pull(tab.findViewById(R.id.srl_main));
        pull(tab.findViewById(R.id.srl_main));
        Hosts.idleUntil(() -> row(tab, "door-1").findViewById(R.id.iv_batter).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.icon_device_batter_7, shadowOf(((ImageView) row(tab, "door-1").findViewById(R.id.iv_batter)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.selector_btn_unlock_small, icon(sub(tab, "door-1", "Lock 1")));

        // another phone holds the door open, then closes it; the device's shadow tells this one
        assertEquals(0, Hosts.await(l -> QvDeviceSDK.getInstance().deviceHoldOpenUnlock("door-1", -1, 1, Hosts.AUTH_CODE, 1, l::set)).getCode());
        Hosts.idleUntil(() -> icon(sub(tab, "door-1", "Lock 1")) == R.drawable.device_attachment_lock_small_press);
        assertEquals(0, Hosts.await(l -> QvDeviceSDK.getInstance().deviceHoldOpenUnlock("door-1", -1, 1, Hosts.AUTH_CODE, 0, l::set)).getCode());
        Hosts.idleUntil(() -> icon(sub(tab, "door-1", "Lock 1")) == R.drawable.selector_btn_unlock_small);
        // and switches F1 on
        assertEquals(0, Hosts.awaitCode(l -> QvDeviceSDK.getInstance().setF1State("door-1", Hosts.AUTH_CODE, l::set)));
        Hosts.idleUntil(() -> icon(sub(tab, "door-1", "F1")) == R.drawable.btn_main_f1_active);
    }

    @Test
    public void theShadowsStateWhenFollowedAndAChangedDeviceRedrawItsRow() {
        // the owner holds the door open and signs out; another account signs in on this phone, so
        // nothing of the owner's is kept when the owner signs in again
        signUpAndLogIn(hosts, GUEST);
        signUpAndLogIn(hosts, OWNER);
        assertEquals(0, hosts.bind("door-1"));
        assertEquals(0, Hosts.await(l -> QvDeviceSDK.getInstance().deviceHoldOpenUnlock("door-1", -1, 1, Hosts.AUTH_CODE, 1, l::set)).getCode());
        Hosts.idleUntil(() -> hosts.cloud.log().contains("state of door-1 changed"));
        // signed out as the Me settings do it: the phone stops following the device's shadow
        assertEquals(0, Hosts.awaitCode(l -> UserHelper.getInstance().logout(l::set)));
        UserHelper.getInstance().clearLocalData();
        AppVariates.isLoginSuccess = false;
        Hosts.idleUntil(() -> hosts.cloud.log().contains("openapi /device/status/unsub -> 0"));
        assertEquals(0, hosts.logIn(GUEST, PASSWORD));
        assertEquals(0, hosts.logIn(OWNER, PASSWORD));
        QvOAuthManager.getInstance().clearCurrentToken();

        // the list follows the device's shadow anew: the state the shadow holds redraws the row
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        Hosts.idleUntil(() -> icon(sub(tab, "door-1", "Lock 1")) == R.drawable.device_attachment_lock_small_press);

        // the device renamed in its settings (from the row's pop-up) is redrawn with its name
        shadowOf(activity).clearNextStartedActivities();
        click(row(tab, "door-1").findViewById(R.id.iv_setting));
        click(popUpRows().getChildAt(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceConfigActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DeviceConfigActivity> settings = Robolectric.buildActivity(DeviceConfigActivity.class, intent).setup();
        try {
            click(settings.get().findViewById(R.id.ll_device_name));
            typeInDialog("Porch");
            clickDialogButton(R.id.yes);
            row(tab, "Porch");
        } finally {
            settings.pause().stop().destroy();
        }
    }

    @Test
    public void aDeviceOpensItsPreviewAndItsIndoorUnitCall() {
        signUpAndLogIn(hosts, OWNER);
        assertEquals(0, hosts.bind("door-1"));
        MainTabActivity activity = startMain();
        View tab = tab(activity);
        shadowOf(activity).clearNextStartedActivities();

        // the cover opens the live view (by the device's cloud type: the preview module)
        click(row(tab, "door-1").findViewById(R.id.iv_cover));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no preview", preview);
        assertEquals("com.taltalia.qvfun.preview.view.PreviewActivity", preview.getComponent().getClassName());
        assertEquals("door-1", preview.getStringExtra("intent_device_uid"));

        // a door station that talks to an indoor unit calls it
        click(row(tab, "door-1").findViewById(R.id.iv_inner));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no call", call);
        assertEquals("com.taltalia.qvfun.alarm.view.PushCallActivity", call.getComponent().getClassName());
        assertEquals("door-1", call.getStringExtra("intent_device_uid"));
    }

    // ------------------------------------------------------------------ the app as the test drives it

    /**
     * Signs up and logs in. An OAuth token kept from an earlier test's cloud (the SDK's preferences
     * outlive a test in this JVM) is dropped, so that the shadow's calls get one from this cloud.
     */
    static void signUpAndLogIn(Hosts hosts, String account) {
        hosts.signUpAndLogIn(account, PASSWORD);
        QvOAuthManager.getInstance().clearCurrentToken();
    }

    /** The icon of a sub-device row's first function. */
    static int icon(View subRow) {
        return shadowOf(((ImageView) subRow.findViewById(R.id.iv_function1)).getDrawable()).getCreatedFromResId();
    }

    /** The share prompt shown now; returns the device it asks about. */
    static String shareAsked() {
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText()).contains("share"));
        String message = String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        for (String uid : new String[]{"door-1", "cam-2"}) {
            if (message.contains(uid)) {
                return uid;
            }
        }
        throw new AssertionError("no device in " + message);
    }

    /** The function rows of the pop-up window shown now. */
    static ViewGroup popUpRows() {
        View[] found = new View[1];
        Hosts.idleUntil(() -> {
            for (View window : windows()) {
                View rows = find(window, R.id.ll_background);
                if (rows != null && rows.isShown()) {
                    found[0] = rows;
                }
            }
            return found[0] != null;
        });
        return (ViewGroup) found[0];
    }

    /** A view by id, searched through every child (a pop-up's window does not answer findViewById). */
    static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows' root views, as the window manager keeps them. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String name(View functionRow) {
        return ((TextView) functionRow.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The main tabs as the test left them; the test's end closes them. */
    private static ActivityController<MainTabActivity> main;

    static MainTabActivity startMain() {
        // the intent the start's route "/main/MainActivity" builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        main = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        return main.get();
    }

    /** Closes the main tabs, as leaving the app does. */
    static void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** The device list tab's view, as MainTabActivity added it, once its list is fetched. */
    static View tab(MainTabActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagDeviceList);
        assertNotNull("no device list tab", fragment);
        SwipeRefreshLayout refresh = fragment.requireView().findViewById(R.id.srl_main);
        Hosts.idleUntil(() -> !refresh.isRefreshing());
        return fragment.requireView();
    }

    /** The row of the named device, once the list shows it. */
    static View row(View tab, String name) {
        RecyclerView list = tab.findViewById(R.id.rv_list);
        View[] found = new View[1];
        Hosts.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_device_name);
                if (title != null && name.contentEquals(title.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row of the named sub-device in the device's row. */
    static View sub(View tab, String device, String name) {
        RecyclerView subs = row(tab, device).findViewById(R.id.rv_attachment_list);
        View[] found = new View[1];
        Hosts.idleUntil(() -> {
            subs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            subs.layout(0, 0, 1080, 4000);
            for (int i = 0; i < subs.getChildCount(); i++) {
                TextView title = subs.getChildAt(i).findViewById(R.id.tv_name);
                if (title != null && name.contentEquals(title.getText())) {
                    found[0] = subs.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void click(View view) {
        assertTrue(view + " not shown", view.isShown());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the password on the unlock keypad, once it shows, and unlocks. */
    static void typeUnlockPassword(String password) {
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_unlock) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.tv_key0, R.id.tv_key1, R.id.tv_key2, R.id.tv_key3, R.id.tv_key4, R.id.tv_key5,
                R.id.tv_key6, R.id.tv_key7, R.id.tv_key8, R.id.tv_key9};
        for (char c : password.toCharArray()) {
            click(dialog.findViewById(keys[c - '0']));
        }
        click(dialog.findViewById(R.id.iv_unlock));
    }

    /** Types into the edit field of the dialog, once it shows. */
    static void typeInDialog(String text) {
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_edit) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_edit)).setText(text);
    }

    /** Clicks a button of the dialog, once it shows. */
    static void clickDialogButton(int id) {
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Pulls the list down and lets go, as a finger does. */
    static void pull(SwipeRefreshLayout refresh) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue("not pulled", refresh.isRefreshing());
        // the spinner settles (a view animation, which runs as the screen is drawn frame by
        // frame), then the list is fetched
        drawFrames(refresh, 10);
        Hosts.idleUntil(() -> !refresh.isRefreshing());
    }

    /** Draws the view as the screen would, a frame each 50 ms of the clock. */
    static void drawFrames(View view, int frames) {
        try {
            Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
            attachInfoField.setAccessible(true);
            Object attachInfo = attachInfoField.get(view);
            Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            Bitmap screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            for (int frame = 0; frame < frames; frame++) {
                drawingTime.setLong(attachInfo, SystemClock.uptimeMillis());
                view.draw(new Canvas(screen));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static android.graphics.drawable.Drawable cover(View row) {
        return ((ImageView) row.findViewById(R.id.iv_cover)).getDrawable();
    }

    private static void writeThumbnail(String uid, int width, int height) throws Exception {
        File file = new File(AppVariates.deviceThumbnailDir, uid + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.exists());
    }
}
