/*
 * Backs the album grid. getFileList scans both folders into GridItems on the io thread and
 * saveFiles copies to the gallery through AlbumFiles; deleteFiles and shareFiles run on the
 * caller's thread. shareFiles turns paths into FileProvider content URIs and starts a chooser,
 * reporting false when nothing could be shared. The model keeps no state between calls.
 */
package com.taltalia.qvfun.local_file_manage.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.taltalia.common.base.App;
import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.local_file_manage.contract.PhotoAlbumContract;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvSystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The album is the app's snapshot folder (SDKVariates.ALBUM_PATH) and its recording folder
 * (SDKVariates.VIDEO_PATH).
 */
public class PhotoAlbumModel extends BaseModel implements PhotoAlbumContract.Model {

    /**
     * Both folders scanned on the io thread, newest first. The grid shows one section per day and
     * the day filter picks a day, so each item's time is cut to its day ("yyyy-MM-dd") once the
     * items are in order.
     */
    @Override
    public Observable<List<GridItem>> getFileList() {
        return Observable.fromCallable(() -> {
            List<GridItem> items = new ArrayList<>();
            SystemUtil.SearchImageAndVideo(SDKVariates.ALBUM_PATH, items);
            SystemUtil.SearchImageAndVideo(SDKVariates.VIDEO_PATH, items);
            // b is compared to a, so the order is descending; String.valueOf turns a null time
            // into "null" instead of throwing. Sorting before the cut below keeps items in
            // full-time order within a day.
            Collections.sort(items, (a, b) -> String.valueOf(b.getTime()).compareTo(String.valueOf(a.getTime())));
            for (GridItem item : items) {
                // A time such as yyyy-MM-dd HH:mm:ss keeps only its first ten characters; null or
                // shorter times are left as they are.
                if (item.getTime() != null && item.getTime().length() >= 10) {
                    item.setTime(item.getTime().substring(0, 10));
                }
            }
            LogUtil.i("album files: " + items.size());
            return items;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void deleteFiles(List<String> paths) {
        for (String path : paths) {
            // Each result is ignored; a file already gone counts as deleted.
            AlbumFiles.delete(path);
        }
    }

    @Override
    public boolean shareFiles(Activity activity, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        boolean allVideo = true;
        boolean anyVideo = false;
        for (String path : paths) {
            File file = new File(path);
            // Missing paths and directories are skipped, so they neither get shared nor affect the
            // MIME type.
            if (!file.isFile()) {
                continue;
            }
            boolean isVideo = QvSystemUtil.isVideoFileUri(path);
            allVideo &= isVideo;
            anyVideo |= isVideo;
            // A content URI from the FileProvider lets the receiving app open a file in the app's
            // private folders, together with the read grant below.
            uris.add(FileProvider.getUriForFile(activity, App.Companion.getInstance().getApplicationId() + ".file_provider", file));
        }
        // When every path was skipped no intent is built, and the caller gets false.
        if (uris.isEmpty()) {
            return false;
        }
        // One file uses ACTION_SEND with a single EXTRA_STREAM; several use ACTION_SEND_MULTIPLE
        // with a URI list.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(allVideo ? "video/*" : (anyVideo ? "*/*" : "image/*"));
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // Without this flag the receiving app could not read the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser has no title; ActivityNotFoundException, when no app can take the
            // intent, is logged and reported as false.
            activity.startActivity(Intent.createChooser(intent, null));
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.e(e.toString());
            return false;
        }
    }

    @Override
    public Observable<Boolean> saveFiles(List<String> paths) {
        return AlbumFiles.saveToGallery(paths);
    }
}
