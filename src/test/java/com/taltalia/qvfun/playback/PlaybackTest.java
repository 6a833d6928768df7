/*
 * Robolectric tests of the playback screen and of the cloud storage SDK calls, run against servers
 * started through Hosts. Each test calls startHosts first, which sets system properties the
 * servers read, starts them for UID, signs an account up and binds the device. tearDown closes
 * them, clears the properties and resets RxJava's computation scheduler. The screen is opened
 * through RouterService from a plain activity, and each step waits with Hosts.idleUntil on the
 * record list's item count, the time bar's text or files in the SDK's video and album folders.
 * Cloud recordings are added by posting JSON to the cloud server, and their ids are read back from
 * its log.
 */
package com.taltalia.qvfun.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.cloud.openapi.impl.QvCloudStorageApi;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.playback.databinding.ActivityPlaybackBinding;
import com.taltalia.qvfun.playback.view.PlaybackActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.publico.entity.QvUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The playback screen of a bound device, opened by the route the preview and the alarm list use,
 * against the device stand-in's recordings (three videos and two pictures of today, a video of
 * yesterday, on channel 1).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The one device id used by startHosts, the intent extras, the busy endpoint and every SDK
     * call.
     */
    private static final String UID = "cam-1";

    /**
     * This stays null if a test fails before startHosts finishes starting it, which is why
     * tearDown checks for null.
     */
    private Hosts hosts;

    /** A device with picture (9) and record (10) abilities, and record download (83) if asked. */
    private void startHosts(boolean recordDownload) throws Exception {
        // The properties are set before Hosts.start so the servers it starts see them; tearDown
        // clears both.
        System.setProperty("qv.stub.device.abilities", recordDownload ? "9,10,83" : "9,10");
        System.setProperty("qv.stub.player.state", "4");
        hosts = Hosts.start(UID);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind(UID));
    }

    @After
    public void tearDown() throws Exception {
        // A null handler undoes the TestScheduler installed by
        // anHttpDownloadFromTheDeviceIsNotRetried. Doing it in @After means it is undone even when
        // that test fails.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        if (hosts != null) {
            hosts.close();
        }
        System.clearProperty("qv.stub.device.abilities");
        System.clearProperty("qv.stub.player.state");
    }

    /**
     * The playback screen started as the app starts it: the route, from the caller's activity (the
     * preview or the alarm list, whose modules are not in this build), with the caller's extras.
     */
    private static ActivityPlaybackBinding open(Intent extras) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // mPlayback hands the playback service to the lambda, which starts the screen from caller.
        // The start lands in caller's shadow and not in the application's.
        RouterService.INSTANCE.mPlayback(service -> service.startPlaybackActivity(caller, extras));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the route started nothing", started);
        // The screen is built from the intent the route produced, so it receives the extras
        // exactly as the route set them.
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, started).setup().get();
        return activity.binding;
    }

    /**
     * Uid, channel 1 and connect mode 0 are the extras for a plain device search, with no record
     * info attached.
     */
    private static Intent deviceExtras() {
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", UID);
        intent.putExtra("intent_device_channel_num", 1);
        intent.putExtra("intent_device_connect_mode", 0);
        return intent;
    }

    /**
     * items returns -1 while no adapter is set. This keeps "not loaded yet" apart from an empty
     * result of 0, which theSearchFollowsTheDayPicked relies on.
     */
    private static int items(ActivityPlaybackBinding binding) {
        RecyclerView.Adapter<?> adapter = binding.rvRecord.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * An exact 1000×200 measure and layout lets the RecyclerView create holders. A position not
     * laid out at that size has no holder and fails the assertNotNull.
     */
    private static View tile(ActivityPlaybackBinding binding, int position) {
        binding.rvRecord.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        binding.rvRecord.layout(0, 0, 1000, 200);
        RecyclerView.ViewHolder holder = binding.rvRecord.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static void click(ActivityPlaybackBinding binding, int position) {
        tile(binding, position).performClick();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void todaysRecordingsArePlayedDownloadedAndAPictureIsSaved() throws Exception {
        startHosts(true);
        ActivityPlaybackBinding binding = open(deviceExtras());

        // today's videos, the first one playing
        Hosts.idleUntil(() -> items(binding) == 3);
        // The first video of the day, 00:10:00 to 00:14:59, is expected to be the one loaded
        // automatically.
        Hosts.idleUntil(() -> "00:10:00".equals(text(binding.tvTimeStart)));
        assertEquals("00:14:59", text(binding.tvTimeEnd));
        // the time bar's start time and Full button lie within the window
        View decor = binding.getRoot().getRootView();
        int[] at = new int[2];
        for (View view : new View[] {binding.tvTimeStart, binding.ivFullscreen}) {
            view.getLocationInWindow(at);
            assertTrue(new Rect(0, 0, decor.getWidth(), decor.getHeight())
                    .contains(new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())));
        }

        // the second one chosen from the list plays
        click(binding, 1);
        Hosts.idleUntil(() -> "01:00:00".equals(text(binding.tvTimeStart)));
        // The play icon and the loading bar both being gone is taken as the selected video
        // playing.
        Hosts.idleUntil(() -> binding.ivItemPlay.getVisibility() == View.GONE && binding.pbLoad.getVisibility() == View.GONE);

        // downloaded over HTTP into the recording folder
        binding.ivDownload.performClick();
        // The folder is listed right after the click. The later assertion that it was empty then
        // shows that the single .mp4 found afterwards came from this download.
        File[] before = new File(SDKVariates.VIDEO_PATH).listFiles();
        Hosts.idleUntil(() -> {
            File[] files = new File(SDKVariates.VIDEO_PATH).listFiles((dir, name) -> name.endsWith(".mp4"));
            return files != null && files.length == 1 && files[0].length() > 0;
        });
        assertTrue(before == null || before.length == 0);

        // the picture records, the first one shown and saved to the album
        binding.ivSearchRecordPicture.performClick();
        Hosts.idleUntil(() -> items(binding) == 2);
        Hosts.idleUntil(() -> binding.ivWindow.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) binding.ivWindow.getDrawable()).getBitmap() != null);
        assertEquals(View.VISIBLE, binding.ivWindow.getVisibility());
        binding.ivSnapshot.performClick();
        // The album is listed right after the snapshot click with no wait, so the picture must be
        // saved within the click, and exactly one .jpg must exist.
        File[] album = new File(SDKVariates.ALBUM_PATH).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertNotNull(album);
        assertEquals(1, album.length);
    }

    @Test
    public void anAlarmsRecordingOpensAsItsOwnPlayback() throws Exception {
        startHosts(false);
        // the search the alarm list makes for an alarm at 01:02:00 on channel 1
        Calendar day = Calendar.getInstance();
        // The calendar is today at 01:02:00, so the search returns the one recording that covers
        // that moment.
        day.set(Calendar.HOUR_OF_DAY, 1);
        day.set(Calendar.MINUTE, 2);
        day.set(Calendar.SECOND, 0);
        QvDateTime alarmTime = new QvDateTime(day);
        QvSearchParam param = new QvSearchParam(1, 255, 1, 1, alarmTime, alarmTime.newInstance());
        // Hosts.await blocks until the SDK callback sets the result; code 0 and one file are
        // required before the record is handed to the screen.
        QvResult<?> result = Hosts.await(l -> QvDeviceSDK.getInstance().getAlarmRecord(UID, param, r -> l.set(r)));
        assertEquals(0, result.getCode());
        QvSearchMedia record = (QvSearchMedia) result.getResult();
        assertEquals(1, record.getFileList().size());

        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", UID);
        intent.putExtra("intent_device_channel_num", 1);
        // Passing the record as intent_record_info opens the screen on that recording instead of
        // on the day's search.
        intent.putExtra("intent_record_info", record);
        ActivityPlaybackBinding binding = open(intent);

        // Playback starts at 01:00:00, the start of the recording that contains 01:02:00. In this
        // mode the date bar is hidden and the back-to-search button is shown.
        Hosts.idleUntil(() -> "01:00:00".equals(text(binding.tvTimeStart)));
        assertEquals(View.VISIBLE, binding.ivShowRecordSearch.getVisibility());
        assertEquals(View.GONE, binding.clDate.getVisibility());

        // back to the search of that day: all three videos
        binding.ivShowRecordSearch.performClick();
        Hosts.idleUntil(() -> items(binding) == 3);
        assertEquals(View.VISIBLE, binding.clDate.getVisibility());
    }

    @Test
    public void theSearchFollowsTheDayPicked() throws Exception {
        startHosts(false);
        ActivityPlaybackBinding binding = open(deviceExtras());
        Hosts.idleUntil(() -> items(binding) == 3);

        // ivDateAbove moves the search to the previous day, whose one video starts at 10:00:00.
        binding.ivDateAbove.performClick();
        Hosts.idleUntil(() -> items(binding) == 1 && "10:00:00".equals(text(binding.tvTimeStart)));

        // Two steps forward from the previous day land on a day with no recordings. The empty
        // panel then shows key_no_record, and the adapter holds 0 items rather than being unset
        // (-1).
        binding.ivDateNext.performClick();
        binding.ivDateNext.performClick();
        Hosts.idleUntil(() -> binding.clNoRecord.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.key_no_record), text(binding.tvNoRecord));
        assertEquals(0, items(binding));
    }

    /** Without record download the file comes through the player library, retried while the device is busy. */
    @Test
    public void aDownloadIsRetriedWhileTheDeviceIsBusy() throws Exception {
        startHosts(false);
        ActivityPlaybackBinding binding = open(deviceExtras());
        Hosts.idleUntil(() -> items(binding) == 3);
        // The device refuses its next two downloads. The download started next must still end with
        // one non-empty .mp4, which it can only reach by retrying.
        busy(2);
        binding.ivDownload.performClick();
        Hosts.idleUntil(() -> {
            File[] files = new File(SDKVariates.VIDEO_PATH).listFiles((dir, name) -> name.endsWith(".mp4"));
            return files != null && files.length == 1 && files[0].length() > 0;
        });
    }

    /** Over HTTP a device download is not retried: a busy device fails it at once. */
    @Test
    public void anHttpDownloadFromTheDeviceIsNotRetried() throws Exception {
        startHosts(true);
        ActivityPlaybackBinding binding = open(deviceExtras());
        Hosts.idleUntil(() -> items(binding) == 3);
        // A single refused download is enough here: if a retry were made, it would succeed.
        busy(1);
        // the download's retry timer runs on this clock
        TestScheduler clock = new TestScheduler();
        // Handing every computation scheduler request this TestScheduler means a retry timer can
        // fire only when the clock is advanced below.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        binding.ivDownload.performClick();
        String failed = RuntimeEnvironment.getApplication().getString(com.taltalia.qvfun.core.R.string.key_download_fail);
        // The failure is seen as the latest dialog's tv_title showing key_download_fail.
        Hosts.idleUntil(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView title = dialog == null ? null : dialog.findViewById(com.taltalia.qvfun.core.R.id.tv_title);
            return title != null && failed.contentEquals(title.getText());
        });
        // a retry would come two seconds later and find the device free again
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        // Idling after advancing the clock runs any main-looper work a retry timer would have
        // posted; the video folder must still hold no .mp4.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String[] files = new File(SDKVariates.VIDEO_PATH).list((dir, name) -> name.endsWith(".mp4"));
        assertTrue(files == null || files.length == 0);
    }

    /** The device uploads a recording of 60 s to cloud storage at 02:00 today plus each of hours; returns 02:00. */
    private Calendar cloudRecords(int... hours) throws Exception {
        // The base time is today at 02:00:00.000, and each hour offset is added in milliseconds.
        // For example, offsets 0, 1 and -24 give recordings at 02:00 and 03:00 today and at 02:00
        // yesterday.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 2);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        for (int hour : hours) {
            post(hosts.cloud.url() + "/stub/cloud-record", "{\"uid\":\"" + UID + "\",\"start\":"
                    + (start.getTimeInMillis() + hour * 3600_000L) + ",\"seconds\":60}");
        }
        return start;
    }

    /** The cloud's id of the recording that starts at start (its log). */
    private String cloudRecordId(Calendar start) {
        // The id is the third space-separated word of the first log line that starts with "cloud
        // record " and ends with " from " plus the start formatted as yyyy-MM-dd HH:mm:ss. If no
        // such line exists, get() throws NoSuchElementException.
        String from = " from " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(start.getTime());
        return hosts.cloud.log().stream().filter(line -> line.startsWith("cloud record ") && line.endsWith(from))
                .findFirst().get().split(" ")[2];
    }

    /**
     * Cloud storage is off in this app (AppConfig.APP_CLOUD_STORAGE_ENABLE), yet the screen's source
     * switch takes it to the cloud's recordings of the day (not yesterday's), and the first plays
     * from the file the cloud names for it.
     */
    @Test
    public void theSourceSwitchShowsTheCloudsRecordingsOfTheDay() throws Exception {
        startHosts(false);
        // Of these recordings, two are today and one is yesterday, so a list of 2 after the switch
        // shows that yesterday's is left out.
        Calendar start = cloudRecords(0, 1, -24);
        ActivityPlaybackBinding binding = open(deviceExtras());
        Hosts.idleUntil(() -> items(binding) == 3);

        binding.ivSourceMode.performClick();
        Hosts.idleUntil(() -> items(binding) == 2 && "02:00:00".equals(text(binding.tvTimeStart)));
        // A 60 s recording starting at 02:00:00 ends at 02:00:59, as the time bar shows it.
        assertEquals("02:00:59", text(binding.tvTimeEnd));
        // its tile shows its start time and length
        assertEquals("02:00:00", text(tile(binding, 0).findViewById(R.id.tv_time)));
        assertEquals("60s", text(tile(binding, 0).findViewById(R.id.tv_total_time)));
        // played from the file the cloud names for that recording
        String first = cloudRecordId(start);
        // The cloud's log line for a 200 response on "<id>.mp4" shows the player fetched the file
        // named for the first recording.
        Hosts.idleUntil(() -> hosts.cloud.log().contains("cloud record file " + first + ".mp4 -> 200"));
        Hosts.idleUntil(() -> binding.ivItemPlay.getVisibility() == View.GONE && binding.pbLoad.getVisibility() == View.GONE);
        // deleting is not offered: the edit bar stays hidden while cloud storage is off
        assertEquals(View.GONE, binding.clBottom.getVisibility());
    }

    /** Through the SDK's facade: a recording found by its id and deleted leaves the day's list; the other stays. */
    @Test
    public void aCloudRecordingFoundByIdAndDeletedIsNoLongerListed() throws Exception {
        startHosts(false);
        // Two recordings, at 02:00 and 03:00, are created; only the first one's id is looked up
        // and deleted.
        Calendar start = cloudRecords(0, 1);
        String id = cloudRecordId(start);

        QvResult<?> found = Hosts.await(l -> QvCloudStorageSDK.getInstance().getFileResFormId(UID, Collections.singletonList(id), r -> l.set(r)));
        assertEquals(0, found.getCode());
        @SuppressWarnings("unchecked")
        List<QvMediaFile> files = (List<QvMediaFile>) found.getResult();
        assertEquals(1, files.size());
        // The found file's start time must parse back to exactly the 02:00 millisecond value
        // posted to the cloud.
        assertEquals(start.getTimeInMillis(), files.get(0).getStartTime().parseTime());
        assertTrue(files.get(0).getUrl().endsWith("/" + id + ".mp4"));

        // The delete takes the list returned by the id lookup, so it removes exactly that one
        // recording.
        assertEquals(0, Hosts.awaitCode(l -> QvCloudStorageSDK.getInstance().deleteFileRes(files, c -> l.set(c))));
        QvDateTime day = new QvDateTime(start);
        QvResult<?> line = Hosts.await(l -> QvCloudStorageSDK.getInstance().getLineRes(UID,
                new QvSearchParam(1, 255, 1, 1, day, day.newInstance()), r -> l.set(r)));
        List<QvMediaFile> left = ((QvSearchMedia) line.getResult()).getFileList();
        assertEquals(1, left.size());
        // Only the 03:00 recording (start plus 3 600 000 ms) remains in the day's list.
        assertEquals(start.getTimeInMillis() + 3600_000L, left.get(0).getStartTime().parseTime());
        // Looking up the deleted id again succeeds with an empty list rather than failing.
        found = Hosts.await(l -> QvCloudStorageSDK.getInstance().getFileResFormId(UID, Collections.singletonList(id), r -> l.set(r)));
        assertEquals(0, ((List<?>) found.getResult()).size());
    }

    /** A guest who accepted the device's share finds its cloud recordings of the day and their files (the SDK's share calls). */
    @Test
    public void aGuestOfTheDeviceFindsItsCloudRecordings() throws Exception {
        startHosts(false);
        Calendar start = cloudRecords(0);
        // Signing the guest up makes it the current user, so AppVariates.getUser() gives the
        // guest's id for the share request.
        hosts.signUpAndLogIn("guest@example.com", "Secret123");
        QvUser guest = new QvUser();
        guest.setId(AppVariates.getUser().getId());
        guest.setAccount("guest@example.com");
        // The owner must be logged in to share. The guest then logs in, refreshes the device list,
        // accepts the share and refreshes again before searching.
        assertEquals(0, hosts.logIn("owner@example.com", "Secret123"));
        assertEquals(0, Hosts.awaitCode(l -> QvShareSDK.getInstance().deviceAddShare(UID, Collections.singletonList(guest), l::set)));
        assertEquals(0, hosts.logIn("guest@example.com", "Secret123"));
        Hosts.await(l -> QvOpenSDK.getInstance().getDeviceList(l::set));
        assertEquals(0, Hosts.awaitCode(l -> QvShareSDK.getInstance().deviceAuditShare(UID, "owner@example.com", QvShareSDK.SHARE_AUDIT_ACCEPT, l::set)));
        Hosts.await(l -> QvOpenSDK.getInstance().getDeviceList(l::set));

        QvDateTime day = new QvDateTime(start);
        QvResult<?> line = Hosts.await(l -> QvCloudStorageSDK.getInstance().getLineRes(UID,
                new QvSearchParam(1, 255, 1, 1, day, day.newInstance()), r -> l.set(r)));
        assertEquals(0, line.getCode());
        List<QvMediaFile> files = ((QvSearchMedia) line.getResult()).getFileList();
        assertEquals(1, files.size());
        // getFileRes fills in each file's URL; the URL must end with the file's cloud id plus
        // ".mp4".
        assertEquals(0, Hosts.awaitCode(l -> QvCloudStorageSDK.getInstance().getFileRes(UID, files, c -> l.set(c))));
        assertTrue(files.get(0).getUrl().endsWith("/" + files.get(0).getCloudResId() + ".mp4"));
    }

    /**
     * Packages are bought, and nothing is bought here: the account holds none, so the device is
     * not bound and a bind is refused; once a package is given (the test's hook) the bind holds.
     */
    @Test
    public void aCloudStorageBindNeedsAPackage() throws Exception {
        startHosts(false);
        QvResult<?> held = Hosts.await(l -> QvCloudStorageSDK.getInstance().getAccountPackageInfo(r -> l.set(r)));
        assertEquals(0, held.getCode());
        // Use status 0 with no package; the device is not bound to cloud storage, and a bind
        // attempt returns a non-zero code.
        assertEquals(0, ((QvCAccountPackageInfo) held.getResult()).getUseStatus());
        assertEquals(Boolean.FALSE, Hosts.await(l -> QvCloudStorageSDK.getInstance().getDeviceBindStatus(UID, r -> l.set(r))).getResult());
        List<String> devices = Collections.singletonList(UID);
        assertEquals(310101010, Hosts.awaitCode(l -> QvCloudStorageApi.getInstance().bindDevice("owner@example.com", devices, c -> l.set(c))));

        // The posted package covers one device for 30 days. With it in place the bind returns 0,
        // the bind status is true, and the account's use status becomes 1 with UID as its first
        // device.
        post(hosts.cloud.url() + "/stub/cloud-package", "{\"account\":\"owner@example.com\",\"devices\":1,\"overDays\":30}");
        assertEquals(0, Hosts.awaitCode(l -> QvCloudStorageApi.getInstance().bindDevice("owner@example.com", devices, c -> l.set(c))));
        assertEquals(Boolean.TRUE, Hosts.await(l -> QvCloudStorageSDK.getInstance().getDeviceBindStatus(UID, r -> l.set(r))).getResult());
        QvCAccountPackageInfo info = (QvCAccountPackageInfo) Hosts.await(l -> QvCloudStorageSDK.getInstance().getAccountPackageInfo(r -> l.set(r))).getResult();
        assertEquals(1, info.getUseStatus());
        assertEquals(UID, info.getUserPkgDevs().get(0).getDevCloudId());
    }

    private void busy(int downloads) throws Exception {
        post("https://127.0.0.1:" + hosts.device(UID).port() + "/stub/busy", "{\"downloads\":" + downloads + "}");
    }

    /**
     * post fails the test unless the server answers 200, so a rejected setup stops the test at the
     * call that caused it.
     */
    private static void post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        trustAll(c);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * For HTTPS connections this installs an SSL context whose trust manager accepts any
     * certificate chain, plus a hostname verifier that accepts any host, so the local servers'
     * certificates pass. Plain HTTP connections are left unchanged.
     */
    private static void trustAll(HttpURLConnection c) throws Exception {
        if (c instanceof javax.net.ssl.HttpsURLConnection) {
            javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
            context.init(null, new javax.net.ssl.TrustManager[]{new javax.net.ssl.X509TrustManager() {
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                }

                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[0];
                }
            }}, null);
            ((javax.net.ssl.HttpsURLConnection) c).setSSLSocketFactory(context.getSocketFactory());
            ((javax.net.ssl.HttpsURLConnection) c).setHostnameVerifier((h, s) -> true);
        }
    }
}
