package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAlarmConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceThirdAppPushActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Alarm and push settings from the settings hub (S1 §1 B): a camera's alarm list and alarm detail,
 * and its third-party push, against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AlarmTest {
    static final String CAM = "cam-1";

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // motion (8), cry (30) and human (31) detection, the new alarm settings (81), third-party push (103)
        System.setProperty("qv.stub.device.abilities", "8,30,31,81,103");
        hosts = Hosts.start(CAM);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind(CAM));
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
    }

    @Test
    public void theAlarmDetailIsReadFromTheDeviceAndWhatIsSwitchedReachesIt() {
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        assertTrue(list.findViewById(R.id.ov_motion_detection).isShown());
        assertTrue(list.findViewById(R.id.ov_human_detection).isShown());
        assertFalse(list.findViewById(R.id.ov_pir_detection).isShown());

        DeviceAlarmDetailActivity detail = detail(list, R.id.ov_motion_detection);
        assertEquals(R.drawable.btn_switch_on, switchOf(detail, R.id.mov_enable));
        assertEquals(2, seekbar(detail, R.id.ss_sensitivity).getSelect());
        assertEquals(R.drawable.btn_switch_on, image(detail.findViewById(R.id.iv_record_time)));
        assertEquals(R.drawable.btn_switch_off, switchOf(detail, R.id.mov_peds));
        assertTrue(detail.findViewById(R.id.mov_zone).isShown());

        // only people, no recording, the highest sensitivity
        click(detail.findViewById(R.id.mov_peds));
        Hosts.idleUntil(() -> switchOf(detail, R.id.mov_peds) == R.drawable.btn_switch_on);
        click(detail.findViewById(R.id.iv_record_time));
        Hosts.idleUntil(() -> image(detail.findViewById(R.id.iv_record_time)) == R.drawable.btn_switch_off);
        layout(detail);
        MotionDetectionSensitivitySeekbar sensitivity = seekbar(detail, R.id.ss_sensitivity);
        touch(sensitivity, MotionEvent.ACTION_UP, sensitivity.getWidth() - 1, sensitivity.getHeight() / 2f);
        Hosts.idleUntil(() -> hosts.device(CAM).log().stream().filter("alarm 2 settings"::equals).count() == 3);

        // the next visit reads them back from the device
        DeviceAlarmDetailActivity again = detail(list, R.id.ov_motion_detection);
        assertEquals(R.drawable.btn_switch_on, switchOf(again, R.id.mov_peds));
        assertEquals(R.drawable.btn_switch_off, image(again.findViewById(R.id.iv_record_time)));
        assertEquals(4, seekbar(again, R.id.ss_sensitivity).getSelect());
    }

    @Test
    public void anAlarmTypeTheDeviceHasNotGotShowsItsAnswer() {
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        // the cry detection row is offered, but the device answers that it has no such settings
        DeviceAlarmDetailActivity detail = next(list, R.id.ov_cry_detection);
        View failed = detail.findViewById(R.id.cl_connect_fail);
        Hosts.idleUntil(failed::isShown);
        assertFalse(detail.findViewById(R.id.sv_main).isShown());
        assertFalse(((TextView) failed.findViewById(R.id.tv_connect_device_fail)).getText().toString().isEmpty());
    }

    @Test
    public void thirdPartyPushIsSwitchedOnAndItsAccountKeepsOnePrefix() {
        // the phone is online
        ConnectivityManager phone = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(phone).setNetworkCapabilities(phone.getActiveNetwork(), internet);
        DeviceThirdAppPushActivity push = next(hub(CAM), R.id.tv_third_push);
        Hosts.idleUntil(() -> push.findViewById(R.id.sl_view).isShown());
        click(push.findViewById(R.id.ov_push_switch));
        Hosts.idleUntil(() -> thirdPush().getPushenable() == 1);

        // typed with the country code: it is not shown or stored twice
        click(push.findViewById(R.id.iv_account_arrow));
        Dialog input = dialog(R.id.my_dialog_edit);
        ((TextView) input.findViewById(R.id.my_dialog_edit)).setText("98555");
        click(input.findViewById(R.id.yes));
        Hosts.idleUntil(() -> "+98555".equals(thirdPush().getAccount()));
        assertEquals("+98555", ((TextView) push.findViewById(R.id.tv_app_account)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private static QvAlarmQueryThirdPushInfo thirdPush() {
        return (QvAlarmQueryThirdPushInfo) Hosts.await(l -> QvDeviceSDK.getInstance().getPushMessageInfo(CAM, l::set)).getResult();
    }

    /** The settings hub as the device list opens it: its route with the device's uid. */
    static Activity hub(String uid) {
        Activity deviceList = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent().putExtra("intent_device_uid", uid);
        RouterService.INSTANCE.mDeviceSetting(service -> service.startDeviceConfigActivity(deviceList, intent));
        return next(deviceList);
    }

    /** The alarm detail of a row of the alarm list, once it has read the device. */
    private static DeviceAlarmDetailActivity detail(Activity list, int row) {
        DeviceAlarmDetailActivity detail = next(list, row);
        Hosts.idleUntil(() -> detail.findViewById(R.id.sv_main).isShown());
        return detail;
    }

    /** Clicks the view and builds the screen it started. */
    static <T extends Activity> T next(Activity from, int viewId) {
        click(from.findViewById(viewId));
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
        assertTrue(view + " not shown", view.isShown());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The switch image of an option row. */
    static int switchOf(Activity activity, int optionId) {
        return image(activity.findViewById(optionId).findViewById(R.id.iv_switch));
    }

    private static MotionDetectionSensitivitySeekbar seekbar(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Lays the screen out, so that its lists have their rows and its views a size. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2960);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog(int viewId) {
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }
}
