package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main.DeviceControlActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAddSmartSwitchQueryActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceModifySmartSwitchNameActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceRoomActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceSmartSwitchActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceSmartSwitchChannelActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceTfCardConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.PublicChooseActivity;
import com.taltalia.qvfun.device_setting.manage.view.SmartLightManagerActivity;
import com.taltalia.qvfun.device_setting.manage.view.SmartLightRoomActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Device control from the settings hub: the picture, infrared light and SD card of a
 * camera, the rooms and switches of its smart-switch gateway, and its smart lights, against the
 * device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ControlTest {
    static final String CAM = "cam-1";

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // LED (36), infrared light (67), sound messages (82); a smart-switch gateway
        System.setProperty("qv.stub.device.abilities", "36,67,82");
        System.setProperty("qv.stub.device.subdevs", "switch");
        hosts = Hosts.start(CAM);
        // online over P2P, as the app's reboot asks
        System.setProperty("qv.stub.p2p.online", CAM);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind(CAM));
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
        System.clearProperty("qv.stub.device.subdevs");
        System.clearProperty("qv.stub.p2p.online");
    }

    @Test
    public void theControlScreenSwitchesThePictureAndInfraredAndFormatsTheSdCard() {
        DeviceControlActivity control = next(hub(CAM), R.id.tv_control);
        MyOptionView video = control.findViewById(R.id.ov_video);
        // the row shows before the device answered: its switch turns on with the answer
        Hosts.idleUntil(() -> video.isShown() && image(video.findViewById(R.id.iv_switch)) == R.drawable.btn_switch_on);
        MyOptionView infrared = control.findViewById(R.id.ov_infrared_light);
        assertEquals(control.getString(R.string.key_automatic), infrared.getTvNameEnd().getText().toString());

        // the picture off and flipped, the infrared light on at night: a second visit reads them
        // back from the device
        click(video);
        Hosts.idleUntil(() -> image(video.findViewById(R.id.iv_switch)) == R.drawable.btn_switch_off);
        click(control.findViewById(R.id.ov_video_flip));
        Hosts.idleUntil(() -> image(control.findViewById(R.id.ov_video_flip).findViewById(R.id.iv_switch)) == R.drawable.btn_switch_on);
        click(infrared);
        Intent choose = shadowOf(control).getNextStartedActivity();
        assertEquals(PublicChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(2, choose.getIntExtra("intent_current_choose", -1));
        shadowOf(control).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("intent_ret_choose", 0));
        Hosts.idleUntil(() -> control.getString(R.string.key_night).equals(infrared.getTvNameEnd().getText().toString()));
        // the LED, on at first, off
        View led = control.findViewById(R.id.ov_led_control).findViewById(R.id.iv_switch);
        assertEquals(R.drawable.btn_switch_on, image(led));
        click(control.findViewById(R.id.ov_led_control));
        Hosts.idleUntil(() -> image(led) == R.drawable.btn_switch_off);

        DeviceControlActivity again = next(hub(CAM), R.id.tv_control);
        Hosts.idleUntil(() -> image(again.findViewById(R.id.ov_video_flip).findViewById(R.id.iv_switch)) == R.drawable.btn_switch_on);
        assertEquals(R.drawable.btn_switch_off, image(again.findViewById(R.id.ov_video).findViewById(R.id.iv_switch)));
        assertEquals(again.getString(R.string.key_night), ((MyOptionView) again.findViewById(R.id.ov_infrared_light)).getTvNameEnd().getText().toString());
        assertEquals(R.drawable.btn_switch_off, image(again.findViewById(R.id.ov_led_control).findViewById(R.id.iv_switch)));

        // the SD card: 9.77 of 29.3 GB used; formatted on confirmation, it is empty
        DeviceTfCardConfigActivity card = next(again, R.id.ov_sd_card);
        TextView used = card.findViewById(R.id.tv_used_state);
        assertTrue(used.getText().toString(), used.getText().toString().startsWith("9.77"));
        click(card.findViewById(R.id.ll_format));
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> card.getString(R.string.key_device_manager_format_sd_card_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hosts.device(CAM).log().contains("format sd card"));
        assertTrue(used.getText().toString(), used.getText().toString().startsWith("0GB/"));

        // rebooted (the app offers it for this model, 2), once the device shows online: the
        // device list, where the settings were opened, asks its devices' state
        DeviceHelper.getInstance().getDirectDeviceStatus(java.util.Collections.singletonList(DeviceList.getDevice(CAM)));
        Hosts.idleUntil(() -> DeviceList.getDevice(CAM).isShowOnline());
        click(again.findViewById(R.id.bt_reboot));
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> hosts.device(CAM).log().contains("reboot"));
        Hosts.idleUntil(() -> again.getString(R.string.key_device_reboot).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void roomsAndSwitchesOfTheGatewayAreAddedNamedSwitchedAndDeleted() {
        // as the device list opens the smart switch of a device
        DeviceRoomActivity rooms = route(CAM, "room");
        RecyclerView roomList = rooms.findViewById(R.id.rv_room_list);
        Hosts.idleUntil(() -> rooms.findViewById(R.id.tv_no_room_hint).isShown());
        // a room without a name is refused; then one is added
        click(rooms.findViewById(R.id.btn_add));
        typeInDialog(" ");
        clickDialogButton(R.id.yes);
        assertEquals(rooms.getString(R.string.key_no_name_hint), ShadowToast.getTextOfLatestToast());
        typeInDialog("Hall");
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> roomList.getAdapter().getItemCount() == 1);
        layout(rooms);

        // its switch screen; a new switch is paired, found and named with its channel
        DeviceSmartSwitchActivity switches = next(rooms, roomList.getChildAt(0).findViewById(R.id.cl_background));
        click(switches.findViewById(R.id.btn_add));
        Hosts.idleUntil(() -> shadowOf(switches).peekNextStartedActivity() != null);
        DeviceAddSmartSwitchQueryActivity query = next(switches);
        Hosts.idleUntil(() -> shadowOf(query).peekNextStartedActivity() != null);
        DeviceModifySmartSwitchNameActivity naming = next(query);
        ((EditText) naming.findViewById(R.id.et_switch_name)).setText("Hall switch");
        ((EditText) naming.findViewById(R.id.et_name_one)).setText("Ceiling");
        click(naming.findViewById(R.id.bt_save));
        Hosts.idleUntil(() -> shadowOf(naming).peekNextStartedActivity() != null);
        DeviceSmartSwitchActivity named = next(naming);
        RecyclerView switchList = named.findViewById(R.id.rv_switch_list);
        Hosts.idleUntil(() -> switchList.getAdapter().getItemCount() == 1);
        layout(named);
        assertEquals("Hall switch", ((TextView) switchList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // its channel: switched on, and so the device reports it on the next visit
        DeviceSmartSwitchChannelActivity channel = next(named, switchList.getChildAt(0).findViewById(R.id.cl_background));
        Hosts.idleUntil(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) channel.findViewById(R.id.srl_main)).isRefreshing());
        assertEquals("Ceiling", ((TextView) channel.findViewById(R.id.tv_name_one)).getText().toString());
        click(channel.findViewById(R.id.rl_switch_button_one));
        Hosts.idleUntil(() -> image(channel.findViewById(R.id.iv_switch_button_one)) == R.drawable.smart_switch_button_open);
        DeviceSmartSwitchChannelActivity reread = Robolectric.buildActivity(DeviceSmartSwitchChannelActivity.class,
                channel.getIntent()).setup().get();
        Hosts.idleUntil(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) reread.findViewById(R.id.srl_main)).isRefreshing());
        assertEquals(R.drawable.smart_switch_button_open, image(reread.findViewById(R.id.iv_switch_button_one)));
        // deleted from the rename mode of the channel screen
        click(reread.findViewById(R.id.bt_change_name));
        click(reread.findViewById(R.id.bt_delete));
        Hosts.idleUntil(reread::isFinishing);

        // the room renamed in the edit mode of the list, then deleted
        DeviceRoomActivity again = route(CAM, "room");
        RecyclerView list = again.findViewById(R.id.rv_room_list);
        Hosts.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        click(((CommonTitleBar) again.findViewById(R.id.publico_titlebar)).getRightImageButton());
        layout(again);
        ((EditText) list.getChildAt(0).findViewById(R.id.et_name)).setText("Kitchen");
        click(((CommonTitleBar) again.findViewById(R.id.publico_titlebar)).getRightImageButton());
        Hosts.idleUntil(() -> again.getString(R.string.key_modify_name_success).equals(ShadowToast.getTextOfLatestToast()));
        DeviceRoomActivity third = route(CAM, "room");
        RecyclerView thirdList = third.findViewById(R.id.rv_room_list);
        Hosts.idleUntil(() -> thirdList.getAdapter().getItemCount() == 1);
        layout(third);
        assertEquals("Kitchen", ((TextView) thirdList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(0, DeviceList.getDevice(CAM).getSmartSwitchInfo().getRoomList().get(0).getSwitchList().size());
        click(((CommonTitleBar) third.findViewById(R.id.publico_titlebar)).getRightImageButton());
        layout(third);
        click(thirdList.getChildAt(0).findViewById(R.id.iv_delete));
        Hosts.idleUntil(() -> third.findViewById(R.id.tv_no_room_hint).isShown());
    }

    @Test
    public void smartLightsAreSwitchedAndANewOneIsPaired() {
        // nothing in the app opens the room list: it is started as the app starts
        // its other device screens, with the device's uid
        Intent intent = new Intent().putExtra("intent_device_uid", CAM);
        SmartLightRoomActivity roomList = Robolectric.buildActivity(SmartLightRoomActivity.class, intent).setup().get();
        GridView roomsGrid = roomList.findViewById(R.id.gv_main);
        assertEquals(7, roomsGrid.getAdapter().getCount());
        roomsGrid.performItemClick(null, 0, 0);
        SmartLightManagerActivity lights = next(roomList);
        GridView grid = lights.findViewById(R.id.gv_main);
        Hosts.idleUntil(() -> grid.getAdapter().getCount() == 1);

        grid.performItemClick(null, 0, 0);
        Hosts.idleUntil(() -> hosts.device(CAM).log().contains("smart light 1 on"));

        // paired in edit mode: the device finds a second light
        click(((CommonTitleBar) lights.findViewById(R.id.publico_titlebar)).getRightImageButton());
        click(lights.findViewById(R.id.fab_add));
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> lights.getString(R.string.key_add_device_successfully_added).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void aRoomTheDeviceNoLongerHasStaysListedWithTheDevicesError() {
        Activity first = route(CAM, "room");
        Hosts.idleUntil(() -> first.findViewById(R.id.tv_no_room_hint).isShown());
        click(first.findViewById(R.id.btn_add));
        typeInDialog("Hall");
        clickDialogButton(R.id.yes);
        RecyclerView firstList = first.findViewById(R.id.rv_room_list);
        Hosts.idleUntil(() -> firstList.getAdapter().getItemCount() == 1);

        // a second screen still shows the room after the first one deleted it
        Activity second = route(CAM, "room");
        RecyclerView secondList = second.findViewById(R.id.rv_room_list);
        Hosts.idleUntil(() -> secondList.getAdapter().getItemCount() == 1);
        deleteFirstRoom(first);
        Hosts.idleUntil(() -> firstList.getAdapter().getItemCount() == 0);

        deleteFirstRoom(second);
        // the device's -6 (nothing of that number), as the app words it
        String error = DeviceHelper.getInstance().getSdkResult(-6);
        Hosts.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, secondList.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    private static void deleteFirstRoom(Activity rooms) {
        click(((CommonTitleBar) rooms.findViewById(R.id.publico_titlebar)).getRightImageButton());
        layout(rooms);
        click(((RecyclerView) rooms.findViewById(R.id.rv_room_list)).getChildAt(0).findViewById(R.id.iv_delete));
    }


    /** The settings hub as the device list opens it: its route with the device's uid. */
    static Activity hub(String uid) {
        return route(uid, "config");
    }

    /** A screen of the settings route (config, room), started as the device list starts it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T route(String uid, String which) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent().putExtra("intent_device_uid", uid);
        RouterService.INSTANCE.mDeviceSetting(service -> {
            if (which.equals("room")) {
                service.startDeviceRoomActivity(list, intent);
            } else {
                service.startDeviceConfigActivity(list, intent);
            }
        });
        return next(list);
    }

    /** Clicks the view and builds the screen it started. */
    static <T extends Activity> T next(Activity from, int viewId) {
        return next(from, from.findViewById(viewId));
    }

    static <T extends Activity> T next(Activity from, View view) {
        click(view);
        return next(from);
    }

    /** The screen the activity started last, built with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            return (T) Robolectric.buildActivity(type, started).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(View view) {
        assertNotNull(view);
        // an entry shows once the screen has read what the device offers
        Hosts.idleUntil(view::isShown);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Lays the screen out, so that its lists have their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1480);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog(int viewId) {
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void typeInDialog(String text) {
        ((EditText) dialog(R.id.my_dialog_edit).findViewById(R.id.my_dialog_edit)).setText(text);
    }

    static void clickDialogButton(int id) {
        click(dialog(id).findViewById(id));
    }
}
