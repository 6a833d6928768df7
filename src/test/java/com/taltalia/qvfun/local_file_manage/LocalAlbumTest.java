/*
 * Exercises the app's local album end to end under Robolectric. setUp starts Hosts for UID, signs
 * up, binds the camera and writes four small files: two snapshots and a recording of the bound
 * camera from today, and one snapshot of another camera from yesterday. It also registers streams
 * for media-store rows. Each test opens the album through the main tabs and drives filters, edit
 * mode, the pager and the player, running the main looper or polling Hosts.idleUntil until the
 * views show the expected counts. Copies saved to the phone are read back from the content
 * resolver's inserts and compared with what copyOf predicts.
 */
package com.taltalia.qvfun.local_file_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;


import androidx.fragment.app.Fragment;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityImagePagerBinding;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityLocalVideoPlayBinding;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityPhotoAlbumBinding;
import com.taltalia.qvfun.local_file_manage.view.ImagePagerActivity;
import com.taltalia.qvfun.local_file_manage.view.LocalVideoPlayActivity;
import com.taltalia.qvfun.local_file_manage.view.PhotoAlbumActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.my.view.MainMeFragment;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The local album of the Me tab: snapshots and recordings the app saved of the bound camera and
 * of another one, filtered, edited, paged and played.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {
    /**
     * Used both to start Hosts and as the bound camera whose file names DeviceHelper builds.
     */
    private static final String UID = "cam-1";

    private Hosts hosts;
    private File picture1;
    private File picture2;
    private File video;
    private File otherPicture;
    /**
     * Built by openAlbum; stays null if a test fails before that, so tearDown checks it.
     */
    private ActivityController<MainTabActivity> main;
    /** The screens opened after the main tabs, the latest first. */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Media-store row URI to the stream that takes the bytes written to that row; phoneAlbum fills
     * it and savedToPhone reads it.
     */
    private final Map<Uri, ByteArrayOutputStream> phoneRows = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start(UID);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        // bind must return 0 here; only then is the device looked up so the files below carry its
        // naming.
        assertEquals(0, hosts.bind(UID));
        Device device = DeviceList.getDevice(UID);
        long now = System.currentTimeMillis();
        // One day back, 24 × 3,600,000 ms = 86,400,000 ms, so the fourth file falls in a second
        // date section.
        long yesterday = now - 24 * 3600_000L;
        // named as the app names its snapshots and recordings
        picture1 = save(SDKVariates.ALBUM_PATH, DeviceHelper.GetSavePictureFileName(now - 2000, null, device), now - 2000);
        // One second apart, so picture1 < picture2 < video in time and the recording is the newest
        // file.
        picture2 = save(SDKVariates.ALBUM_PATH, DeviceHelper.GetSavePictureFileName(now - 1000, null, device), now - 1000);
        video = save(SDKVariates.VIDEO_PATH, DeviceHelper.GetSaveVideoFileName(now, null, device), now);
        // The other camera's name goes through getFileName directly, with ".jpg" appended by hand.
        otherPicture = save(SDKVariates.ALBUM_PATH, DeviceHelper.getFileName(yesterday, null, "cam-2", "", true) + ".jpg", yesterday);
        // Must run before any save to the phone, so every inserted row already has a stream to
        // write into.
        phoneAlbum();
    }

    @After
    public void tearDown() throws Exception {
        // screens holds the latest first, so each screen is destroyed before the one that opened
        // it, then the main tabs.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        hosts.close();
    }

    /**
     * Writes the bytes {1,2,3,4} that copyOf expects in every phone copy, creating the folder if
     * needed; a failed setLastModified stops the test here.
     */
    private static File save(String dir, String name, long time) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        assertTrue(file.setLastModified(time));
        return file;
    }

    private static void idle() {
        // The main looper is paused in these tests, so work posted by clicks runs only when it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The album as the user opens it: the start's main tabs, the Me tab, its album entry. */
    private PhotoAlbumActivity openAlbum() {
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();
        main.get().binding.mainIvMe.performClick();
        idle();
        // The Me fragment is found by a tag equal to its class name; if it is absent, requireView
        // fails with a NullPointerException.
        Fragment me = main.get().getSupportFragmentManager().findFragmentByTag(MainMeFragment.class.getName());
        me.requireView().findViewById(R.id.ov_album).performClick();
        idle();
        // getNextStartedActivity consumes the intent, so each started screen is read once.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("the album was not opened", started);
        return screen(PhotoAlbumActivity.class, started);
    }

    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        // Each screen is stored at index 0 so tearDown can close the newest first.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, controller);
        idle();
        return controller.get();
    }

    /** Rows of the phone's media store take the bytes written to them (Robolectric keeps no store). */
    private void phoneAlbum() {
        // registerOutputStream makes openOutputStream on that URI hand back the given stream.
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        for (Uri table : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            // Rows 1 to 8 exist in both the image and the video tables.
            for (int id = 1; id <= 8; id++) {
                Uri row = Uri.parse(table + "/" + id);
                phoneRows.put(row, new ByteArrayOutputStream());
                resolver.registerOutputStream(row, phoneRows.get(row));
            }
        }
    }

    /** What the phone's album holds, by name: folder and bytes (rows are numbered as inserted). */
    private Map<String, String> savedToPhone() {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        Map<String, String> saved = new TreeMap<>();
        for (int i = 0; i < inserts.size(); i++) {
            ContentValues values = inserts.get(i).getContentValues();
            // Row i+1 is paired with the i-th insert, counted across both tables. Example: the
            // second test inserts the video first (video row 1) and picture2 next (image row 2).
            ByteArrayOutputStream row = phoneRows.get(Uri.parse(inserts.get(i).getUri() + "/" + (i + 1)));
            // Keyed by display name in sorted order, with the value "relative path [bytes]" such
            // as "Pictures/<app name> [1, 2, 3, 4]".
            saved.put(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + " " + Arrays.toString(row.toByteArray()));
        }
        return saved;
    }

    /** The entry savedToPhone gives for a copy of the file, in the app's folder of the phone's album. */
    private static String copyOf(File file) {
        // ".mp4" files go under Movies and all others under Pictures, each in a folder named after
        // the app.
        String folder = file.getName().endsWith(".mp4") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        return folder + "/" + RuntimeEnvironment.getApplication().getString(R.string.app_name) + " " + Arrays.toString(new byte[]{1, 2, 3, 4});
    }

    private static void awaitSaved() {
        String saved = RuntimeEnvironment.getApplication().getString(R.string.key_save_success);
        // Waits for the success toast, then resets the toasts so the next call waits for a fresh
        // one.
        Hosts.idleUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static void pickFirstTwo(ActivityPhotoAlbumBinding binding) {
        // Without a measured layout the grid creates no child views, so there would be nothing to
        // click.
        layout(binding.getRoot());
        idle();
        int picked = 0;
        // Header children have no grid_item view and are skipped; the loop stops after two picture
        // cells have been clicked.
        for (int i = 0; i < binding.listFiles.getChildCount() && picked < 2; i++) {
            View cell = binding.listFiles.getChildAt(i).findViewById(com.taltalia.qvfun.local_file_manage.R.id.grid_item);
            if (cell != null) {
                cell.performClick();
                picked++;
            }
        }
        assertEquals(2, picked);
    }

    private static int items(StickyGridHeadersGridView grid) {
        int count = 0;
        // Positions whose getItemPosition is negative are not counted, so the result is the number
        // of files the grid shows.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (grid.getItemPosition(i) >= 0) {
                count++;
            }
        }
        return count;
    }

    private static void layout(View view) {
        // EXACTLY specs force a 1080 × 1920 screen whatever the views ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Today's and yesterday's headers, each below the pictures before it and above its own. */
    private static void assertSectionsApart(StickyGridHeadersGridView grid) {
        // Children are walked in order. Each header must start at or below the lowest picture seen
        // so far, and each picture at or below the last header's bottom.
        int headers = 0, headerBottom = 0, picturesBottom = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.findViewById(com.taltalia.qvfun.local_file_manage.R.id.header) != null) {
                assertTrue("header " + headers + " over pictures", cell.getTop() >= picturesBottom);
                headerBottom = cell.getBottom();
                headers++;
            } else if (cell.findViewById(com.taltalia.qvfun.local_file_manage.R.id.grid_item) != null) {
                assertTrue("pictures over header " + headers, cell.getTop() >= headerBottom);
                picturesBottom = Math.max(picturesBottom, cell.getBottom());
            }
        }
        // Exactly two headers: today and yesterday.
        assertEquals(2, headers);
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // R.id.yes is the confirm button of the app's dialog.
        dialog.findViewById(R.id.yes).performClick();
        idle();
    }

    @Test
    public void theAlbumIsFilteredEditedAndSavedToThePhone() throws Exception {
        PhotoAlbumActivity album = openAlbum();
        ActivityPhotoAlbumBinding binding = field(album, "binding");
        // All four files, across both days and both cameras.
        Hosts.idleUntil(() -> items(binding.listFiles) == 4);

        // In these tests index 0 is the camera list, 1 the type list and 2 the date view.
        List<View> menus = field(album, "mDropViews");
        // pictures only: the three snapshots
        ((ListView) menus.get(1)).performItemClick(null, 1, 1);
        // Type position 1 drops the recording: 3 snapshots remain.
        Hosts.idleUntil(() -> items(binding.listFiles) == 3);
        // of the bound camera: its two snapshots
        ((ListView) menus.get(0)).performItemClick(null, 1, 1);
        // Camera position 1, combined with the picture filter, leaves the bound camera's 2
        // snapshots.
        Hosts.idleUntil(() -> items(binding.listFiles) == 2);
        // of yesterday: none of them
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) menus.get(2).findViewById(com.taltalia.qvfun.local_file_manage.R.id.datepicker))
                .updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // The bound camera saved nothing yesterday, so the empty-state text is shown instead of
        // items.
        Hosts.idleUntil(() -> binding.tvNoRecord.getVisibility() == View.VISIBLE);
        // every camera again: the other one's snapshot of yesterday
        ((ListView) menus.get(0)).performItemClick(null, 0, 0);
        // Camera position 0 clears the camera filter, while the picture and date filters stay set.
        Hosts.idleUntil(() -> items(binding.listFiles) == 1);
        // all dates, all types
        menus.get(2).findViewById(com.taltalia.qvfun.local_file_manage.R.id.tv_all_day).performClick();
        ((ListView) menus.get(1)).performItemClick(null, 0, 0);
        // Clearing both the date and the type filters brings back all 4 files.
        Hosts.idleUntil(() -> items(binding.listFiles) == 4);

        // edit: two picked and saved to the phone (which ends the picking), picked again and deleted
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) field(album, "mTitlebar")).getRightImageButton().performClick();
        // The title bar's right button enters edit mode, which shows the bottom bar.
        assertEquals(View.VISIBLE, binding.llBottom.getVisibility());
        pickFirstTwo(binding);
        binding.ivSave.performClick();
        // Saving asks for confirmation before any copy is written.
        confirmDialog();
        awaitSaved();
        pickFirstTwo(binding);
        binding.ivDelete.performClick();
        confirmDialog();
        // 4 files minus the 2 deleted.
        Hosts.idleUntil(() -> items(binding.listFiles) == 2);
        // the two picked, now deleted, were copied to the phone's album first
        Map<String, String> deleted = new TreeMap<>();
        // Files gone from disk, each mapped to the phone entry its copy should have.
        for (File f : new File[]{picture1, picture2, video, otherPicture}) {
            if (!f.exists()) {
                deleted.put(f.getName(), copyOf(f));
            }
        }
        assertEquals(2, deleted.size());
        // Equal maps mean the two copies on the phone are exactly the two files deleted.
        assertEquals(deleted, savedToPhone());
    }

    @Test
    public void theViewerPagesSavesDeletesAndPlaysTheRecording() throws Exception {
        PhotoAlbumActivity album = openAlbum();
        ActivityPhotoAlbumBinding binding = field(album, "binding");
        Hosts.idleUntil(() -> items(binding.listFiles) == 4);

        // the newest file, the recording, opens in the pager
        layout(binding.getRoot());
        // Lays the grid out so it has child views for the section check and the click below.
        idle();
        assertSectionsApart(binding.listFiles);
        int first = 0;
        // Skips the leading header to reach the first file.
        while (binding.listFiles.getItemPosition(first) < 0) {
            first++;
        }
        binding.listFiles.performItemClick(binding.listFiles.getChildAt(first), first, first);
        Intent pagerIntent = shadowOf(album).getNextStartedActivity();
        assertNotNull(pagerIntent);
        ImagePagerActivity pager = screen(ImagePagerActivity.class, pagerIntent);
        ActivityImagePagerBinding pagerBinding = field(pager, "binding");
        // The pager holds all four files and starts on the first page, shown as "1/4".
        assertEquals(4, pagerBinding.viewPager.getAdapter().getCount());
        com.wuhenzhizao.titlebar.widget.CommonTitleBar title = field(pager, "mTitlebar");
        assertEquals("1/4", title.getCenterTextView().getText().toString());

        // the recording plays: paused, sought (a seek plays on), saved to the phone
        View page = pagerBinding.viewPager.getChildAt(0);
        // The recording's page starts the player with the file's path in the intent.
        page.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_video_bg).performClick();
        Intent playIntent = shadowOf(pager).getNextStartedActivity();
        assertNotNull(playIntent);
        assertEquals(video.getAbsolutePath(), playIntent.getStringExtra(LocalVideoPlayActivity.INTENT_PATH));
        LocalVideoPlayActivity player = screen(LocalVideoPlayActivity.class, playIntent);
        ActivityLocalVideoPlayBinding playBinding = field(player, "binding");
        QvPlayerCore core = field(player.getP().getM(), "playerCore");
        // Playback starts unpaused; ivPlay pauses it, and releasing the seek bar at 50 resumes it.
        assertFalse(core.isPausing());
        playBinding.ivPlay.performClick();
        assertTrue(core.isPausing());
        playBinding.seekbar.setProgress(50);
        shadowOf(playBinding.seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(playBinding.seekbar);
        assertFalse(core.isPausing());
        View playerTitle = field(player, "mTitlebar");
        playerTitle.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_save).performClick();
        confirmDialog();
        awaitSaved();
        // Only the recording has been saved so far in this test.
        assertEquals(Collections.singletonMap(video.getName(), copyOf(video)), savedToPhone());

        // deleted from the player: the pager deletes it
        playerTitle.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_delete).performClick();
        confirmDialog();
        // Deleting from the player finishes it; Robolectric does not deliver the result on its
        // own, so RESULT_OK is handed to the pager by hand.
        assertTrue(player.isFinishing());
        shadowOf(pager).receiveResult(playIntent, Activity.RESULT_OK, null);
        idle();
        assertFalse(video.exists());
        // The pager drops the deleted page, leaving three files.
        assertEquals("1/3", title.getCenterTextView().getText().toString());

        // the picture now shown is saved to the phone, then deleted
        View pagerRight = title;
        pagerRight.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_save).performClick();
        awaitSaved();
        assertEquals(copyOf(picture2), savedToPhone().get(picture2.getName()));
        // Two entries: the recording (video row 1) and picture2 (image row 2).
        assertEquals(2, savedToPhone().size());
        pagerRight.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_delete).performClick();
        confirmDialog();
        // The page count falls from 3 to 2 once picture2 is gone.
        assertEquals("1/2", title.getCenterTextView().getText().toString());
        assertFalse(picture2.exists());
    }
}
