/*
 * Checks, under Robolectric on a 360 by 740 dp screen, how PlayAdapter pages its windows, how
 * PagedDragDropGrid turns pages under touch, how PreviewActivity handles a phone call, and how it
 * exits for a device that is not listed. The adapter and grid tests build their objects directly
 * through the adapter helper. The last two tests start a Hosts instance, sign in, and open the
 * preview through PreviewHelper's route, as a list screen would. tearDown undoes the Hosts field
 * and the system properties, so none of them carry into the next test in the same JVM.
 */
package com.taltalia.qvfun.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.preview.adapter.PlayAdapter;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.preview.widget.playwindow.OnPageChangedListener;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGrid;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rules the live view rests on: how windows fill pages of the grid, how the grid turns its
 * pages, and what a phone call does to the sound and talk of a stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PreviewRulesTest {
    /**
     * Set only by the tests that need live hosts and left null by the others, which is why
     * tearDown checks it before closing.
     */
    private Hosts hosts;

    @After
    public void tearDown() throws Exception {
        if (hosts != null) {
            hosts.close();
        }
        // System properties are process-wide, so a value left here would still be visible to every
        // later test in the same JVM.
        System.clearProperty("qv.stub.player.state");
        System.clearProperty("qv.stub.device.abilities");
    }

    /** A grid adapter over windows at these positions. */
    private static PlayAdapter adapter(int... positions) {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<PlayerItem> items = new ArrayList<>();
        for (int position : positions) {
            // Each item gets the given position, an empty Channel and a fresh surface view.
            // Positions need not be contiguous, and the paging tests rely on that.
            items.add(new PlayerItem(position, new Channel(), new MyGLSurfaceView(context)));
        }
        return new PlayAdapter(context, 1, items);
    }

    /** The OSD time in the device's year.month.day format ends with the seconds. */
    @Test
    public void theOsdTimeEndsWithItsSeconds() {
        byte[] osd = new byte[24];
        osd[11] = 6;
        String time = new QvDeviceOsdInfo(osd).getSimpleDateFormat().format(new Date(0));
        // Only the shape of the formatted text is asserted: dotted year, month and day, then
        // hours, minutes and seconds. The text itself is the failure message.
        assertTrue(time, time.matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void windowsFillPagesUpToTheHighestOneInUseWithRoomForOneMore() {
        // no window yet: one page of four
        PlayAdapter none = adapter();
        // With no windows and four per page, the adapter still reports one page of two rows, with
        // 4 slots.
        none.notifyDataChanged(4);
        assertEquals(1, none.pageCount());
        assertEquals(2, none.rowCount());
        assertEquals(4, none.getLastCount());

        // four windows filling the page: a second, empty page to add to
        PlayAdapter full = adapter(0, 1, 2, 3);
        // Positions 0 to 3 fill page 0 and an empty page is added after it, giving 2 pages and 8
        // slots.
        full.notifyDataChanged(4);
        assertEquals(2, full.pageCount());
        assertEquals(8, full.getLastCount());

        // a window at position 5 alone: the pages up to its own
        PlayAdapter far = adapter(5);
        // Position 5 at four per page falls on page 1 (5 / 4), so two pages are reported.
        far.notifyDataChanged(4);
        assertEquals(2, far.pageCount());
        // At nine per page the same window fits on page 0, and the grid has three rows, the square
        // root of 9.
        far.notifyDataChanged(9);
        assertEquals(1, far.pageCount());
        assertEquals(3, far.rowCount());
        // At one per page, position 5 is page index 5, giving 6 pages. Page 0 still counts one
        // slot although no window sits at position 0.
        far.notifyDataChanged(1);
        assertEquals(6, far.pageCount());
        assertEquals(1, far.itemCountInPage(0));
    }

    @Test
    public void aWindowDroppedOnTheDeleteZoneIsRemovedByItsPageAndIndex() {
        PlayAdapter adapter = adapter(0, 5);
        // Four per page, so a page and index map to window id page * 4 + index.
        adapter.notifyDataChanged(4);
        List<Integer> removed = new ArrayList<>();
        adapter.setOnItemClickListener(new PlayAdapter.AdapterItemClickListener() {
            @Override
            public void onPlay(int windowId) {
            }

            @Override
            public void onAdd(int windowId) {
            }

            @Override
            public void onRefresh(int windowId) {
            }

            @Override
            public void onTouch(int windowId) {
            }

            @Override
            public void onFocusedPositionChanged(int oldPosition, int newPosition) {
            }

            @Override
            public void onDoubleTap(int windowId) {
            }

            @Override
            public void onRemove(int windowId) {
                removed.add(windowId);
            }
        });
        // the second window of the second page of four
        adapter.deleteItem(1, 1);
        // No window was added at position 3, yet the listener still receives the computed id, so
        // onRemove does not check that a window exists.
        adapter.deleteItem(0, 3);
        // Ids arrive in call order: 1 * 4 + 1 = 5, then 0 * 4 + 3 = 3.
        assertEquals(List.of(5, 3), removed);
    }

    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Every event runs along the vertical middle, so only the horizontal distance matters.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // A midpoint move before the last one gives the grid two moves, 10 ms apart, from which to
        // read the drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theGridTurnsAPageOnASwipeOfAQuarterPageWhenItMayScroll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagedDragDropGrid grid = new PagedDragDropGrid(activity);
        // 400 px wide, so a quarter page is 100 px.
        activity.setContentView(grid, new ViewGroup.LayoutParams(400, 300));
        PlayAdapter adapter = adapter(0, 1);
        // One window per page: two windows plus the extra page make three pages, numbered 0 to 2.
        adapter.notifyDataChanged(1);
        grid.setAdapter(adapter);
        List<String> changes = new ArrayList<>();
        grid.setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(PagedDragDropGrid pagedDragDropGrid, int newPageIndex) {
                changes.add("to " + newPageIndex);
            }

            @Override
            public void onPageChangedBefore(int oldPageIndex) {
                changes.add("from " + oldPageIndex);
            }
        });
        // Measured and laid out by hand so that child positions and widths exist before any swipe.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 300);
        // three pages of one window: two windows and room for one more
        assertNotNull(grid.getChildAtPos(2));
        assertEquals(2 * 400, grid.getChildAtPos(2).getLeft());

        // less than a quarter page back: the page stays
        swipe(grid, 300, 210);
        assertEquals(0, grid.currentPage());
        // more: the next page, its neighbours told
        swipe(grid, 300, 150);
        assertEquals(1, grid.currentPage());
        assertEquals(List.of("from 0", "to 1"), changes);
        assertEquals(400, grid.getScrollX());
        // not past the last page
        swipe(grid, 300, 100);
        swipe(grid, 300, 100);
        assertEquals(2, grid.currentPage());

        // while it may not scroll, a swipe does nothing
        grid.setScrollable(false);
        // A 250 px drag back toward page 1 is ignored while scrolling is off.
        swipe(grid, 100, 350);
        assertEquals(2, grid.currentPage());

        // a page restored without a swipe stays within the pages and tells no one
        changes.clear();
        // 7 lies past the last page and ends at 2. Neither restore calls the listener, so the
        // cleared list stays empty.
        grid.restoreCurrentPage(7);
        assertEquals(2, grid.currentPage());
        grid.restoreCurrentPage(0);
        assertEquals(0, grid.currentPage());
        assertTrue(changes.isEmpty());
    }

    @Test
    public void aPhoneCallSilencesTheStreamAndRefusesTalk() throws Exception {
        // talk (audio in, 2)
        System.setProperty("qv.stub.device.abilities", "2");
        System.setProperty("qv.stub.player.state", "4");
        Application app = RuntimeEnvironment.getApplication();
        // A portrait size, 720 by 1480, is stored before the preview opens.
        SpUtil.getInstance().setAppIsScreenSizeHigh(1480);
        SpUtil.getInstance().setAppIsScreenSizeWidth(720);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        hosts = Hosts.start("cam-1");
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind("cam-1"));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", "cam-1");
        // The route is given the bound device's cloud type. The intent it records on the list
        // screen is then built as PreviewActivity.
        PreviewHelper.INSTANCE.startPreviewClass(DeviceList.getDevice("cam-1").getCloudType(), intent, list);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View window = activity.binding.grid.getChildAtPos(0);
        // Waits until window 0 shows its background, its spinner is gone and the voice button
        // shows the sound-on icon, so the call meets a playing stream with sound on.
        Hosts.idleUntil(() -> window.findViewById(R.id.v_background).getVisibility() == View.VISIBLE
                && window.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE
                && shadowOf(activity.binding.ivVoice.getDrawable()).getCreatedFromResId() == R.drawable.preview_selector_btn_voice);

        // a call comes in: the sound goes off and stays off, talk is not opened
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Idling 200 ms lets the screen's response to the off-hook state run on the main looper
        // before the icon is checked.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(R.drawable.preview_selector_btn_mute, shadowOf(activity.binding.ivVoice.getDrawable()).getCreatedFromResId());
        // A tap on the voice button during the call must leave the mute icon in place.
        activity.binding.ivVoice.performClick();
        assertEquals(R.drawable.preview_selector_btn_mute, shadowOf(activity.binding.ivVoice.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.iv_talk).performClick();
        Hosts.idleUntil(() -> activity.findViewById(R.id.iv_talking) != null);
        long now = SystemClock.uptimeMillis();
        // Only the press is sent here. The talk timer must stay hidden, and a snack bar with the
        // phone-calling text must appear instead.
        activity.findViewById(R.id.iv_talking).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.binding.llTalkTime.getVisibility() == View.VISIBLE);
        assertTrue(snack(activity, activity.getString(R.string.key_is_phone_calling)));
        // The matching release ends the gesture on the talk button before the call ends.
        activity.findViewById(R.id.iv_talking).dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));

        // the call over, sound can be turned on again
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Once the call is idle and 200 ms have passed, the next voice tap brings back the
        // sound-on icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.binding.ivVoice.performClick();
        assertEquals(R.drawable.preview_selector_btn_voice, shadowOf(activity.binding.ivVoice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPreviewOfADeviceNoLongerListedGoesBackToTheMainScreen() throws Exception {
        // the SDK starts once per process, with the settings of the hosts it starts with
        hosts = Hosts.startWithoutBroker();
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        SpUtil.getInstance().setAppIsScreenSizeHigh(1480);
        SpUtil.getInstance().setAppIsScreenSizeWidth(720);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent();
        // This uid is never bound, so the preview opens for a device missing from DeviceList.
        intent.putExtra("intent_device_uid", "cam-gone");
        // Cloud type 0 is passed directly because there is no listed device to read it from.
        PreviewHelper.INSTANCE.startPreviewClass(0, intent, list);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull(started);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
        // The activity finishes during setup and starts the main tab screen, which is checked by
        // class name.
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertNotNull(main);
        assertEquals("com.taltalia.qvfun.main.view.MainTabActivity", main.getComponent().getClassName());
    }

    private static boolean snack(Activity activity, String text) {
        // PreviewTest.find walks the decor view's tree depth first, looking for a TextView with
        // the Material snackbar_text id and exactly this text.
        return PreviewTest.find(activity.getWindow().getDecorView(), text);
    }
}
