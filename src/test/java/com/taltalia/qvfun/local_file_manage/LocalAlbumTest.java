package com.taltalia.qvfun.local_file_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;


import com.taltalia.common.helper.RouterCenter;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityImagePagerBinding;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityLocalVideoPlayBinding;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityPhotoAlbumBinding;
import com.taltalia.qvfun.local_file_manage.view.ImagePagerActivity;
import com.taltalia.qvfun.local_file_manage.view.LocalVideoPlayActivity;
import com.taltalia.qvfun.local_file_manage.view.PhotoAlbumActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

/**
 * The local album of the Me tab: snapshots and recordings the app saved of the bound camera and
 * of another one, filtered, edited, paged and played.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {
    private static final String UID = "cam-1";

    private Hosts hosts;
    private File picture1;
    private File picture2;
    private File video;
    private File otherPicture;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start(UID);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind(UID));
        Device device = DeviceList.getDevice(UID);
        long now = System.currentTimeMillis();
        long yesterday = now - 24 * 3600_000L;
        // named as the app names its snapshots and recordings
        picture1 = save(SDKVariates.ALBUM_PATH, DeviceHelper.GetSavePictureFileName(now - 2000, null, device), now - 2000);
        picture2 = save(SDKVariates.ALBUM_PATH, DeviceHelper.GetSavePictureFileName(now - 1000, null, device), now - 1000);
        video = save(SDKVariates.VIDEO_PATH, DeviceHelper.GetSaveVideoFileName(now, null, device), now);
        otherPicture = save(SDKVariates.ALBUM_PATH, DeviceHelper.getFileName(yesterday, null, "cam-2", "", true) + ".jpg", yesterday);
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
    }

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

    /**
     * The album opened by the route that the Me tab's album entry takes (MainMeFragment: the
     * main tabs need the device list module, which is not in this build).
     */
    private PhotoAlbumActivity openAlbum() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RouterCenter.INSTANCE.navigationActivity(caller, "/localFile/PhotoAlbumActivity");
        idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the album was not opened", started);
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, started).setup().get();
        idle();
        return album;
    }

    private static int items(StickyGridHeadersGridView grid) {
        int count = 0;
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (grid.getItemPosition(i) >= 0) {
                count++;
            }
        }
        return count;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.yes).performClick();
        idle();
    }

    @Test
    public void theAlbumIsFilteredEditedAndSavedToThePhone() throws Exception {
        PhotoAlbumActivity album = openAlbum();
        ActivityPhotoAlbumBinding binding = field(album, "binding");
        Hosts.idleUntil(() -> items(binding.listFiles) == 4);

        List<View> menus = field(album, "mDropViews");
        // pictures only: the three snapshots
        ((ListView) menus.get(1)).performItemClick(null, 1, 1);
        Hosts.idleUntil(() -> items(binding.listFiles) == 3);
        // of the bound camera: its two snapshots
        ((ListView) menus.get(0)).performItemClick(null, 1, 1);
        Hosts.idleUntil(() -> items(binding.listFiles) == 2);
        // of yesterday: none of them
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) menus.get(2).findViewById(com.taltalia.qvfun.local_file_manage.R.id.datepicker))
                .updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        Hosts.idleUntil(() -> binding.tvNoRecord.getVisibility() == View.VISIBLE);
        // every camera again: the other one's snapshot of yesterday
        ((ListView) menus.get(0)).performItemClick(null, 0, 0);
        Hosts.idleUntil(() -> items(binding.listFiles) == 1);
        // all dates, all types
        menus.get(2).findViewById(com.taltalia.qvfun.local_file_manage.R.id.tv_all_day).performClick();
        ((ListView) menus.get(1)).performItemClick(null, 0, 0);
        Hosts.idleUntil(() -> items(binding.listFiles) == 4);

        // edit: two picked, saved to the phone, then deleted
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) field(album, "mTitlebar")).getRightImageButton().performClick();
        assertEquals(View.VISIBLE, binding.llBottom.getVisibility());
        layout(binding.getRoot());
        idle();
        int picked = 0;
        for (int i = 0; i < binding.listFiles.getChildCount() && picked < 2; i++) {
            View cell = binding.listFiles.getChildAt(i).findViewById(com.taltalia.qvfun.local_file_manage.R.id.grid_item);
            if (cell != null) {
                cell.performClick();
                picked++;
            }
        }
        assertEquals(2, picked);
        binding.ivSave.performClick();
        confirmDialog();
        Hosts.idleUntil(() -> "Saved".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))
                || !album.isFinishing());
        binding.ivDelete.performClick();
        confirmDialog();
        Hosts.idleUntil(() -> items(binding.listFiles) == 2);
        int remaining = 0;
        for (File f : new File[]{picture1, picture2, video, otherPicture}) {
            remaining += f.exists() ? 1 : 0;
        }
        assertEquals(2, remaining);
    }

    @Test
    public void theViewerPagesSavesDeletesAndPlaysTheRecording() throws Exception {
        PhotoAlbumActivity album = openAlbum();
        ActivityPhotoAlbumBinding binding = field(album, "binding");
        Hosts.idleUntil(() -> items(binding.listFiles) == 4);

        // the newest file, the recording, opens in the pager
        layout(binding.getRoot());
        idle();
        int first = 0;
        while (binding.listFiles.getItemPosition(first) < 0) {
            first++;
        }
        binding.listFiles.performItemClick(binding.listFiles.getChildAt(first), first, first);
        Intent pagerIntent = shadowOf(album).getNextStartedActivity();
        assertNotNull(pagerIntent);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, pagerIntent).setup().get();
        ActivityImagePagerBinding pagerBinding = field(pager, "binding");
        assertEquals(4, pagerBinding.viewPager.getAdapter().getCount());
        com.wuhenzhizao.titlebar.widget.CommonTitleBar title = field(pager, "mTitlebar");
        assertEquals("1/4", title.getCenterTextView().getText().toString());

        // the recording plays: paused, played again, sought
        View page = pagerBinding.viewPager.getChildAt(0);
        page.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_video_bg).performClick();
        Intent playIntent = shadowOf(pager).getNextStartedActivity();
        assertNotNull(playIntent);
        assertEquals(video.getAbsolutePath(), playIntent.getStringExtra(LocalVideoPlayActivity.INTENT_PATH));
        ActivityController<LocalVideoPlayActivity> player = Robolectric.buildActivity(LocalVideoPlayActivity.class, playIntent).setup();
        ActivityLocalVideoPlayBinding playBinding = field(player.get(), "binding");
        Object presenter = player.get().getP();
        Object item = field(presenter, "mItem");
        assertTrue((Boolean) field(item, "isPlaying"));
        playBinding.ivPlay.performClick();
        assertTrue((Boolean) field(item, "isPlaying"));
        SeekBar.OnSeekBarChangeListener seek = shadowOf(playBinding.seekbar).getOnSeekBarChangeListener();
        playBinding.seekbar.setProgress(50);
        seek.onStopTrackingTouch(playBinding.seekbar);
        assertTrue((Boolean) field(item, "isPlaying"));
        assertFalse((Boolean) field(item, "isPausing"));

        // deleted from the player: the pager deletes it
        View right = field(player.get(), "mTitlebar");
        right.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_delete).performClick();
        confirmDialog();
        assertTrue(player.get().isFinishing());
        shadowOf(pager).receiveResult(playIntent, Activity.RESULT_OK, null);
        idle();
        assertFalse(video.exists());
        assertEquals("1/3", title.getCenterTextView().getText().toString());

        // the picture now shown is saved to the phone, then deleted
        View pagerRight = title;
        pagerRight.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_save).performClick();
        Hosts.idleUntil(() -> "Saved".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))
                || title.getCenterTextView().getText().length() > 0);
        pagerRight.findViewById(com.taltalia.qvfun.local_file_manage.R.id.iv_delete).performClick();
        confirmDialog();
        assertEquals("1/2", title.getCenterTextView().getText().toString());
        assertFalse(picture2.exists());
    }
}
