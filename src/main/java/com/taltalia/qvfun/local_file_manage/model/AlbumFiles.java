/*
 * Static helpers used by PhotoAlbumModel, ImagePagerModel and LocalVideoPlayModel, so saving to
 * the gallery and deleting a file behave the same from the grid, the pager and the player.
 */
package com.taltalia.qvfun.local_file_manage.model;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvMediaStoreUtil;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * File work the album's screens share.
 */
final class AlbumFiles {
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private AlbumFiles() {
    }

    /**
     * Copies each file into the phone's gallery on the io thread; true when all were saved.
     */
    static Observable<Boolean> saveToGallery(List<String> paths) {
        // fromCallable defers the copying until subscription, and subscribeOn moves it to the io
        // thread.
        return Observable.fromCallable(() -> {
            boolean allSaved = true;
            for (String path : paths) {
                boolean saved = QvMediaStoreUtil.SaveFile(QvBaseApp.getInstance(), new File(path));
                LogUtil.i("save to gallery " + path + ": " + saved);
                // The loop goes on after a failure, so every file is tried: results true, false,
                // true give false overall.
                allSaved &= saved;
            }
            return allSaved;
        }).subscribeOn(Schedulers.io());
    }

    static boolean delete(String path) {
        File file = new File(path);
        // A missing file counts as deleted, so deleting the same path twice still reports true.
        boolean deleted = !file.exists() || file.delete();
        LogUtil.i("delete " + path + ": " + deleted);
        return deleted;
    }
}
