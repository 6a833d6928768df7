/*
 * Drives the main tabs' alarm message tab against alarms that the test posts to the hosts' cloud
 * over HTTP. setUp sets the device abilities property before the hosts start with two cameras,
 * logs in a new account, binds the first camera, and works out today's and yesterday's dates. Each
 * test then raises alarms, opens a fresh main-tab screen on the message tab, and waits until the
 * tab's list adapter holds the expected count. Rows are read after a forced 1080x1920 layout, and
 * the filter bar's drop-down lists are found by walking its views. What the cloud kept is checked
 * through the SDK's own alarm list.
 */
package com.taltalia.qvfun.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.adapter.AlarmInfoAdapter;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.adapter.GirdDropDownBaseAdapter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersListView;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The message tab of the main tabs against the cloud stand-in's alarm server, with a camera
 * (motion, call and humanoid alarms; pictures and recordings on its SD card) bound to the account,
 * and a second one that the first test binds too.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageTest {
    /**
     * UID is bound in setUp; OTHER is bound only by the first test.
     */
    private static final String UID = "cam-1";
    private static final String OTHER = "cam-2";

    private Hosts hosts;
    private Application app;
    /**
     * Local dates in yyyy-MM-dd form, used as the prefix of every alarm time posted.
     */
    private String today;
    private String yesterday;

    @Before
    public void setUp() throws Exception {
        // motion (8), picture (9), record (10), call (21), humanoid (31)
        System.setProperty("qv.stub.device.abilities", "8,9,10,21,31");
        // The property is set before the hosts start and cleared in tearDown, so it does not carry
        // over into other test classes.
        hosts = Hosts.start(UID, OTHER);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind(UID));
        app = RuntimeEnvironment.getApplication();
        // Locale.ENGLISH keeps the formatted digits ASCII whatever the default locale is.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        today = day.format(calendar.getTime());
        // Subtracting a day through Calendar also rolls back across the end of a month or a year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = day.format(calendar.getTime());
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
    }

    /** The device raises an alarm at the cloud; with a picture, the cloud keeps its snapshot. */
    private void raise(int event, String time, boolean withPicture) throws Exception {
        // The first camera on channel 1.
        raise(UID, event, time, withPicture);
    }

    private void raise(String uid, int event, String time, boolean withPicture) throws Exception {
        raise(uid, 1, event, time, withPicture);
    }

    private void raise(String uid, int channel, int event, String time, boolean withPicture) throws Exception {
        // The JSON is built by hand, for example
        // {"uid":"cam-1","event":2,"channel":1,"time":"<today> 01:02:00"}; with a picture it also
        // carries the JPEG, Base64-encoded, under "picture".
        String body = "{\"uid\":\"" + uid + "\",\"event\":" + event + ",\"channel\":" + channel + ",\"time\":\"" + time + "\""
                + (withPicture ? ",\"picture\":\"" + Base64.getEncoder().encodeToString(jpeg()) + "\"" : "") + "}";
        HttpURLConnection connection = (HttpURLConnection) new URL(hosts.cloud.url() + "/stub/alarm").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Anything other than 200 fails the raise at once, instead of later as a missing row.
        assertEquals(200, connection.getResponseCode());
    }

    /** A small red JPEG, as a camera's picture. */
    public static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The main tabs, switched to the message tab by its button; the tab's view. */
    private View openMessageTab() {
        // A new activity on each call, so the tab loads again from the cloud;
        // theSelectionIsDeletedAndTheRestStays relies on this to see what the cloud kept.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class)).setup().get();
        activity.findViewById(R.id.main_iv_callLog).performClick();
        // Idling lets the fragment switch commit before the lookup by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagAlarmList);
        assertNotNull(fragment);
        return fragment.requireView();
    }

    private static void layout(View root) {
        // Exact sizes make the list lay out its child rows; row() repeats this each time so the
        // rows match the current data.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static AlarmInfoAdapter adapter(View root) {
        StickyListHeadersListView list = root.findViewById(R.id.lv_alarm);
        return (AlarmInfoAdapter) list.getAdapter();
    }

    private static int count(View root) {
        AlarmInfoAdapter adapter = adapter(root);
        // Returns -1 before the adapter is set, so idleUntil(count == n) just keeps waiting.
        return adapter == null ? -1 : adapter.getCount();
    }

    /** The row of that position as the list shows it. */
    private static View row(View root, int position) {
        layout(root);
        StickyListHeadersListView list = root.findViewById(R.id.lv_alarm);
        // Turns the adapter position into a child index: with the first visible position at 0,
        // position 2 is child 2.
        View row = list.getListChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The drop-down lists of the filter bar: devices, then event types. */
    private static List<ListView> filterLists(View root) {
        List<ListView> lists = new ArrayList<>();
        // Depth-first in child order, which puts the device list before the event list.
        collect(root.findViewById(R.id.dropDownMenu), lists);
        return lists;
    }

    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** Picks the entry of a filter list whose text is that. */
    private static void pick(ListView list, String text) {
        GirdDropDownBaseAdapter<?> adapter = (GirdDropDownBaseAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each entry's view to read its text from the ViewHolder tag, then clicks that
            // position as a user's choice would.
            View item = adapter.getView(i, null, list);
            if (text.equals(((GirdDropDownBaseAdapter.ViewHolder) item.getTag()).mText.getText().toString())) {
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no filter entry " + text);
    }

    /** No request of the tab is under way: its loading dialog is down. */
    private static boolean settled() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return !(dialog instanceof ProgressDialog && dialog.isShowing());
    }

    /** The activity started last, taken off the list of started ones; null for none. */
    private Intent startedActivity() {
        Intent last = null;
        // Called before a click, so later checks see only the starts that click caused.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /** The message state that the cloud keeps for the alarm of that time, as a fresh list gives it. */
    private static int stateAtCloud(String time) {
        AtomicReference<QvAlarmMsg> list = new AtomicReference<>();
        // Asks the SDK directly, without going through the tab, and waits for the callback before
        // scanning.
        QvOpenSDK.getInstance().getAlarmList("0", 0, 15, "", "", "", result -> list.set(result.getResult()));
        Hosts.idleUntil(() -> list.get() != null);
        for (QvAlarmMsgItem item : list.get().getList()) {
            // Times are compared as full date-time strings; no match fails the test, so returning
            // a state also proves the alarm still exists.
            if (item.getTime().equals(time)) {
                return item.getMsgState();
            }
        }
        throw new AssertionError("no alarm at " + time);
    }

    private String string(int id) {
        return app.getString(id);
    }

    @Test
    public void theTabListsFiltersAndOpensTheAlarmsOfTheAccount() throws Exception {
        // Four alarms: one on the second camera, and three on the first (two of event 2 and one of
        // event 23); only the 01:02 alarm has a picture.
        assertEquals(0, hosts.bind(OTHER));
        raise(OTHER, 2, today + " 00:30:00", false);
        raise(2, yesterday + " 10:02:00", false);
        raise(23, today + " 00:12:00", false);
        raise(2, today + " 01:02:00", true);
        View root = openMessageTab();

        // newest first, both days, both cameras
        Hosts.idleUntil(() -> count(root) == 4);
        // Rows show only the time; today's 01:02:00 is the newest.
        assertEquals("01:02:00", text(row(root, 0), R.id.tv_time));
        assertEquals(string(R.string.key_unread), text(row(root, 0), R.id.tv_read_status));

        // the first camera's motion alarms
        List<ListView> lists = filterLists(root);
        // The device filter drops the second camera's alarm (4 to 3); the motion filter then drops
        // the event-23 alarm (3 to 2).
        pick(lists.get(0), UID);
        Hosts.idleUntil(() -> count(root) == 3);
        pick(lists.get(1), string(R.string.key_motion_detection));
        Hosts.idleUntil(() -> count(root) == 2);
        assertEquals(today + " 01:02:00", adapter(root).getItem(0).getTime());
        assertEquals(yesterday + " 10:02:00", adapter(root).getItem(1).getTime());

        // opened: marked read at the cloud, and its recording on the device opened in playback
        startedActivity();
        row(root, 0).findViewById(R.id.cl_right).performClick();
        Hosts.idleUntil(() -> string(R.string.key_read).equals(text(row(root, 0), R.id.tv_read_status)));
        // a fresh list from the cloud: that one read (state 1), the camera's other one still unread
        assertEquals(1, stateAtCloud(today + " 01:02:00"));
        assertEquals(0, stateAtCloud(yesterday + " 10:02:00"));
        AtomicReference<Intent> playback = new AtomicReference<>();
        // updateAndGet keeps the first intent found, since each startedActivity call drains the
        // list and a later call would return null.
        Hosts.idleUntil(() -> playback.updateAndGet(i -> i != null ? i : startedActivity()) != null);
        assertEquals("com.taltalia.qvfun.playback.view.PlaybackActivity", playback.get().getComponent().getClassName());
        assertEquals(UID, playback.get().getStringExtra("intent_device_uid"));
        // the camera searches by day: the day's three videos, played from the alarm's time
        assertEquals(today + " 01:02:00", playback.get().getStringExtra("intent_alarm_time"));
        QvSearchMedia record = (QvSearchMedia) playback.get().getSerializableExtra("intent_record_info");
        assertEquals(3, record.getFileList().size());

        // the alarm's picture, saved to the album
        row(root, 0).findViewById(R.id.iv_icon).performClick();
        // Waits until the latest dialog is showing and has its download button.
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_download) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_download).performClick();
        // Exactly one .jpg, since only the 01:02 alarm carried a picture and it is saved once.
        File[] album = new File(SDKVariates.ALBUM_PATH).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertNotNull(album);
        assertEquals(1, album.length);
        assertTrue(album[0].length() > 0);
        assertEquals(string(R.string.key_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDateFilterAsksForThatDayAndAllDaysGivesThemAllBack() throws Exception {
        // Two alarms one second apart across midnight, so choosing yesterday must keep 23:59:59
        // and leave out 00:00:00.
        raise(2, yesterday + " 23:59:59", false);
        raise(2, today + " 00:00:00", false);
        raise(23, today + " 00:12:00", false);
        View root = openMessageTab();
        Hosts.idleUntil(() -> count(root) == 3);

        // the bar's third tab (tabs at the even children of its tab row) opens the date picker
        DropDownMenu menu = root.findViewById(R.id.dropDownMenu);
        // With tabs at children 0, 2 and 4, index 4 is the third tab, the date tab.
        TextView dateTab = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(4);
        assertEquals(string(R.string.key_all_date), dateTab.getText().toString());
        dateTab.performClick();
        assertTrue(menu.isShowing());
        DatePicker picker = root.findViewById(R.id.datepicker);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Changing the picker's date applies the filter at once; no confirm button is pressed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Hosts.idleUntil(() -> count(root) == 1);
        assertEquals(yesterday + " 23:59:59", adapter(root).getItem(0).getTime());
        // closed, the tab showing month and day
        assertFalse(menu.isShowing());
        // substring(5) drops the "yyyy-" part and leaves MM-dd.
        assertEquals(yesterday.substring(5), dateTab.getText().toString());

        dateTab.performClick();
        // The all-days entry removes the date filter, so the count goes back to 3.
        root.findViewById(R.id.tv_all_day).performClick();
        Hosts.idleUntil(() -> count(root) == 3);
        assertEquals(string(R.string.key_all_date), dateTab.getText().toString());
    }

    @Test
    public void theSelectionIsDeletedAndTheRestStays() throws Exception {
        raise(2, today + " 00:01:00", false);
        raise(23, today + " 00:02:00", false);
        raise(2, today + " 00:03:00", false);
        View root = openMessageTab();
        Hosts.idleUntil(() -> count(root) == 3);

        CommonTitleBar titleBar = root.findViewById(R.id.publico_titlebar);
        // The title bar's right button enters edit mode, which shows the bottom bar.
        titleBar.getRightImageButton().performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bottom).getVisibility());
        // Rows are newest first, so positions 0 and 2 are 00:03 and 00:01, which leaves 00:02.
        row(root, 0).findViewById(R.id.iv_selected).performClick();
        row(root, 2).findViewById(R.id.iv_selected).performClick();
        root.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        Hosts.idleUntil(() -> count(root) == 1);
        assertEquals(today + " 00:02:00", adapter(root).getItem(0).getTime());
        // The bottom bar stays up while rows remain.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bottom).getVisibility());
        // the cloud holds the one left
        View again = openMessageTab();
        Hosts.idleUntil(() -> count(again) == 1);
    }

    @Test
    public void withNothingSelectedTheDeleteTakesWhatTheFilterShows() throws Exception {
        raise(2, yesterday + " 10:00:00", false);
        raise(23, today + " 00:02:00", false);
        raise(2, today + " 00:03:00", false);
        View root = openMessageTab();
        Hosts.idleUntil(() -> count(root) == 3);
        // The motion filter leaves the two event-2 alarms, one from each day.
        pick(filterLists(root).get(1), string(R.string.key_motion_detection));
        Hosts.idleUntil(() -> count(root) == 2);

        CommonTitleBar titleBar = root.findViewById(R.id.publico_titlebar);
        titleBar.getRightImageButton().performClick();
        // With no row selected, the delete covers both alarms the filter shows.
        root.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Hosts.idleUntil(() -> count(root) == 0);
        // With the list empty, the bottom bar is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom).getVisibility());

        // the humanoid alarm is still at the cloud
        pick(filterLists(root).get(1), string(R.string.key_all_event));
        Hosts.idleUntil(() -> count(root) == 1);
        assertEquals(23, adapter(root).getItem(0).getEvent());
    }

    @Test
    public void withAnEntranceChosenTheDeleteTakesOnlyThatEntrancesAlarms() throws Exception {
        // Same camera and same event, on channels 1 and 2.
        raise(UID, 1, 2, today + " 00:01:00", false);
        raise(UID, 2, 2, today + " 00:02:00", false);
        View root = openMessageTab();
        Hosts.idleUntil(() -> count(root) == 2);
        // the camera as a house's door station, its entrance on its second channel
        Device door = DeviceList.getDevice(UID);
        // Set on the in-memory device after the list has loaded; the device filter then keeps only
        // the channel-2 alarm (2 to 1).
        door.setLicenseId("house-1");
        door.setEntranceDeviceId("2");
        pick(filterLists(root).get(0), UID);
        Hosts.idleUntil(() -> count(root) == 1);

        CommonTitleBar titleBar = root.findViewById(R.id.publico_titlebar);
        titleBar.getRightImageButton().performClick();
        root.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Hosts.idleUntil(() -> count(root) == 0);
        // the first channel's alarm is still at the cloud
        assertEquals(0, stateAtCloud(today + " 00:01:00"));
    }

    @Test
    public void anAlarmWithoutARecordingSaysSoAndOpensNothing() throws Exception {
        // the SD card has nothing at 20:00 of yesterday
        raise(2, yesterday + " 20:00:00", false);
        View root = openMessageTab();
        Hosts.idleUntil(() -> count(root) == 1);
        // Drains earlier starts, so the null check at the end sees only what this click started.
        startedActivity();
        row(root, 0).findViewById(R.id.cl_right).performClick();
        // The empty-video toast appears, and afterwards no activity has been started.
        Hosts.idleUntil(() -> string(R.string.key_get_alarm_video_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, startedActivity());
    }
}
