/*
 * Robolectric tests drive the app's alarm, recording-schedule and push settings screens, opened
 * from the settings hub, and check that each change reaches the device or cloud by querying the
 * SDK afterwards. setUp starts Hosts with one camera uid, then signs up, logs in and binds it.
 * Each test walks from screen to screen with next(): it clicks a view, takes the intent that
 * activity started, and builds the started activity from that intent. Tests wait for conditions
 * with Hosts.idleUntil, run the main looper after each click, touch or layout, and read results
 * back with Hosts.await. tearDown closes the hosts and clears every system property the tests set.
 */
package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.RegionSelectView;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config.DeviceAlarmScheduleConfigActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.list.DeviceAlarmScheduleListActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAlarmConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAlarmDateSettingVActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAlarmGuardPlanActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceEventTypeActivity;
import com.taltalia.qvfun.device_setting.manage.view.DevicePushConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceSinglePushConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceThirdAppPushActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVideoProgramActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.DeviceAlarmState;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Alarm and push settings from the settings hub: a camera's alarm list and alarm detail,
 * and its third-party push, against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AlarmTest {
    /**
     * The uid that setUp binds and that every SDK query in the helpers asks about.
     */
    static final String CAM = "cam-1";

    private Hosts hosts;

    /**
     * The rule lets setUp see the running test's method name, which the "aRecorder" prefix check
     * depends on.
     */
    @Rule
    public final TestName test = new TestName();

    @Before
    public void setUp() throws Exception {
        // Among the tests here, only aRecordersPushIsSwitchedOffForOneCameraAndKeptByTheCloud
        // starts with this prefix, so only it gets a two-channel model.
        if (test.getMethodName().startsWith("aRecorder")) {
            // a recorder of two cameras
            System.setProperty("qv.stub.device.model", "NVR-1");
            System.setProperty("qv.stub.device.channels", "2");
        }
        // motion (8), cry (30) and human (31) detection, the new alarm settings (81), third-party push (103)
        System.setProperty("qv.stub.device.abilities", "8,30,31,81,103");
        // The system properties above are set before this call, so they are already in place when
        // the hosts start.
        hosts = Hosts.start(CAM);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        // setUp fails on any result other than 0, so no test runs without the camera bound to the
        // new account.
        assertEquals(0, hosts.bind(CAM));
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        // System properties are process-wide. Clearing all four, including qv.stub.player.state,
        // which only the region test sets, keeps one test's values out of the next.
        System.clearProperty("qv.stub.device.abilities");
        System.clearProperty("qv.stub.player.state");
        System.clearProperty("qv.stub.device.model");
        System.clearProperty("qv.stub.device.channels");
    }

    @Test
    public void theAlarmDetailIsReadFromTheDeviceAndWhatIsSwitchedReachesIt() {
        // With the abilities set in setUp, the list shows the motion and human rows and hides the
        // PIR row.
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        assertTrue(list.findViewById(R.id.ov_motion_detection).isShown());
        assertTrue(list.findViewById(R.id.ov_human_detection).isShown());
        assertFalse(list.findViewById(R.id.ov_pir_detection).isShown());

        // The starting values as the detail reads them: motion on, sensitivity index 2, recording
        // on, people-only off, and the zone row offered.
        DeviceAlarmDetailActivity detail = detail(list, R.id.ov_motion_detection);
        assertEquals(R.drawable.btn_switch_on, switchOf(detail, R.id.mov_enable));
        assertEquals(2, seekbar(detail, R.id.ss_sensitivity).getSelect());
        assertEquals(R.drawable.btn_switch_on, image(detail.findViewById(R.id.iv_record_time)));
        assertEquals(R.drawable.btn_switch_off, switchOf(detail, R.id.mov_peds));
        assertTrue(detail.findViewById(R.id.mov_zone).isShown());

        // only people, no recording, the highest sensitivity
        click(detail.findViewById(R.id.mov_peds));
        // Each wait lasts until the switch image flips, so the next change starts only after the
        // screen has applied the previous one.
        Hosts.idleUntil(() -> switchOf(detail, R.id.mov_peds) == R.drawable.btn_switch_on);
        click(detail.findViewById(R.id.iv_record_time));
        Hosts.idleUntil(() -> image(detail.findViewById(R.id.iv_record_time)) == R.drawable.btn_switch_off);
        // The seekbar needs a width before a touch can map to a position. The right edge, at width
        // - 1, selects the highest index, which the next visit reads back as 4.
        layout(detail);
        MotionDetectionSensitivitySeekbar sensitivity = seekbar(detail, R.id.ss_sensitivity);
        touch(sensitivity, MotionEvent.ACTION_UP, sensitivity.getWidth() - 1, sensitivity.getHeight() / 2f);
        // The wait ends when three "alarm 2 settings" entries are logged, one for each of the
        // three changes above.
        Hosts.idleUntil(() -> hosts.device(CAM).log().stream().filter("alarm 2 settings"::equals).count() == 3);

        // the next visit reads them back from the device
        DeviceAlarmDetailActivity again = detail(list, R.id.ov_motion_detection);
        assertEquals(R.drawable.btn_switch_on, switchOf(again, R.id.mov_peds));
        assertEquals(R.drawable.btn_switch_off, image(again.findViewById(R.id.iv_record_time)));
        assertEquals(4, seekbar(again, R.id.ss_sensitivity).getSelect());
    }

    @Test
    public void aSeekbarMadeInCodeTakesItsTitlesAfterItWasLaidOut() {
        // The activity is set up and made visible so that the bar, once it is the content view,
        // can be shown and measured.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        MotionDetectionSensitivitySeekbar bar = new MotionDetectionSensitivitySeekbar(screen);
        List<Integer> picked = new ArrayList<>();
        bar.setResponseOnTouch((value, listener) -> picked.add(value));
        screen.setContentView(bar);
        // a tap while it has no titles picks nothing
        touch(bar, MotionEvent.ACTION_UP, 0, 0);
        assertTrue(picked.isEmpty());

        // laid out before it has titles; then low, middle, high: the middle of the bar is the
        // middle point
        layout(screen);
        bar.initData(new ArrayList<>(Arrays.asList("low", "", "high")));
        layout(screen);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        // With three titles, the horizontal middle selects index 1. The listener receives 2, one
        // more than the selected index.
        assertEquals(1, bar.getSelect());
        assertEquals(Arrays.asList(2), picked);
    }

    @Test
    public void anAlarmTypeTheDeviceHasNotGotShowsItsAnswer() {
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        // the cry detection row is offered, but the device answers that it has no such settings
        DeviceAlarmDetailActivity detail = next(list, R.id.ov_cry_detection);
        View failed = detail.findViewById(R.id.cl_connect_fail);
        Hosts.idleUntil(failed::isShown);
        assertFalse(detail.findViewById(R.id.sv_main).isShown());
        // The failure view must carry a non-empty message, not just appear.
        assertFalse(((TextView) failed.findViewById(R.id.tv_connect_device_fail)).getText().toString().isEmpty());
    }

    @Test
    public void thirdPartyPushIsSwitchedOnAndItsAccountKeepsOnePrefix() {
        // The active network is marked as having internet before the push screen opens.
        online();
        DeviceThirdAppPushActivity push = next(hub(CAM), R.id.tv_third_push);
        // The wait for sl_view ensures the screen has loaded before the switch is clicked.
        Hosts.idleUntil(() -> push.findViewById(R.id.sl_view).isShown());
        click(push.findViewById(R.id.ov_push_switch));
        Hosts.idleUntil(() -> thirdPush().getPushenable() == 1);

        // typed with the country code: it is not shown or stored twice
        click(push.findViewById(R.id.iv_account_arrow));
        Dialog input = dialog(R.id.my_dialog_edit);
        ((TextView) input.findViewById(R.id.my_dialog_edit)).setText("98555");
        click(input.findViewById(R.id.yes));
        // Typed as "98555", the account is stored and shown as "+98555", with exactly one leading
        // plus.
        Hosts.idleUntil(() -> "+98555".equals(thirdPush().getAccount()));
        assertEquals("+98555", ((TextView) push.findViewById(R.id.tv_app_account)).getText().toString());
    }

    @Test
    public void theRegionIsEditedOverTheLiveViewAndReadBackFromTheDevice() {
        // the live view plays
        System.setProperty("qv.stub.player.state", "4");
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        DeviceAlarmRegionActivity region = next(detail(list, R.id.ov_motion_detection), R.id.mov_zone);
        // Touches need a laid-out grid, hence the wait for a non-zero width.
        RegionSelectView grid = region.findViewById(R.id.rsv_main);
        Hosts.idleUntil(() -> grid.isShown() && grid.getWidth() > 0);
        assertEquals(1, grid.getData()[0][0]);

        // the top left square is no longer watched
        touch(grid, MotionEvent.ACTION_DOWN, 1, 1);
        touch(grid, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(0, grid.getData()[0][0]);
        click(region.findViewById(R.id.bt_save));
        Hosts.idleUntil(region::isFinishing);
        // Only the touched cell changes. Cell [0][1] is still 1 on the device after saving.
        assertEquals(0, alarmConfig(2).getRegion().getData()[0][0]);
        assertEquals(1, alarmConfig(2).getRegion().getData()[0][1]);

        // A new region screen reads the grid from the device, so the 0 here comes from storage.
        DeviceAlarmRegionActivity again = next(detail(list, R.id.ov_motion_detection), R.id.mov_zone);
        RegionSelectView read = again.findViewById(R.id.rsv_main);
        Hosts.idleUntil(read::isShown);
        assertEquals(0, read.getData()[0][0]);
    }

    @Test
    public void aCustomWeekDayIsEditedAndSavedForTheDaysPicked() {
        DeviceAlarmConfigActivity list = next(hub(CAM), R.id.tv_alarm_settings);
        DeviceAlarmDetailActivity detail = detail(list, R.id.ov_motion_detection);
        // the schedule modes unfold; the custom one goes to the device and opens the week
        click(detail.findViewById(R.id.cl_date));
        RecyclerView modes = detail.findViewById(R.id.rv_date_list);
        // Four schedule modes. The fourth row, at index 3, is the one that opens the week list.
        assertEquals(4, modes.getAdapter().getItemCount());
        click(modes.getChildAt(3).findViewById(R.id.cl_background));
        // Clicking the mode goes through the device before the week screen starts, so the test
        // waits for the start to be recorded before calling next.
        Hosts.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        DeviceAlarmScheduleListActivity week = next(detail);

        // Monday: a second period, 20:00 to 22:30, also for Wednesday
        DeviceAlarmScheduleConfigActivity monday = next(week, R.id.ruler1);
        RecyclerView plan = monday.findViewById(R.id.rv_plan);
        // Each day holds six periods. Row 1 is period 2, which the asserts below check.
        assertEquals(6, plan.getAdapter().getItemCount());
        click(plan.getChildAt(1).findViewById(R.id.tv_time_start));
        pickTimes(20, 0, 22, 30);
        // This screen shows seconds, "20:00:00", unlike the recording schedule's "18:30".
        assertEquals("20:00:00", ((TextView) plan.getChildAt(1).findViewById(R.id.tv_time_start)).getText().toString());
        click(monday.findViewById(R.id.tv_wednesday));
        click(monday.findViewById(R.id.bt_save));
        Hosts.idleUntil(monday::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(monday).getResultCode());

        // Mode 3 is checked as stored. Monday (day 0) and Wednesday (day 2) get period 2 from
        // 20:00:00 to 22:30:59, with the end minute stored to its last second. Tuesday's period 2
        // stays off at zeros, and Monday's period 1 stays the whole day.
        QvAlarmConfig config = alarmConfig(2);
        assertEquals(3, config.getScheduleMode());
        assertPeriod(config, 0, 2, true, "20:00:00", "22:30:59");
        assertPeriod(config, 2, 2, true, "20:00:00", "22:30:59");
        assertPeriod(config, 1, 2, false, "00:00:00", "00:00:00");
        assertPeriod(config, 0, 1, true, "00:00:00", "23:59:59");
    }

    @Test
    public void theRecordingScheduleIsSavedPerWeekdayAndReadBack() {
        Activity hub = hub(CAM);
        DeviceVideoProgramActivity program = next(hub, R.id.tv_record_schedule);
        // The loading dialog has to close before the selection icons reflect the device.
        Hosts.idleUntil(AlarmTest::loaded);
        // All day is the selected option before any edit.
        assertEquals(R.drawable.device_select_focus, endIcon(program, R.id.ov_all_day));

        // timed: Monday from 08:00 to 18:30
        click(program.findViewById(R.id.ov_timing));
        RecyclerView days = program.findViewById(R.id.rv_list);
        // One row per weekday. Row 0 is the one set to 08:00–18:30.
        assertEquals(7, days.getAdapter().getItemCount());
        click(days.getChildAt(0));
        pickTimes(8, 0, 18, 30);
        assertEquals("18:30", ((TextView) days.getChildAt(0).findViewById(R.id.tv_end_time)).getText().toString());
        click(program.findViewById(R.id.bt_save));
        Hosts.idleUntil(program::isFinishing);

        // read back from the device, and saved again unchanged
        DeviceVideoProgramActivity again = next(hub, R.id.tv_record_schedule);
        Hosts.idleUntil(AlarmTest::loaded);
        assertEquals(R.drawable.device_select_focus, endIcon(again, R.id.ov_timing));
        RecyclerView read = again.findViewById(R.id.rv_list);
        assertEquals("08:00", ((TextView) read.getChildAt(0).findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("18:30", ((TextView) read.getChildAt(0).findViewById(R.id.tv_end_time)).getText().toString());
        click(again.findViewById(R.id.bt_save));
        Hosts.idleUntil(again::isFinishing);
        assertEquals(again.getString(R.string.key_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushTypeSwitchedOffIsKeptByTheCloud() {
        DeviceSinglePushConfigActivity push = next(hub(CAM), R.id.tv_push_settings);
        // The PIR row is hidden before loading, matching the abilities set in setUp.
        assertFalse(push.findViewById(R.id.ov_pir_detection).isShown());
        Hosts.idleUntil(AlarmTest::loaded);
        assertEquals(R.drawable.btn_switch_on, switchOf(push, R.id.ov_motion_detection));
        click(push.findViewById(R.id.ov_motion_detection));
        Hosts.idleUntil(() -> switchOf(push, R.id.ov_motion_detection) == R.drawable.btn_switch_off);
        // Switching motion off leaves human detection on.
        assertEquals(R.drawable.btn_switch_on, switchOf(push, R.id.ov_human_detection));

        // the cloud answers with what it was told
        QvAlarmStatus status = (QvAlarmStatus) Hosts.await(l -> QvOpenSDK.getInstance().getAlarmStatus(CAM, l::set)).getResult();
        // The state is built only from the cloud's detail and detailPlus values, with null as the
        // first argument, so it reflects what the cloud kept.
        DeviceAlarmState kept = new DeviceAlarmState(null, status.getDetail(), status.getDetailPlus());
        assertFalse(kept.isEnableMotion());
        assertTrue(kept.isEnableHumanDetection());
    }

    @Test
    public void aPushTypeSwitchedOnWhenAllAreOffIsTheOnlyOneOn() {
        // the expanded push types, which keep the types past the 63 of the mask
        SDKConfig.SUPPORT_EXPAND_ALARM = true;
        try {
            // The status starts from ENABLE_NONE_ALARM. After one setStatus, motion reads true,
            // while human and fight-person stay false.
            QvAlarmStatus status = new QvAlarmStatus(QvAlarmStatus.ENABLE_NONE_ALARM, true);
            status.setStatus(QvAlarmStatus.TYPE_MOTION_DECTION, true);
            assertTrue(status.getStatus(QvAlarmStatus.TYPE_MOTION_DECTION));
            assertFalse(status.getStatus(QvAlarmStatus.TYPE_HUMANOID_DETECTION));
            assertFalse(status.getStatus(QvAlarmStatus.TYPE_ALARM_FIGHT_PERSON));
        } finally {
            SDKConfig.SUPPORT_EXPAND_ALARM = false;
        }
    }

    @Test
    public void aRecordersPushIsSwitchedOffForOneCameraAndKeptByTheCloud() {
        // the app's start fetches the device list: the recorder comes with its cameras
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();
        // The push screen lists a recorder's cameras only once the device list knows both
        // channels, so the test waits for getChannelNum to reach 2.
        Hosts.idleUntil(() -> DeviceList.getDevice(CAM).getChannelNum() == 2);
        DevicePushConfigActivity push = next(hub(CAM), R.id.tv_push_settings);
        RecyclerView cameras = push.findViewById(R.id.rv_list);
        // The row count is read only after the refresh ends, when the list holds both cameras.
        Hosts.idleUntil(() -> !((SwipeRefreshLayout) push.findViewById(R.id.srl_main)).isRefreshing());
        assertEquals(2, cameras.getAdapter().getItemCount());
        assertEquals(R.drawable.devicelist_btn_logforget_on, image(cameras.getChildAt(1).findViewById(R.id.iv_enable_state)));

        // the second camera pushes no more
        click(cameras.getChildAt(1).findViewById(R.id.iv_enable_state));
        click(push.findViewById(R.id.bt_save));
        // Row index 1 is channel 2. Channel 1 must still be enabled, which shows that only the
        // clicked camera changed.
        Hosts.idleUntil(() -> !pushOf(2).isEnable());
        assertTrue(pushOf(1).isEnable());
        // The main activity built at the start is taken through pause, stop and destroy before the
        // test ends.
        main.pause().stop().destroy();
    }

    @Test
    public void thirdPartyPushEventTypesAndArmingScheduleReachTheDevice() {
        online();
        Activity hub = hub(CAM);
        DeviceThirdAppPushActivity push = next(hub, R.id.tv_third_push);
        Hosts.idleUntil(() -> push.findViewById(R.id.sl_view).isShown());

        // the types the device can push: motion on; human detection (23) switched on
        DeviceEventTypeActivity types = next(push, R.id.ov_event_type);
        RecyclerView rows = types.findViewById(R.id.rv_event_list);
        // Three event types are offered. Row 1's click adds 23, and 2 stays in the list.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(R.drawable.btn_switch_on, switchOf(rows.getChildAt(0), R.id.ov_motion_detection));
        click(rows.getChildAt(1).findViewById(R.id.ll_view));
        Hosts.idleUntil(() -> thirdPush().getEventtype().contains(23));
        assertTrue(thirdPush().getEventtype().contains(2));

        // Monday's first period: 10:15 to 18:30
        DeviceThirdAppPushActivity again = next(hub, R.id.tv_third_push);
        Hosts.idleUntil(() -> again.findViewById(R.id.sl_view).isShown());
        DeviceAlarmGuardPlanActivity plan = next(again, R.id.ov_time_config);
        RecyclerView week = plan.findViewById(R.id.rv_main);
        assertEquals(7, week.getAdapter().getItemCount());
        // Row 1 of the seven is clicked, and the asserts below read Monday's entry.
        click(week.getChildAt(1).findViewById(R.id.mv_time_view));
        DeviceAlarmDateSettingVActivity monday = next(plan);
        click(((RecyclerView) monday.findViewById(R.id.rv_main)).getChildAt(0).findViewById(R.id.rl_time_select));
        pickTimes(10, 15, 18, 30);
        click(monday.findViewById(R.id.bt_save));
        Hosts.idleUntil(monday::isFinishing);
        // The loop keeps the last "monday" entry's first period. If there is none, first stays
        // null and getStart fails the test.
        QvAlarmQueryThirdPushInfo.TimeInfo first = null;
        for (QvAlarmQueryThirdPushInfo.ScheduleInfo day : thirdPush().getSchedule()) {
            if ("monday".equals(day.getWeek())) {
                first = day.getTime().get(0);
            }
        }
        // Stored with seconds: the start at :00 and the end minute at :59.
        assertEquals("10:15:00", first.getStart());
        assertEquals("18:30:59", first.getEnd());
        // Saving the schedule leaves the event type 23 chosen earlier in place.
        assertTrue(thirdPush().getEventtype().contains(23));
    }

    // ------------------------------------------------------------------ helpers

    /** The phone is online. */
    private static void online() {
        // Only the internet capability is added, on the currently active network.
        ConnectivityManager phone = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(phone).setNetworkCapabilities(phone.getActiveNetwork(), internet);
    }

    /** The alarm settings of a type as the device gives them now. */
    private static QvAlarmConfig alarmConfig(int type) {
        // Hosts.await passes a listener whose set receives the SDK's answer. The result is then
        // cast to the config type.
        return (QvAlarmConfig) Hosts.await(l -> QvDeviceSDK.getInstance().getAlarmDetailConfig(CAM, type, l::set)).getResult();
    }

    /** Period (1 to 6) of a day (0 Monday) in the device's week. */
    private static void assertPeriod(QvAlarmConfig config, int day, int period, boolean enabled, String start, String end) {
        // Days are matched by getWeek() against day, and schedules by getWeek() against period.
        // The first match is checked and returns.
        for (QvAlarmConfig.Day d : config.getDayList()) {
            for (QvAlarmConfig.Schedule s : d.getScheduleList()) {
                if (d.getWeek() == day && s.getWeek() == period) {
                    String at = "day " + day + " period " + period;
                    assertEquals(at, enabled, s.isEnable());
                    assertEquals(at, start, s.getStart());
                    assertEquals(at, end, s.getEnd());
                    return;
                }
            }
        }
        // Reaching this line means no schedule matched, which fails the test as well.
        throw new AssertionError("no period " + period + " on day " + day);
    }

    /** Turns the time dialog's start and end pickers and confirms. */
    private static void pickTimes(int startHour, int startMinute, int endHour, int endMinute) {
        // The wait is for a showing dialog that contains tp_start, so both pickers exist before
        // they are set.
        Dialog dialog = dialog(R.id.tp_start);
        TimePicker start = dialog.findViewById(R.id.tp_start);
        TimePicker end = dialog.findViewById(R.id.tp_end);
        start.setHour(startHour);
        start.setMinute(startMinute);
        end.setHour(endHour);
        end.setMinute(endMinute);
        // Confirm comes last, so the dialog submits all four values that were set.
        click(dialog.findViewById(R.id.tv_confirm));
    }

    /** A camera's push as the cloud keeps it. */
    private static QvAlarmStatus pushOf(int channel) {
        // Unlike the no-channel query used in aPushTypeSwitchedOffIsKeptByTheCloud, this one asks
        // about a single channel.
        return (QvAlarmStatus) Hosts.await(l -> QvOpenSDK.getInstance().getAlarmStatus(CAM, channel, l::set)).getResult();
    }

    /** Whether the loading dialog of the screen shown last, up while it asks a host, is gone. */
    private static boolean loaded() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Also true when no dialog has been shown yet, since null is not an instance of
        // ProgressDialog.
        return !(latest instanceof ProgressDialog) || !latest.isShowing();
    }

    private static int endIcon(Activity activity, int optionId) {
        // The icon at the end of an option row, which shows whether that option is selected.
        return image(activity.findViewById(optionId).findViewById(R.id.iv_arrow));
    }

    private static QvAlarmQueryThirdPushInfo thirdPush() {
        // The third-party push info as the device reports it: the enable flag, account, event
        // types and schedule.
        return (QvAlarmQueryThirdPushInfo) Hosts.await(l -> QvDeviceSDK.getInstance().getPushMessageInfo(CAM, l::set)).getResult();
    }

    /** The settings hub as the device list opens it: its route with the device's uid. */
    static Activity hub(String uid) {
        // A bare activity plays the device list, so that the router starts the hub from it.
        Activity deviceList = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent().putExtra("intent_device_uid", uid);
        RouterService.INSTANCE.mDeviceSetting(service -> service.startDeviceConfigActivity(deviceList, intent));
        // next asserts that a start was recorded, so the router must start the hub before this
        // line.
        return next(deviceList);
    }

    /** The alarm detail of a row of the alarm list, once it has read the device. */
    private static DeviceAlarmDetailActivity detail(Activity list, int row) {
        DeviceAlarmDetailActivity detail = next(list, row);
        // The wait for sv_main shows the detail has read the device. Screens where it never shows
        // call next directly.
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
        // getNextStartedActivity consumes the intent, so each started screen is built only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            // setup().visible() attaches the window, so that isShown checks and clicks work.
            return (T) Robolectric.buildActivity(type, started).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(View view) {
        assertNotNull(view);
        assertTrue(view + " not shown", view.isShown());
        // performClick returns true only when the view handles the click, so a view that ignores
        // clicks fails the test here. Idling afterwards runs the work the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int image(View view) {
        // The resource id the drawable was created from, compared directly with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The switch image of an option row. */
    static int switchOf(Activity activity, int optionId) {
        // Goes through the decor view so that rows inside list items can use the same View
        // overload.
        return switchOf(activity.getWindow().getDecorView(), optionId);
    }

    private static int switchOf(View parent, int optionId) {
        return image(parent.findViewById(optionId).findViewById(R.id.iv_switch));
    }

    private static MotionDetectionSensitivitySeekbar seekbar(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Lays the screen out, so that its lists have their rows and its views a size. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // 720 px is the configured 360dp at xhdpi's density of 2. 2960 is twice the 1480 px that
        // 740dp gives.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2960);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down and event times are both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, then the looper runs the work the touch posted.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog(int viewId) {
        // The wait lasts until the latest dialog is showing and contains the view, so a dialog
        // from an earlier step is not returned.
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }
}
