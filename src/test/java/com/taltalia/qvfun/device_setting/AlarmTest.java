package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.RegionSelectView;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config.DeviceAlarmScheduleConfigActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.list.DeviceAlarmScheduleListActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAlarmConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVideoProgramActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;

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
 * Alarm settings and schedules from the settings hub (S1 §1 B): a camera's alarm list and alarm
 * detail, its region and custom week, and its recording schedule, against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AlarmTest {
    static final String CAM = "cam-1";

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // motion (8), cry (30) and human (31) detection, the new alarm settings (81)
        System.setProperty("qv.stub.device.abilities", "8,30,31,81");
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
    public void theRegionIsEditedOnItsGridOverTheLiveViewAndSaved() {
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        DeviceAlarmRegionActivity region = next(detail(list, R.id.ov_motion_detection), R.id.mov_zone);
        RegionSelectView grid = region.findViewById(R.id.rsv_main);
        Hosts.idleUntil(grid::isShown);
        assertEquals(4, grid.getData().length);
        assertEquals(1, grid.getData()[0][0]);

        // the top left square is no longer watched
        layout(region);
        touch(grid, MotionEvent.ACTION_DOWN, 1, 1);
        touch(grid, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(0, grid.getData()[0][0]);
        click(region.findViewById(R.id.bt_save));
        Hosts.idleUntil(region::isFinishing);

        DeviceAlarmRegionActivity again = next(detail(list, R.id.ov_motion_detection), R.id.mov_zone);
        RegionSelectView read = again.findViewById(R.id.rsv_main);
        Hosts.idleUntil(read::isShown);
        assertEquals(0, read.getData()[0][0]);
        assertEquals(1, read.getData()[0][1]);
    }

    @Test
    public void aCustomWeekIsEditedForOneDayAndCopiedToTheDaysPicked() {
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        DeviceAlarmDetailActivity detail = detail(list, R.id.ov_motion_detection);
        // the schedule modes unfold; the custom one goes to the device and opens the week
        click(detail.findViewById(R.id.cl_date));
        layout(detail);
        RecyclerView modes = detail.findViewById(R.id.rv_date_list);
        assertEquals(4, modes.getAdapter().getItemCount());
        click(modes.getChildAt(3).findViewById(R.id.cl_background));
        Hosts.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        DeviceAlarmScheduleListActivity week = next(detail);

        // Monday: a second period, 20:00 to 22:30, also for Wednesday
        DeviceAlarmScheduleConfigActivity monday = next(week, R.id.ruler1);
        RecyclerView plan = monday.findViewById(R.id.rv_plan);
        layout(monday);
        assertEquals(6, plan.getAdapter().getItemCount());
        click(plan.getChildAt(1).findViewById(R.id.tv_time_start));
        pickTimes(20, 0, 22, 30);
        layout(monday);
        assertEquals("20:00:00", ((TextView) plan.getChildAt(1).findViewById(R.id.tv_time_start)).getText().toString());
        click(monday.findViewById(R.id.tv_wednesday));
        click(monday.findViewById(R.id.bt_save));
        Hosts.idleUntil(monday::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(monday).getResultCode());

        QvAlarmConfig config = alarmConfig(2);
        assertEquals(3, config.getScheduleMode());
        assertPeriod(config, 0, 2, true, "20:00:00", "22:30:59");
        assertPeriod(config, 2, 2, true, "20:00:00", "22:30:59");
        assertPeriod(config, 1, 2, false, "00:00:00", "00:00:00");
        assertPeriod(config, 0, 1, true, "00:00:00", "23:59:59");
    }

    @Test
    public void theWeeklyEditorKeepsTheDayOpenedAndAllTakesEveryDay() {
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        DeviceAlarmDetailActivity detail = detail(list, R.id.ov_motion_detection);
        click(detail.findViewById(R.id.cl_date));
        layout(detail);
        click(((RecyclerView) detail.findViewById(R.id.rv_date_list)).getChildAt(3).findViewById(R.id.cl_background));
        Hosts.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        DeviceAlarmScheduleListActivity week = next(detail);

        DeviceAlarmScheduleConfigActivity tuesday = next(week, R.id.ruler2);
        // the day opened stays picked; "all" picks every day
        click(tuesday.findViewById(R.id.tv_tuesday));
        assertTrue(((com.taltalia.qvfun.publico.view.MyCheckTextBox) tuesday.findViewById(R.id.tv_tuesday)).isSelect());
        click(tuesday.findViewById(R.id.tv_all));
        // the all-day period cleared: no period left on any day
        layout(tuesday);
        RecyclerView plan = tuesday.findViewById(R.id.rv_plan);
        click(plan.getChildAt(0).findViewById(R.id.tv_time_end));
        click(dialog(R.id.tv_clear).findViewById(R.id.tv_clear));
        click(tuesday.findViewById(R.id.bt_save));
        Hosts.idleUntil(tuesday::isFinishing);

        QvAlarmConfig config = alarmConfig(2);
        for (int day = 0; day < 7; day++) {
            assertPeriod(config, day, 1, false, "00:00:00", "00:00:00");
        }
    }

    @Test
    public void theRecordingScheduleIsSetPerWeekdayAndReadBack() {
        Activity hub = hub(CAM);
        DeviceVideoProgramActivity program = next(hub, R.id.tv_record_schedule);
        Hosts.idleUntil(() -> program.findViewById(R.id.cv_background).isShown());
        // all day at first
        assertEquals(R.drawable.device_select_focus, endIcon(program, R.id.ov_all_day));

        // timed: Monday from 08:00 to 18:30
        click(program.findViewById(R.id.ov_timing));
        RecyclerView days = program.findViewById(R.id.rv_list);
        layout(program);
        assertEquals(7, days.getAdapter().getItemCount());
        click(days.getChildAt(0));
        pickTimes(8, 0, 18, 30);
        layout(program);
        assertEquals("18:30", ((TextView) days.getChildAt(0).findViewById(R.id.tv_end_time)).getText().toString());
        click(program.findViewById(R.id.bt_save));
        Hosts.idleUntil(program::isFinishing);

        // read back from the device, and saved again unchanged: the times read back ("HH:mm:ss")
        // go out as the device takes them
        DeviceVideoProgramActivity again = next(hub, R.id.tv_record_schedule);
        Hosts.idleUntil(() -> endIcon(again, R.id.ov_timing) == R.drawable.device_select_focus);
        RecyclerView read = again.findViewById(R.id.rv_list);
        layout(again);
        assertEquals("08:00", ((TextView) read.getChildAt(0).findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("18:30", ((TextView) read.getChildAt(0).findViewById(R.id.tv_end_time)).getText().toString());
        click(again.findViewById(R.id.bt_save));
        Hosts.idleUntil(again::isFinishing);
        assertEquals(again.getString(R.string.key_save_success), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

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

    private static int endIcon(Activity activity, int optionId) {
        return image(activity.findViewById(optionId).findViewById(R.id.iv_arrow));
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

    /** Turns the time dialog's start and end pickers and confirms. */
    static void pickTimes(int startHour, int startMinute, int endHour, int endMinute) {
        Dialog dialog = dialog(R.id.tp_start);
        TimePicker start = dialog.findViewById(R.id.tp_start);
        TimePicker end = dialog.findViewById(R.id.tp_end);
        start.setHour(startHour);
        start.setMinute(startMinute);
        end.setHour(endHour);
        end.setMinute(endMinute);
        click(dialog.findViewById(R.id.tv_confirm));
    }

    /** The alarm settings of a type as the device gives them now. */
    private static QvAlarmConfig alarmConfig(int type) {
        return (QvAlarmConfig) Hosts.await(l -> QvDeviceSDK.getInstance().getAlarmDetailConfig(CAM, type, l::set)).getResult();
    }

    /** Period (1 to 6) of a day (0 Monday) in the device's week. */
    private static void assertPeriod(QvAlarmConfig config, int day, int period, boolean enabled, String start, String end) {
        for (QvAlarmConfig.Day d : config.getDayList()) {
            if (d.getWeek() == day) {
                for (QvAlarmConfig.Schedule s : d.getScheduleList()) {
                    if (s.getWeek() == period) {
                        String at = "day " + day + " period " + period;
                        assertEquals(at, enabled, s.isEnable());
                        assertEquals(at, start, s.getStart());
                        assertEquals(at, end, s.getEnd());
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no period " + period + " on day " + day);
    }
}
