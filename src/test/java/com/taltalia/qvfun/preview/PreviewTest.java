package com.taltalia.qvfun.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;

import java.nio.file.Files;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalia.publico.common.SDKVariates;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import android.view.WindowManager;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvplayer.publico.data.QvPlayParams;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.biometrics.BiometricManager;

import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyUnlockDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.local_file_manage.model.PhotoAlbumModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVerificationCodeModifyActivity;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvweb.oauth.QvOAuthManager;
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

import java.time.Duration;
import java.util.List;

/**
 * The live view of bound devices, opened from the device list as the list opens it (the preview
 * route with the device's uid), against the device stand-ins; the player stand-in reports its
 * stream as playing, with no picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PreviewTest {
    private static final String CAM = "cam-1";
    private static final String CAM2 = "cam-2";

    private Hosts hosts;
    private Application app;

    @Before
    public void setUp() throws Exception {
        System.setProperty("qv.stub.player.state", "4");
        app = RuntimeEnvironment.getApplication();
        // the screen size the app's start keeps (LoadingActivity.checkPhoneScreenSize), portrait
        SpUtil.getInstance().setAppIsScreenSizeHigh(1480);
        SpUtil.getInstance().setAppIsScreenSizeWidth(720);
    }

    @After
    public void tearDown() throws Exception {
        if (hosts != null) {
            hosts.close();
        }
        RxJavaPlugins.reset();
        System.clearProperty("qv.stub.player.state");
        System.clearProperty("qv.stub.device.abilities");
        System.clearProperty("qv.stub.device.subdevs");
        System.clearProperty("qv.stub.device.channels");
    }

    private void startHosts(String... uids) throws Exception {
        startHosts(Hosts.start(uids), uids);
    }

    private void startHosts(Hosts started, String... uids) {
        hosts = started;
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        for (String uid : uids) {
            assertEquals(0, hosts.bind(uid));
        }
    }

    /**
     * The preview of a device as the device list opens it: the route with the device's uid, from
     * the screen the list is on.
     */
    private ActivityController<PreviewActivity> open(String uid) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", uid);
        PreviewHelper.INSTANCE.startPreviewClass(DeviceList.getDevice(uid).getCloudType(), intent, list);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull("the route started nothing", started);
        return Robolectric.buildActivity(PreviewActivity.class, started).setup();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View cell(ActivityPreviewBinding binding, int position) {
        View cell = binding.grid.getChildAtPos(position);
        assertNotNull("no window " + position, cell);
        return cell;
    }

    private static boolean shown(View cell, int id) {
        return cell.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A window with a stream the player reports as playing: no button and no spinner over it. */
    private static boolean playing(View cell) {
        return shown(cell, R.id.v_background) && !shown(cell, R.id.iv_item_play) && !shown(cell, R.id.iv_item_add)
                && !shown(cell, R.id.progressbar) && !shown(cell, R.id.iv_item_refresh);
    }

    /** A window with a stream that was stopped: the play button over it. */
    private static boolean stopped(View cell) {
        return shown(cell, R.id.iv_item_play);
    }

    private long count(String uid, String entry) {
        List<String> log = hosts.device(uid).log();
        return log.stream().filter(l -> l.startsWith(entry)).count();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void devicesAreWatchedInWindowsThatAreAddedPagedPausedAndRemoved() throws Exception {
        startHosts(CAM, CAM2);
        ActivityController<PreviewActivity> controller = open(CAM);
        ActivityPreviewBinding binding = controller.get().binding;

        // one window, the device's stream playing over its session with the device
        Hosts.idleUntil(() -> playing(cell(binding, 0)) && count(CAM, "session open") == 1);
        assertEquals(CAM, titleOf(controller.get()));

        // stop and play again from the tool bar and from the window
        binding.ivPlay.performClick();
        Hosts.idleUntil(() -> stopped(cell(binding, 0)) && count(CAM, "session closed") == 1);
        cell(binding, 0).findViewById(R.id.iv_item_play).performClick();
        Hosts.idleUntil(() -> playing(cell(binding, 0)) && count(CAM, "session open") == 2);

        // leaving the screen stops the stream, coming back plays it again
        idle(1000);
        controller.pause().stop();
        Hosts.idleUntil(() -> stopped(cell(binding, 0)) && count(CAM, "session closed") == 2);
        idle(1000);
        controller.restart().resume();
        Hosts.idleUntil(() -> playing(cell(binding, 0)) && count(CAM, "session open") == 3);

        // four windows; the second device added to the second one from the list of devices
        binding.ivWindow.performClick();
        idle(100);
        View second = cell(binding, 1);
        assertTrue(shown(second, R.id.iv_item_add));
        second.findViewById(R.id.iv_item_add).performClick();
        Hosts.idleUntil(() -> controller.get().findViewById(R.id.lv_device) != null
                && controller.get().findViewById(R.id.lv_device).getVisibility() == View.VISIBLE);
        ExpandableListView devices = controller.get().findViewById(R.id.lv_device);
        assertEquals(1, devices.getExpandableListAdapter().getGroupCount());
        devices.performItemClick(null, 0, 0);
        Hosts.idleUntil(() -> playing(cell(binding, 1)) && count(CAM2, "session open") == 1);
        assertEquals(CAM2, titleOf(controller.get()));

        // nine windows, then sixteen: a square of three and of four a side, both devices playing on
        // the one page
        for (int n : new int[]{9, 16}) {
            binding.ivWindow.performClick();
            idle(100);
            Hosts.idleUntil(() -> cell(binding, n - 1).getWidth() == binding.grid.getWidth() / (int) Math.sqrt(n)
                    && playing(cell(binding, 0)) && playing(cell(binding, 1)));
            assertNull(binding.grid.getChildAtPos(n));
            assertTrue(cell(binding, n - 1).getRight() <= binding.grid.getWidth());
            assertEquals(0, binding.grid.currentPage());
            assertEquals(n == 9 ? R.drawable.preview_selector_btn_9_window : R.drawable.preview_selector_btn_16_window,
                    drawn(binding.ivWindow));
        }

        // back to one window: the page of the focused window shows, the other window pauses
        binding.ivWindow.performClick();
        idle(100);
        Hosts.idleUntil(() -> binding.grid.currentPage() == 1 && stopped(cell(binding, 0)) && playing(cell(binding, 1)));

        // a swipe to the first page plays the first window and pauses the second
        int width = binding.grid.getWidth();
        int height = binding.grid.getHeight();
        touch(binding.grid, MotionEvent.ACTION_DOWN, width * 0.2f, height / 2f);
        touch(binding.grid, MotionEvent.ACTION_MOVE, width * 0.5f, height / 2f);
        touch(binding.grid, MotionEvent.ACTION_MOVE, width * 0.8f, height / 2f);
        touch(binding.grid, MotionEvent.ACTION_UP, width * 0.8f, height / 2f);
        Hosts.idleUntil(() -> binding.grid.currentPage() == 0 && playing(cell(binding, 0)) && stopped(cell(binding, 1)));
        assertEquals(CAM, titleOf(controller.get()));

        // the first window dragged onto the delete zone is removed
        touch(binding.grid, MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(binding.grid, MotionEvent.ACTION_MOVE, width / 2f, height / 3f);
        touch(binding.grid, MotionEvent.ACTION_MOVE, width / 2f, 2);
        touch(binding.grid, MotionEvent.ACTION_UP, width / 2f, 2);
        Hosts.idleUntil(() -> shown(cell(binding, 0), R.id.iv_item_add) && !shown(cell(binding, 0), R.id.v_background));
        assertTrue(count(CAM, "session closed") >= 3);
    }

    @Test
    public void aWindowWhoseStreamFailedIsRefreshed() throws Exception {
        startHosts(CAM);
        ActivityController<PreviewActivity> controller = open(CAM);
        ActivityPreviewBinding binding = controller.get().binding;
        Hosts.idleUntil(() -> playing(cell(binding, 0)) && count(CAM, "session open") == 1);
        binding.ivPlay.performClick();
        Hosts.idleUntil(() -> stopped(cell(binding, 0)) && count(CAM, "session closed") == 1);

        // played again, this play's state polls on a test clock, one at a time: each is handed on
        // over an io thread of the test's, and has reached the screen once that thread is idle
        TestScheduler clock = new TestScheduler();
        ExecutorService io = Executors.newSingleThreadExecutor();
        onClock(clock, io, cell(binding, 0).findViewById(R.id.iv_item_play));
        Runnable poll = () -> {
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            Future<?> handed = io.submit(() -> { });
            Hosts.idleUntil(handed::isDone);
            idle(0);
        };
        Hosts.idleUntil(() -> {
            poll.run();
            return playing(cell(binding, 0)) && count(CAM, "session open") == 2;
        });

        // the player reports the stream failed: the window stops and offers the refresh, which
        // opens the stream again
        System.setProperty("qv.stub.player.state", "3");
        poll.run();
        Hosts.idleUntil(() -> count(CAM, "session closed") == 2);
        assertTrue(shown(cell(binding, 0), R.id.iv_item_refresh));
        assertFalse(shown(cell(binding, 0), R.id.iv_item_play));
        System.setProperty("qv.stub.player.state", "4");
        onClock(clock, io, cell(binding, 0).findViewById(R.id.iv_item_refresh));
        Hosts.idleUntil(() -> {
            poll.run();
            return playing(cell(binding, 0)) && count(CAM, "session open") == 3;
        });
        io.shutdown();
    }

    /** A click whose play's timers run on the clock and whose io hand-offs on the thread given. */
    private static void onClock(TestScheduler clock, ExecutorService io, View button) {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        button.performClick();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private static int drawn(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Whether a snack bar with that text is showing on the screen. */
    private static boolean snack(Activity activity, int text) {
        return find(activity.getWindow().getDecorView(), activity.getString(text));
    }

    static boolean find(View view, String text) {
        if (view instanceof TextView && view.getId() == com.google.android.material.R.id.snackbar_text
                && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int files(String path) {
        String[] names = path == null ? null : new File(path).list();
        return names == null ? 0 : names.length;
    }

    /** The album's pictures (-111) or recordings (-222), as its screen lists them. */
    private static long album(int type) {
        return new PhotoAlbumModel().getFileList().blockingFirst().stream().filter(item -> item.getType() == type).count();
    }

    @Test
    public void theStreamIsListenedToTalkedToSnappedRecordedTunedAndShownFullScreen() throws Exception {
        // talk (audio in 2), frame rate (17) and data rate (68)
        System.setProperty("qv.stub.device.abilities", "2,17,68");
        startHosts(CAM);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ActivityController<PreviewActivity> controller = open(CAM);
        PreviewActivity activity = controller.get();
        ActivityPreviewBinding binding = activity.binding;
        Hosts.idleUntil(() -> playing(cell(binding, 0)));

        // listening, on as the channel keeps it, turned off and on again
        Hosts.idleUntil(() -> drawn(binding.ivVoice) == R.drawable.preview_selector_btn_voice);
        binding.ivVoice.performClick();
        assertEquals(R.drawable.preview_selector_btn_mute, drawn(binding.ivVoice));
        assertFalse(DeviceList.getDevice(CAM).getOnlyChannel().isOpenTrack());
        binding.ivVoice.performClick();
        assertEquals(R.drawable.preview_selector_btn_voice, drawn(binding.ivVoice));
        assertTrue(DeviceList.getDevice(CAM).getOnlyChannel().isOpenTrack());

        // talk: the talk panel, its button held down and let go
        activity.findViewById(R.id.iv_talk).performClick();
        Hosts.idleUntil(() -> activity.findViewById(R.id.iv_talking) != null && binding.clBottomView.getVisibility() == View.VISIBLE);
        View talking = activity.findViewById(R.id.iv_talking);
        touch(talking, MotionEvent.ACTION_DOWN, 10, 10);
        Hosts.idleUntil(() -> binding.llTalkTime.getVisibility() == View.VISIBLE);
        touch(talking, MotionEvent.ACTION_UP, 10, 10);
        Hosts.idleUntil(() -> binding.llTalkTime.getVisibility() == View.GONE);

        // a snapshot and a two-second recording, both listed by the album; the device list's cover
        long pictures = album(-111);
        long videos = album(-222);
        binding.ivSnapshot.performClick();
        Hosts.idleUntil(() -> snack(activity, R.string.key_picture_save_hint));
        binding.ivRecord.performClick();
        Hosts.idleUntil(() -> shown(cell(binding, 0), R.id.ll_recording_time));
        assertEquals(R.drawable.preview_btn_record_focus, drawn(binding.ivRecord));
        idle(2000);
        binding.ivRecord.performClick();
        Hosts.idleUntil(() -> snack(activity, R.string.key_record_save_hint));
        assertEquals(View.INVISIBLE, cell(binding, 0).findViewById(R.id.ll_recording_time).getVisibility());
        assertEquals(pictures + 1, album(-111));
        assertEquals(videos + 1, album(-222));
        File cover = new File(QvOpenSDK.getInstance().getAddressThumbnailDir()
                + DeviceHelper.getInstance().getSnapThumbnailName(DeviceList.getDevice(CAM).getOnlyChannel()));
        Hosts.idleUntil(cover::isFile);

        // the stream: standard, low, then high definition
        assertEquals(R.drawable.preview_selector_btn_sd, drawn(binding.ivStream));
        binding.ivStream.performClick();
        assertEquals(R.drawable.preview_selector_btn_ld, drawn(binding.ivStream));
        binding.ivStream.performClick();
        assertEquals(R.drawable.preview_selector_btn_hd, drawn(binding.ivStream));

        // the strategy: real time, then fluent
        binding.ivPreviewStrategy.performClick();
        assertEquals(R.drawable.preview_selector_btn_preview_strategy_fluent, drawn(binding.ivPreviewStrategy));

        // the frame rate chosen from its popup reaches the device, which reports it back
        binding.ivFps.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        ListView modes = popup.getContentView().findViewById(R.id.lv_adddev);
        modes.performItemClick(null, 2, 2);
        Hosts.idleUntil(() -> count(CAM, "fps 2") == 1 && drawn(binding.ivFps) == R.drawable.selector_btn_fps_picture);
        // and at that rate (pictures only) nothing is recorded
        binding.ivRecord.performClick();
        Hosts.idleUntil(() -> snack(activity, R.string.key_record_fail_fps_hint));
        assertFalse(shown(cell(binding, 0), R.id.ll_recording_time));

        // full screen: the landscape tool bar over the picture, shown on a tap and hidden again
        binding.ivFullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        idle(100);
        assertEquals(View.VISIBLE, binding.full.getRoot().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.publico_titlebar).getVisibility());
        touch(binding.full.getRoot(), MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.VISIBLE, binding.full.mspHControl.getVisibility());
        Hosts.idleUntil(() -> binding.full.mspHControl.getVisibility() == View.GONE);
        binding.full.ivFullBack.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(app.getResources().getConfiguration());
        idle(100);
        assertEquals(View.GONE, binding.full.getRoot().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.publico_titlebar).getVisibility());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }

    /** A touch on the PTZ wheel at a point of its edge and the finger let go. */
    private static void wheel(View wheel, float x, float y) {
        touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        touch(wheel, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void theCameraIsTurnedToPresetsSwitchedLitAndPlaysSoundMessages() throws Exception {
        // PTZ (3), several channels (19), presets (29), switching inside the stream (76), sound
        // messages (82); two camera channels with a lock and lights on the first
        System.setProperty("qv.stub.device.abilities", "3,19,29,76,82");
        System.setProperty("qv.stub.device.channels", "2");
        System.setProperty("qv.stub.device.subdevs", "lock,light");
        startHosts(CAM);
        ActivityController<PreviewActivity> controller = open(CAM);
        PreviewActivity activity = controller.get();
        ActivityPreviewBinding binding = activity.binding;
        Hosts.idleUntil(() -> playing(cell(binding, 0)) && activity.findViewById(R.id.iv_channel) != null);

        // the PTZ wheel turns the camera of channel 1 up and right, a step each
        activity.findViewById(R.id.iv_ptz).performClick();
        View wheel = activity.findViewById(R.id.circle_wheel);
        Hosts.idleUntil(() -> wheel.getWidth() > 0);
        wheel(wheel, wheel.getWidth() / 2f, wheel.getHeight() * 0.1f);
        Hosts.idleUntil(() -> count(CAM, "ptz up channel 1: pan 0 tilt 1 ") == 1 && count(CAM, "ptz stop") == 1);

        // a preset added from here shows the camera's snapshot; cancelled, nothing reaches the device
        activity.findViewById(R.id.iv_ptz_preset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ptz_preset_cancel).performClick();
        idle(500);
        assertEquals(0, count(CAM, "preset"));

        // a preset kept at the device by another phone, then the camera turned away from it
        QvResult<?> added = Hosts.await(l -> QvDeviceSDK.getInstance().addPTZPresetEx(CAM, "Gate", l::set));
        assertEquals(0, added.getCode());
        String gateId = (String) added.getResult();
        wheel(wheel, wheel.getWidth() * 0.9f, wheel.getHeight() / 2f);
        Hosts.idleUntil(() -> count(CAM, "ptz right channel 1: pan 1 tilt 1 ") == 1);

        // the presets listed, one gone to, then deleted
        activity.findViewById(R.id.tv_preset_hint).performClick();
        RecyclerView presets = activity.findViewById(R.id.list_ptz_preset_image);
        Hosts.idleUntil(() -> presets.getAdapter() != null && presets.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder gate = row(presets, 0);
        assertEquals("Gate", ((TextView) gate.itemView.findViewById(R.id.tv_name)).getText().toString());
        gate.itemView.findViewById(R.id.rl_background).performClick();
        Hosts.idleUntil(() -> count(CAM, "preset " + gateId + " reached: pan 0 tilt 1 ") == 1);
        activity.findViewById(R.id.iv_edit).performClick();
        row(presets, 0).itemView.findViewById(R.id.rl_background).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        Hosts.idleUntil(() -> count(CAM, "preset " + gateId + " deleted") == 1 && presets.getAdapter().getItemCount() == 0);

        // the second channel shown in the same stream
        activity.findViewById(R.id.iv_channel).performClick();
        GridView channels = activity.findViewById(R.id.gv_list);
        Hosts.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2);
        channels.performItemClick(null, 1, 1);
        Hosts.idleUntil(() -> count(CAM, "channel 2 shown") == 1
                && DeviceList.getDevice(CAM).getOnlyChannel().getChannelNum() == 2);

        // back on the first channel, its light turned on
        channels.performItemClick(null, 0, 0);
        Hosts.idleUntil(() -> count(CAM, "channel 1 shown") == 1);
        Hosts.idleUntil(() -> activity.findViewById(R.id.iv_light) != null);
        activity.findViewById(R.id.iv_light).performClick();
        Hosts.idleUntil(() -> activity.findViewById(R.id.iv_light_1) != null);
        activity.findViewById(R.id.iv_light_1).performClick();
        Hosts.idleUntil(() -> count(CAM, "light light-1 on") == 1 && snack(activity, R.string.key_shortcut_light_on));

        // a sound message put on the device, listed and played
        File voice = File.createTempFile("welcome", ".wav");
        Files.write(voice.toPath(), new byte[1024]);
        assertEquals(0, Hosts.awaitCode(l -> QvDeviceSDK.getInstance().addVoiceFile(CAM, "Welcome", voice, l::set)));
        activity.findViewById(R.id.iv_sound_message).performClick();
        RecyclerView messages = activity.findViewById(R.id.rv_list);
        Hosts.idleUntil(() -> activity.findViewById(R.id.rv_list) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        RecyclerView.ViewHolder welcome = row(list, 0);
        assertEquals("Welcome", ((TextView) welcome.itemView.findViewById(R.id.tv_name)).getText().toString());
        welcome.itemView.performClick();
        Hosts.idleUntil(() -> snack(activity, R.string.key_ret_success));
        QvResult<?> info = Hosts.await(l -> QvDeviceSDK.getInstance().getVoiceInfo(CAM, l::set));
        QvDeviceVoiceInfo played = (QvDeviceVoiceInfo) info.getResult();
        assertEquals(played.getFileList().get(0).getId(), played.getCurrentFileId());
    }

    /** A finger's tap at the middle of a view that is shown with a size, given to its screen. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(view.getRootView(), MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        idle(0);
    }

    /** Types a password on a keypad (UnlockLayout, MyUnlockDialog, ...) by its digit keys. */
    private static void type(View keypad, String digits) {
        int[] keys = {R.id.tv_key0, R.id.tv_key1, R.id.tv_key2, R.id.tv_key3, R.id.tv_key4, R.id.tv_key5,
                R.id.tv_key6, R.id.tv_key7, R.id.tv_key8, R.id.tv_key9};
        for (char c : digits.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    /** The password dialog shown last, if any. */
    private static Dialog passwordDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MyUnlockDialog) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String unlockText(View unlock) {
        return ((TextView) unlock.findViewById(R.id.tv_show_pwd)).getText().toString();
    }

    /** Starts the stream again, as a new setting of the device is taken up with it. */
    private void restart(ActivityPreviewBinding binding, int sessions) {
        binding.ivPlay.performClick();
        binding.ivPlay.performClick();
        Hosts.idleUntil(() -> playing(cell(binding, 0)) && count(CAM, "session open") == sessions);
    }

    @Test
    public void theDoorIsUnlockedFromThePreviewDirectlyByFingerprintWithTheKeypadAndHeldOpen() throws Exception {
        // records (10), unlock (16) and hold open (123), a lock on the door station's channel
        System.setProperty("qv.stub.device.abilities", "10,16,123");
        System.setProperty("qv.stub.device.subdevs", "lock");
        startHosts(CAM);
        // quick unlock turned on again in the unlock settings: the initial password kept till then is cleared
        DeviceList.getDevice(CAM).setUnlockPassword("");
        DeviceList.getDevice(CAM).update();
        ActivityController<PreviewActivity> controller = open(CAM);
        PreviewActivity activity = controller.get();
        ActivityPreviewBinding binding = activity.binding;
        Hosts.idleUntil(() -> playing(cell(binding, 0)) && activity.findViewById(R.id.iv_unlock) != null);
        Device device = DeviceList.getDevice(CAM);
        assertTrue(device.isQuickUnlock());

        // direct unlock with no password kept: the password asked for, a wrong one refused and
        // asked again, the right one (the device's unlock password, its auth code) kept and used
        // again once the lock has closed
        activity.findViewById(R.id.iv_unlock).performClick();
        View unlock = activity.findViewById(R.id.ul_unlock);
        assertNotNull(unlock);
        // quick unlock hides the password row and keypad, not the lock's icon: a finger taps it
        idle(100);
        tap(unlock.findViewById(R.id.iv_unlock1));
        Dialog asked = passwordDialog();
        assertNotNull(asked);
        type(asked.findViewById(R.id.iv_unlock).getRootView(), "999999");
        asked.findViewById(R.id.iv_unlock).performClick();
        Hosts.idleUntil(() -> count(CAM, "unlock lock 1 channel 1: wrong password") == 1 && passwordDialog() != asked);
        Dialog again = passwordDialog();
        type(again.findViewById(R.id.iv_unlock).getRootView(), Hosts.AUTH_CODE);
        again.findViewById(R.id.iv_unlock).performClick();
        Hosts.idleUntil(() -> count(CAM, "unlock lock 1 channel 1: ok") == 1 && snack(activity, R.string.key_unlock_success));
        assertEquals(Hosts.AUTH_CODE, DeviceList.getDevice(CAM).getUnlockPassword());
        Hosts.idleUntil(() -> count(CAM, "lock 1 channel 1 closed") == 1);
        unlock.findViewById(R.id.iv_unlock1).performClick();
        Hosts.idleUntil(() -> count(CAM, "unlock lock 1 channel 1: ok") == 2);
        Hosts.idleUntil(() -> count(CAM, "lock 1 channel 1 closed") == 2);

        // by fingerprint, once the device's unlock settings turn it on
        device.setDeviceSwitchStateNoPasswordUnlock(false);
        device.setDeviceSwitchStateBiologicalUnlock(true);
        device.update();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        Object channels = device.getDeviceAttachmentInfo();
        restart(binding, 2);
        // the unlock buttons take the settings up with the channels that the new stream brings
        Hosts.idleUntil(() -> device.getDeviceAttachmentInfo() != channels);
        unlock.findViewById(R.id.iv_unlock1).performClick();
        Hosts.idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Hosts.idleUntil(() -> count(CAM, "unlock lock 1 channel 1: ok") == 3);
        Hosts.idleUntil(() -> count(CAM, "lock 1 channel 1 closed") == 3);

        // the keypad, once the settings turn quick unlock off: a wrong password, then the right one
        device.setDeviceSwitchStateBiologicalUnlock(false);
        device.update();
        restart(binding, 3);
        View keypad = activity.findViewById(R.id.ul_unlock);
        Hosts.idleUntil(() -> keypad.findViewById(R.id.cl_key).getVisibility() == View.VISIBLE);
        type(keypad, "999999");
        keypad.findViewById(R.id.iv_unlock1).performClick();
        Hosts.idleUntil(() -> count(CAM, "unlock lock 1 channel 1: wrong password") == 2
                && activity.getString(R.string.key_unlock_fail).equals(unlockText(keypad)));
        type(keypad, Hosts.AUTH_CODE);
        keypad.findViewById(R.id.iv_unlock1).performClick();
        Hosts.idleUntil(() -> count(CAM, "unlock lock 1 channel 1: ok") == 4
                && activity.getString(R.string.key_unlock_success).equals(unlockText(keypad)));
        Hosts.idleUntil(() -> count(CAM, "lock 1 channel 1 closed") == 4);

        // held open once the warning is confirmed, then let go with a tap
        type(keypad, Hosts.AUTH_CODE);
        keypad.findViewById(R.id.iv_unlock1).performLongClick();
        Dialog warning = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            warning = dialog instanceof MyDialog2 ? dialog : warning;
        }
        assertNotNull(warning);
        warning.findViewById(R.id.yes).performClick();
        Hosts.idleUntil(() -> count(CAM, "hold open lock 1 channel 1: state 1") == 1
                && activity.getString(R.string.key_unlock_success).equals(unlockText(keypad)));
        type(keypad, Hosts.AUTH_CODE);
        keypad.findViewById(R.id.iv_unlock1).performClick();
        Hosts.idleUntil(() -> count(CAM, "hold open lock 1 channel 1: state 0") == 1);

        // the device's recordings, opened for the channel shown
        activity.findViewById(R.id.iv_playback).performClick();
        opened(activity, "com.taltalia.qvfun.playback.view.PlaybackActivity");
        // and its settings, from the title bar's right button
        ((CommonTitleBar) activity.findViewById(R.id.publico_titlebar)).getRightImageButton().performClick();
        opened(activity, "com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity");
    }

    /** The screen started last from the preview, for the device's channel. */
    private static void opened(Activity preview, String screen) {
        Intent started = shadowOf(preview).getNextStartedActivity();
        for (Intent next = started; next != null; next = shadowOf(preview).getNextStartedActivity()) {
            started = next;
        }
        assertNotNull("nothing started for " + screen, started);
        assertEquals(screen, started.getComponent().getClassName());
        assertEquals(CAM, started.getStringExtra("intent_device_uid"));
        assertEquals(1, started.getIntExtra("intent_device_channel_num", 0));
    }

    @Test
    public void aDoorCallAnsweredIntoThePreviewShowsTheKeypadWhoseKeysReachTheDevice() throws Exception {
        // a door station with a SIP keypad: talk (2)
        System.setProperty("qv.stub.device.abilities", "2");
        startHosts(CAM);
        // the call screen's accept, as PushCallActivity starts the preview of a door call (event
        // 19, state 2: the keypad)
        AlarmMessageInfo call = new AlarmMessageInfo();
        call.setCid(CAM);
        call.setAlarmEvent(19);
        call.setState(2);
        call.setChannel(1);
        Activity callScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = PreviewHelper.INSTANCE.getPreviewClassIntent(DeviceList.getDevice(CAM).getCloudType(), callScreen);
        assertNotNull(intent);
        intent.putExtra("alarm_message_info", call);
        callScreen.startActivity(intent);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, shadowOf(callScreen).getNextStartedActivity()).setup().get();
        Hosts.idleUntil(() -> playing(cell(activity.binding, 0)) && activity.findViewById(R.id.iv_sip_unlock) != null);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);

        activity.findViewById(R.id.iv_sip_unlock).performClick();
        View keypad = activity.findViewById(R.id.sip_unlock);
        assertNotNull(keypad);
        keypad.findViewById(R.id.tv_value1).performClick();
        keypad.findViewById(R.id.tv_value11).performClick();
        Hosts.idleUntil(() -> count(CAM, "keypad channel 1 key 1") == 1 && count(CAM, "keypad channel 1 key #") == 1);
    }

    @Test
    public void aFisheyeCameraKeepsTheViewModeAndMountChosen() throws Exception {
        // fisheye (26)
        System.setProperty("qv.stub.device.abilities", "26");
        startHosts(CAM);
        ActivityController<PreviewActivity> controller = open(CAM);
        PreviewActivity activity = controller.get();
        Hosts.idleUntil(() -> playing(cell(activity.binding, 0)) && activity.findViewById(R.id.fec_main) != null);
        View fisheye = activity.findViewById(R.id.fec_main);
        assertEquals(View.VISIBLE, fisheye.getVisibility());

        fisheye.findViewById(R.id.iv_fish_btn).performClick();
        fisheye.findViewById(R.id.iv_fish_1to1).performClick();
        fisheye.findViewById(R.id.iv_fish_wall_install).performClick();
        FishEyeConfigInfo kept = AppDatabase.getFishEyeConfigInfo(DeviceList.getDevice(CAM).getOnlyChannel());
        assertEquals(EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE, kept.getPreviewEapilSingleFishPlayerType());
        assertEquals(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL, kept.getPreviewFixType());

        // the next preview of the camera starts in the kept mode
        controller.pause().stop().destroy();
        PreviewActivity again = open(CAM).get();
        Hosts.idleUntil(() -> playing(cell(again.binding, 0)));
        assertEquals(EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE,
                AppDatabase.getFishEyeConfigInfo(DeviceList.getDevice(CAM).getOnlyChannel()).getPreviewEapilSingleFishPlayerType());
    }

    /**
     * The computation clock, counting the twenty-minute timers set on it: the app sets them from an
     * io thread (subscribeOn), so the test waits for each one before it lets the clock run.
     */
    private static final class Clock extends Scheduler {
        final TestScheduler time = new TestScheduler();
        final AtomicInteger caps = new AtomicInteger();

        @Override
        public Worker createWorker() {
            return time.createWorker();
        }

        @Override
        public long now(TimeUnit unit) {
            return time.now(unit);
        }

        @Override
        public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
            if (unit.toMillis(delay) == TimeUnit.MINUTES.toMillis(20)) {
                caps.incrementAndGet();
            }
            return time.scheduleDirect(run, delay, unit);
        }
    }

    /** Lets the computation clock run for a while in half-second steps, the main looper with it. */
    private static void advance(Clock clock, Duration time) {
        for (long t = 0; t < time.toMillis(); t += 500) {
            clock.time.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            idle(500);
        }
    }

    @Test
    public void aBatteryCameraIsStoppedAfterTwentyMinutesUnlessKeptOn() throws Exception {
        // a battery camera (64)
        System.setProperty("qv.stub.device.abilities", "64");
        // no broker: its client would wait on the main thread for a connection made on that clock
        startHosts(Hosts.startWithoutBroker(CAM), CAM);
        Clock clock = new Clock();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        PreviewActivity activity = open(CAM).get();
        View window = cell(activity.binding, 0);
        for (long end = System.currentTimeMillis() + 30_000; !playing(window) && System.currentTimeMillis() < end; ) {
            advance(clock, Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertTrue(playing(window));
        Hosts.idleUntil(() -> clock.caps.get() == 1);

        // after twenty minutes the user is asked; going on keeps the stream for twenty more
        advance(clock, Duration.ofMinutes(20));
        PopupWindow asked = shadowOf(app).getLatestPopupWindow();
        assertNotNull(asked);
        assertTrue(asked.isShowing());
        asked.getContentView().findViewById(R.id.bt_batter_continue).performClick();
        assertTrue(playing(window));
        Hosts.idleUntil(() -> clock.caps.get() == 2);

        // unanswered, the ten-second countdown stops the stream
        advance(clock, Duration.ofMinutes(20));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        advance(clock, Duration.ofSeconds(11));
        assertTrue(stopped(window));
        assertEquals(activity.getString(R.string.key_preview_timeout),
                ((TextView) window.findViewById(R.id.tv_status)).getText().toString());
    }

    /** A hook of a stand-in, the device's over its own TLS certificate, trusted here. */
    private static void hook(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c instanceof HttpsURLConnection) {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String type) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String type) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            ((HttpsURLConnection) c).setSSLSocketFactory(tls.getSocketFactory());
            ((HttpsURLConnection) c).setHostnameVerifier((host, session) -> true);
        }
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** The dialog showing with that message, if any. */
    private static Dialog hint(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.isShowing() ? dialog.findViewById(R.id.message) : null;
            if (text != null && message.equals(text.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewFirmwareOfTheDeviceIsHintedAndItsUpgradeOpened() throws Exception {
        // a camera the process has not checked yet (the check is kept per process)
        String uid = "cam-fw";
        startHosts(uid);
        // the OAuth token kept from an earlier test was signed by that test's cloud, not this one
        QvOAuthManager.getInstance().clearCurrentToken();
        // a firmware released with its notes, and the device that learnt of it
        hook(hosts.cloud.url() + "/stub/firmware", "{\"version\":\"V9.0.0\",\"content\":\"Sharper night view\"}");
        hook("https://127.0.0.1:" + hosts.device(uid).port() + "/stub/upgrade", "{\"version\":\"V9.0.0\"}");
        PreviewActivity activity = open(uid).get();
        Hosts.idleUntil(() -> playing(cell(activity.binding, 0)) && hint("Sharper night view") != null);

        hint("Sharper night view").findViewById(R.id.yes).performClick();
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertNotNull(upgrade);
        assertEquals("com.taltalia.qvfun.device_setting.manage.view.DeviceUpgradeActivity", upgrade.getComponent().getClassName());
        assertEquals(uid, upgrade.getStringExtra("intent_device_uid"));
    }

    @Test
    public void inNoLoginModeADeviceOnItsDefaultPasswordIsSentToSetItsOwn() throws Exception {
        // no login, as the device list's button starts it: the first device bound makes the account
        hosts = Hosts.start(CAM);
        hosts.startSdk();
        assertEquals(0, Hosts.awaitCode(l -> UserHelper.getInstance().noLoginInit(l::set)));
        assertEquals(0, hosts.bind(CAM));
        PreviewActivity activity = open(CAM).get();
        String warning = activity.getString(R.string.K2697_default_password_warning);
        Hosts.idleUntil(() -> hint(warning) != null);

        hint(warning).findViewById(R.id.yes).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceVerificationCodeModifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("intent_modify_type", 0));

        // the initial password: no old one asked, the new one reaches the device
        DeviceVerificationCodeModifyActivity screen = Robolectric.buildActivity(DeviceVerificationCodeModifyActivity.class, started)
                .setup().visible().get();
        assertEquals(View.GONE, screen.findViewById(R.id.cev_old).getVisibility());
        ((MyCheckEditView) screen.findViewById(R.id.cev_new)).getEtInput().setText("Abc12345");
        ((MyCheckEditView) screen.findViewById(R.id.cev_confirm)).getEtInput().setText("Abc12345");
        idle(0);
        screen.findViewById(R.id.bt_confirm).performClick();
        Hosts.idleUntil(screen::isFinishing);
        assertTrue(hosts.device(CAM).log().contains("auth code changed"));
        assertFalse(DeviceList.getDevice(CAM).isDefaultAuthCode());
    }

    private static String titleOf(PreviewActivity activity) {
        CommonTitleBar title = activity.findViewById(R.id.publico_titlebar);
        return title.getCenterTextView().getText().toString();
    }
}
