/*
 * Robolectric tests that drive the app's sound-message, advanced-settings and SIP-server screens
 * end to end against the device host that `Hosts` starts for the door uid. `setUp` sets the
 * ability list through a system property before `Hosts.start`, signs a user up, binds the door,
 * feeds the microphone a generated tone and grants the recording permission; `tearDown` undoes
 * each of these. Each test opens screens through `ControlTest`'s `next`, `click` and `layout`, and
 * polls with `Hosts.idleUntil` until the screen shows what the device answered. A second visit to
 * the same screen checks that a change was stored on the device, not only shown. The helpers at
 * the end simulate holding the record button, sliding seek bars, returning to the single-task SIP
 * list, pulling to refresh and finding entries in pop-up windows.
 */
package com.taltalia.qvfun.device_setting;

import static com.taltalia.qvfun.device_setting.ControlTest.click;
import static com.taltalia.qvfun.device_setting.ControlTest.clickDialogButton;
import static com.taltalia.qvfun.device_setting.ControlTest.hub;
import static com.taltalia.qvfun.device_setting.ControlTest.image;
import static com.taltalia.qvfun.device_setting.ControlTest.layout;
import static com.taltalia.qvfun.device_setting.ControlTest.next;
import static com.taltalia.qvfun.device_setting.ControlTest.typeInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param.DeviceSipParamListActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param.DeviceSipParamSettingDetailActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio and calls: sound messages recorded, uploaded, chosen,
 * played, renamed and deleted; the volumes, call times, open confirmation, DTMF codes and SIP
 * servers of the advanced settings, against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AudioTest {
    /**
     * Uid of the only device in these tests; binding, the hub route and `DeviceList` lookups are
     * all keyed by it.
     */
    static final String DOOR = "door-1";

    /**
     * Started fresh in each `setUp` and closed in `tearDown`, so no device state carries over from
     * one test to the next.
     */
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // sound messages (82), call time (119), SIP servers (121), open confirmation (127), DTMF (146)
        System.setProperty("qv.stub.device.abilities", "82,119,121,127,146");
        // The ability property must be set before this call, which is why it comes first in
        // `setUp`.
        hosts = Hosts.start(DOOR);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        // The test goes no further unless binding returns 0.
        assertEquals(0, hosts.bind(DOOR));
        // the microphone: a 440 Hz tone at the pace of 8 kHz 16-bit mono
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                SystemClock.sleep(0);
                try {
                    // The floor of 1 ms keeps reads smaller than 16 bytes from returning without
                    // any pause.
                    Thread.sleep(Math.max(1, sizeInBytes / 16));
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes and leaves the buffer untouched.
                    return 0;
                }
                // The `i + 1` bound writes only whole samples, so with an odd size the last byte
                // is left as it was, while the full size is still returned.
                for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2) {
                    // `sample` keeps counting across reads, so the sine wave runs on with no jump
                    // between buffers; its peak of 8000 stays well inside the short range.
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 8000.0));
                    audioData[i] = (byte) v;
                    audioData[i + 1] = (byte) (v >> 8);
                }
                return sizeInBytes;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant the record screen would not get the recording permission in the
        // shadowed application.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // Removed so that a later test class does not read from this tone source.
        ShadowAudioRecord.clearSource();
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
    }

    @Test
    public void aSoundMessageIsRecordedUploadedChosenPlayedRenamedAndDeleted() throws Exception {
        // The sound-message list is reached through the control screen; `control` stays open, so
        // it can open the list again later.
        Activity control = next(hub(DOOR), R.id.tv_control);
        Activity list = next(control, R.id.ov_sound_message);
        Activity record = next(list, R.id.fab_add);

        // held for four seconds, then let go
        record(record, 4000);
        ((EditText) record.findViewById(R.id.et_name)).setText("Doorbell");
        click(record.findViewById(R.id.bt_save));
        // Saving finishes the record screen only after the device has answered, so the toast is
        // checked after this wait.
        Hosts.idleUntil(record::isFinishing);
        assertEquals(record.getString(R.string.key_save_success), ShadowToast.getTextOfLatestToast());
        // The recording is kept in the app's cache under this name; a non-empty file shows that
        // the tone was actually captured.
        File recorded = new File(record.getCacheDir(), "voiceRecordCache.pcm");
        assertTrue(recorded.length() > 0);

        // back on the list (a new visit reads it again): "None" and the new message, which is chosen
        Activity messages = next(control, R.id.ov_sound_message);
        RecyclerView rows = messages.findViewById(R.id.rv_list);
        // Two rows: the "None" entry plus the new message.
        Hosts.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The RecyclerView has no child rows until it is measured and laid out.
        layout(messages);
        assertEquals("Doorbell", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        click(rows.getChildAt(1).findViewById(R.id.ll_background));
        // The layout runs inside the poll because choosing a row rebinds it, and the old child
        // would keep its old icon.
        Hosts.idleUntil(() -> { layout(messages); return image(rows.getChildAt(1).findViewById(R.id.iv_select)) == R.drawable.device_select_focus; });

        // played: the device's file is fetched and the play dialog shows its name
        click(rows.getChildAt(1).findViewById(R.id.iv_more));
        click(popupEntry(messages, messages.getString(R.string.key_play)));
        // Waiting for the dialog that has `lav_icon` tells the play dialog apart from any other
        // dialog shown on the way, such as a loading one.
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lav_icon) != null);
        assertEquals("Doorbell", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // The played file must be the one download of the recording, byte for byte the same length
        // as the file that was recorded.
        File[] played = new File(messages.getCacheDir(), "soundMessage").listFiles();
        assertEquals(1, played.length);
        assertEquals(recorded.length(), played[0].length());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.no));

        // renamed, then deleted
        click(rows.getChildAt(1).findViewById(R.id.iv_more));
        click(popupEntry(messages, messages.getString(R.string.key_edit)));
        typeInDialog("Chime");
        clickDialogButton(R.id.yes);
        Hosts.idleUntil(() -> { layout(messages); return "Chime".equals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString()); });
        click(rows.getChildAt(1).findViewById(R.id.iv_more));
        click(popupEntry(messages, messages.getString(R.string.key_delete)));
        // Only "None" is left once the message is deleted.
        Hosts.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void volumesCallTimesOpenConfirmationAndDtmfCodesAreSetOnTheDevice() {
        Activity advance = advance();

        // the talk volume to its top: read back on the next visit
        Activity sound = next(advance, R.id.ov_sound);
        MotionDetectionSensitivitySeekbar talk = sound.findViewById(R.id.sb_call);
        // the device's level (5) once it answered
        Hosts.idleUntil(() -> talk.isShown() && talk.getSelect() == 5);
        slideToEnd(sound, talk);
        // the screen shows the level once the device took it
        Hosts.idleUntil(() -> talk.getSelect() == 10 && !loading(sound));
        Activity sound2 = nextVisit(advance, R.id.ov_sound);
        MotionDetectionSensitivitySeekbar talk2 = sound2.findViewById(R.id.sb_call);
        Hosts.idleUntil(() -> talk2.isShown() && talk2.getSelect() == 10);

        // the first call type's time to its top (180 s)
        Activity calls = next(advance, R.id.ov_call_time);
        RecyclerView callRows = calls.findViewById(R.id.rv_list);
        // Two rows, one for each call type the device reports.
        Hosts.idleUntil(() -> callRows.getAdapter() != null && callRows.getAdapter().getItemCount() == 2);
        layout(calls);
        slideToEnd(calls, callRows.getChildAt(0).findViewById(R.id.sb_call));
        // The new time has to reach the device before the second visit reads it back.
        Hosts.idleUntil(() -> !loading(calls));
        Activity calls2 = nextVisit(advance, R.id.ov_call_time);
        RecyclerView callRows2 = calls2.findViewById(R.id.rv_list);
        Hosts.idleUntil(() -> callRows2.getAdapter() != null && callRows2.getAdapter().getItemCount() == 2);
        layout(calls2);
        // 30..180 s in steps of 30: the top is point 5
        assertEquals(5 + 30, ((MotionDetectionSensitivitySeekbar) callRows2.getChildAt(0).findViewById(R.id.sb_call)).getSelect());

        // the open confirmation by voice instead of a tone
        Activity confirm = next(advance, R.id.ov_open_confirmation);
        MyOptionView voice = confirm.findViewById(R.id.ov_voice);
        Hosts.idleUntil(voice::isShown);
        // Before the click the tone option is the chosen one, so the later check shows a real
        // change.
        assertEquals(R.drawable.device_select_focus, image(confirm.findViewById(R.id.ov_tone).findViewById(R.id.iv_arrow)));
        click(voice);
        Hosts.idleUntil(() -> image(voice.findViewById(R.id.iv_arrow)) == R.drawable.device_select_focus);
        Activity confirm2 = nextVisit(advance, R.id.ov_open_confirmation);
        Hosts.idleUntil(() -> confirm2.findViewById(R.id.ov_voice).isShown());
        assertEquals(R.drawable.device_select_focus, image(confirm2.findViewById(R.id.ov_voice).findViewById(R.id.iv_arrow)));

        // the DTMF codes of the two locks
        Activity dtmf = next(advance, R.id.ov_dtmf_config);
        EditText lock1 = dtmf.findViewById(R.id.et_lack1_content);
        // "11#" is the device's code at the start; waiting for it keeps the typed codes from being
        // overwritten by the load.
        Hosts.idleUntil(() -> "11#".equals(lock1.getText().toString()));
        lock1.setText("123#");
        ((EditText) dtmf.findViewById(R.id.et_lack2_content)).setText("456*");
        click(dtmf.findViewById(R.id.bt_edit));
        // The screen finishes only after a successful save, which is the signal that the codes
        // were sent.
        Hosts.idleUntil(dtmf::isFinishing);
        Activity dtmf2 = nextVisit(advance, R.id.ov_dtmf_config);
        Hosts.idleUntil(() -> "123#".equals(((EditText) dtmf2.findViewById(R.id.et_lack1_content)).getText().toString()));
        assertEquals("456*", ((EditText) dtmf2.findViewById(R.id.et_lack2_content)).getText().toString());
    }

    @Test
    public void sipServersAreCreatedSwitchedEditedAndDeleted() {
        Activity advance = advance();
        // The list is built through its own controller rather than `next`, because `back` later
        // has to hand the detail's intent to this same instance.
        click(advance.findViewById(R.id.ov_sip_config));
        Intent listIntent = shadowOf(advance).getNextStartedActivity();
        ActivityController<DeviceSipParamListActivity> listController =
                Robolectric.buildActivity(DeviceSipParamListActivity.class, listIntent).setup().visible();
        DeviceSipParamListActivity list = listController.get();
        RecyclerView servers = list.findViewById(R.id.rv_exist_sever);
        Hosts.idleUntil(() -> servers.getAdapter() != null);
        // The device starts with no SIP servers.
        assertEquals(0, servers.getAdapter().getItemCount());

        // a server-mode server
        Activity mode = next(list, R.id.tv_add);
        DeviceSipParamSettingDetailActivity detail = option(mode, R.id.ov_sever_mode);
        fill(detail, R.id.et_remark, "Office");
        fill(detail, R.id.et_sever, "sip.example.com");
        fill(detail, R.id.et_port, "5060");
        fill(detail, R.id.et_sever_account, "office");
        fill(detail, R.id.et_sever_password, "secret");
        fill(detail, R.id.et_account, "1001");
        // Saving is the title bar's right button, not a button in the form.
        click(((CommonTitleBar) detail.findViewById(R.id.publico_titlebar)).getRightImageButton());
        Hosts.idleUntil(detail::isFinishing);
        // The detail goes back by starting the list again; without `back` the list would never
        // learn of the change.
        back(listController, detail);
        Hosts.idleUntil(() -> servers.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("Office", ((TextView) servers.getChildAt(0).findViewById(R.id.tv_sever_name)).getText().toString());
        // A newly created server is listed as enabled.
        assertEquals(R.drawable.device_select_focus, image(servers.getChildAt(0).findViewById(R.id.iv_select)));

        // switched off
        click(servers.getChildAt(0).findViewById(R.id.iv_select));
        // Re-laid out on every poll, since switching rebinds the row.
        Hosts.idleUntil(() -> { layout(list); return image(servers.getChildAt(0).findViewById(R.id.iv_select)) == R.drawable.device_select_normal; });

        // edited: a new remark, read again from the device
        DeviceSipParamSettingDetailActivity edit = next(list, servers.getChildAt(0).findViewById(R.id.ll_background));
        // The edit screen opens already filled with the server's saved address.
        assertEquals("sip.example.com", ((EditText) edit.findViewById(R.id.et_sever)).getText().toString());
        fill(edit, R.id.et_remark, "Front office");
        click(((CommonTitleBar) edit.findViewById(R.id.publico_titlebar)).getRightImageButton());
        Hosts.idleUntil(edit::isFinishing);
        back(listController, edit);
        // The list is refreshed by hand so that the new remark comes from the device and not from
        // the local copy.
        pullToRefresh(list);
        Hosts.idleUntil(() -> { layout(list); return "Front office".equals(((TextView) servers.getChildAt(0).findViewById(R.id.tv_sever_name)).getText().toString()); });

        // deleted
        DeviceSipParamSettingDetailActivity delete = next(list, servers.getChildAt(0).findViewById(R.id.ll_background));
        click(delete.findViewById(R.id.bt_delete));
        Hosts.idleUntil(delete::isFinishing);
        back(listController, delete);
        // The count is checked both before and after the refresh, so the deletion holds on the
        // device too.
        Hosts.idleUntil(() -> servers.getAdapter().getItemCount() == 0);
        pullToRefresh(list);
        Hosts.idleUntil(() -> servers.getAdapter().getItemCount() == 0);
    }

    @Test
    public void dtmfCodesAreKeypadKeysAndBothAreNeeded() {
        Activity dtmf = next(advance(), R.id.ov_dtmf_config);
        EditText lock1 = dtmf.findViewById(R.id.et_lack1_content);
        EditText lock2 = dtmf.findViewById(R.id.et_lack2_content);
        Hosts.idleUntil(() -> "11#".equals(lock1.getText().toString()));
        // Only keypad keys stay: "1a2b*#" becomes "12*#" as it is set.
        lock1.setText("1a2b*#");
        assertEquals("12*#", lock1.getText().toString());
        // An empty second code makes the save below fail.
        lock2.setText("");
        click(dtmf.findViewById(R.id.bt_edit));
        assertEquals(dtmf.getString(R.string.key_sip_server_input_tip), ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertEquals(false, dtmf.isFinishing());
    }

    @Test
    public void aSipServerNeedsAnIpAddressOrAHostName() {
        Activity advance = advance();
        Activity list = next(advance, R.id.ov_sip_config);
        Hosts.idleUntil(() -> list.findViewById(R.id.tv_add).isShown());

        Activity p2p = option(next(list, R.id.tv_add), R.id.ov_p2p_mode);
        fill(p2p, R.id.et_remark, "Hall");
        // 300 is outside 0..255, so the address is refused.
        fill(p2p, R.id.et_ip, "192.168.1.300");
        save(p2p);
        assertEquals(p2p.getString(R.string.key_sip_server_input_ip_tip), ShadowToast.getTextOfLatestToast());

        Activity server = option(next(list, R.id.tv_add), R.id.ov_sever_mode);
        fill(server, R.id.et_remark, "Office");
        // A host name with an underscore and an empty label between two dots is refused.
        fill(server, R.id.et_sever, "sip_example..com");
        fill(server, R.id.et_port, "5060");
        fill(server, R.id.et_sever_account, "office");
        fill(server, R.id.et_sever_password, "secret");
        fill(server, R.id.et_account, "1001");
        save(server);
        assertEquals(server.getString(R.string.key_domain_illegal), ShadowToast.getTextOfLatestToast());
        // a port past 65535 loses its last digit as it is typed
        fill(server, R.id.et_port, "65536");
        // The field takes "65536" one digit at a time and drops the final 6, which would go past
        // 65535.
        assertEquals("6553", ((EditText) server.findViewById(R.id.et_port)).getText().toString());

        // nothing reached the device
        Activity again = next(advance, R.id.ov_sip_config);
        RecyclerView none = again.findViewById(R.id.rv_exist_sever);
        Hosts.idleUntil(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void aSoundMessageShorterThanThreeSecondsIsRefused() throws Exception {
        Activity list = next(next(hub(DOOR), R.id.tv_control), R.id.ov_sound_message);
        Activity recordScreen = next(list, R.id.fab_add);
        // A 0 ms take is released before any recording time passes.
        record(recordScreen, 0);
        assertEquals(recordScreen.getString(R.string.key_record_too_short), ShadowToast.getTextOfLatestToast());
        // still ready to record: no save offered
        assertEquals(View.INVISIBLE, recordScreen.findViewById(R.id.bt_save).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The advanced settings, opened from the hub. Its volume entry needs the device's all-info,
     * which the hub of this device model does not read: the control screen is visited first.
     */
    static Activity advance() {
        // The hub opens the control screen first and then the advanced settings; `hub` is reused
        // for both.
        Activity hub = hub(DOOR);
        next(hub, R.id.tv_control);
        // The advanced screen is opened only after the control screen has set this config state on
        // the device's entry in `DeviceList`.
        Hosts.idleUntil(() -> DeviceList.getDevice(DOOR).getConfigState(20));
        return next(hub, R.id.tv_advance_settings);
    }

    /** The screen that an option row opens (its listener is on the row's inner layout). */
    static <T extends Activity> T option(Activity from, int id) {
        // A click on the option row itself would not start anything; the inner `cl_background`
        // carries the listener.
        return next(from, from.findViewById(id).findViewById(R.id.cl_background));
    }

    /**
     * Presses the title bar's right button, which is how the SIP detail screen saves.
     */
    private static void save(Activity detail) {
        click(((CommonTitleBar) detail.findViewById(R.id.publico_titlebar)).getRightImageButton());
    }


    /** Presses the record button for millis (the app's clock and the microphone's), then lets go. */
    static void record(Activity record, long millis) throws InterruptedException {
        View button = record.findViewById(R.id.iv_function);
        // The button only appears once the screen is ready, so a touch sent earlier would be lost.
        Hosts.idleUntil(button::isShown);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // (the SDK's background SystemClock sleeps move the clock on too: a take of 0 ms is let
        // go before the bar moves at all)
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep is capped at one second to keep the test short; the app's timing
            // comes from the `idleFor` step.
            Thread.sleep(Math.min(millis, 1000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
        // The time is read again because idling has moved the clock since the press.
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs what the release triggered, such as the too-short toast or showing the save button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen shows its loading dialog (a request is under way). */
    static boolean loading(Activity activity) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog owned by this activity counts, so a dialog left from another
        // screen does not make it seem busy.
        return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity;
    }

    /** A second visit of the screen the view opens, after the first one was left. */
    static Activity nextVisit(Activity from, int viewId) {
        // Same as `next`; the name only marks a second visit in the tests.
        return next(from, viewId);
    }

    /** Slides a seek bar's thumb to its last point and lets go. */
    static void slideToEnd(Activity activity, MotionDetectionSensitivitySeekbar bar) {
        // The layout comes first so that the bar has a non-zero width to aim at.
        layout(activity);
        long t = SystemClock.uptimeMillis();
        // The last pixel inside the bar, which maps to its top point.
        float x = bar.getWidth() - 1;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Press and release at the same spot, 50 ms apart, so no move events are needed.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, so any input filters on the field still apply, which is what the
     * port test relies on.
     */
    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The detail screen went back to the list (a single-task screen): the list gets the intent the
     * detail started it with.
     */
    static void back(ActivityController<? extends Activity> list, Activity from) {
        // Reading the started intent also takes it off the queue, so each return is seen once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("the detail did not return to the list", started);
        assertEquals(DeviceSipParamListActivity.class.getName(), started.getComponent().getClassName());
        // The intent goes to the existing list instance, so the `RecyclerView` the tests hold is
        // the one that updates.
        list.newIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pullToRefresh(Activity list) {
        // Calls the layout's own refresh listener, the same callback a swipe would fire, without
        // simulating the gesture.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = list.findViewById(R.id.srl_main);
        try {
            // The listener is private, so it is read by reflection; if the field cannot be found,
            // the test fails through the `AssertionError` below.
            java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The entry of the open pop-up window that shows text. */
    static View popupEntry(Activity activity, String text) {
        // Polls until the pop-up has the entry, then searches once more to return it.
        Hosts.idleUntil(() -> find(popups(activity), text) != null);
        return find(popups(activity), text);
    }

    private static List<View> popups(Activity activity) {
        // Every window added through the activity's window manager, pop-ups included.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        // the newest window first (a dismissed pop-up may still be fading out)
        List<View> views = new ArrayList<>(wm.getViews());
        java.util.Collections.reverse(views);
        return views;
    }

    private static View find(List<View> roots, String text) {
        // The first root in newest-first order that has a match wins.
        for (View root : roots) {
            View found = clickableWith(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the deepest clickable view whose subtree holds the exact text. For example, in a
     * clickable row that contains a plain `TextView` "Play", the row itself is returned.
     */
    private static View clickableWith(View view, String text) {
        // A clickable match still looks inside first, so a clickable child with the text is
        // preferred over its container.
        if (view.isClickable() && hasText(view, text)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View inner = clickableWith(group.getChildAt(i), text);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
            return view;
        }
        // A view that is not clickable, or has no match, passes the search on to its children.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = clickableWith(group.getChildAt(i), text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * True when the view itself or any view under it is a `TextView` whose whole text equals
     * `text`; partial matches do not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
