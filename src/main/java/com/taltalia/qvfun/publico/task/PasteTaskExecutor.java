package com.taltalia.qvfun.publico.task;

import android.app.Activity;
import android.os.Environment;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvMediaStoreUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Saving album files to the phone before Android 10: each file is copied into the shared
 * Pictures (or Movies, for a video) folder and handed to the media scanner; the result is told
 * once all are done.
 */
public class PasteTaskExecutor {
    private final Activity activity;
    private final List<String> paths;

    public PasteTaskExecutor(Activity activity, List<String> paths) {
        this.activity = activity;
        this.paths = new ArrayList<>(paths);
    }

    public void start() {
        Observable.fromCallable(() -> {
            boolean allSaved = true;
            for (String path : paths) {
                File source = new File(path);
                String folder = QvSystemUtil.isVideoFileUri(path) ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
                File target = new File(Environment.getExternalStoragePublicDirectory(folder), source.getName());
                allSaved &= QvFileUtils.copyFile(source, target) && QvMediaStoreUtil.SaveFile(activity, target);
            }
            return allSaved;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    if (!activity.isFinishing()) {
                        QvToastUtil.showS(saved ? R.string.key_save_success : R.string.key_save_fail);
                    }
                }, e -> QvToastUtil.showS(R.string.key_save_fail));
    }
}
