package com.taltalia.qvfun.local_file_manage.contract;

import android.app.Activity;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.me.bean.Mode;

import java.util.List;

import io.reactivex.Observable;

/**
 * The local album: the pictures and videos the app saved, filtered by device, type and day.
 */
public interface PhotoAlbumContract {

    interface Model extends IModel {
        /**
         * The album's files, newest first, each with its day as its time.
         */
        Observable<List<GridItem>> getFileList();

        void deleteFiles(List<String> paths);

        /**
         * Offers the files to other apps; false when no share could be started.
         */
        boolean shareFiles(Activity activity, List<String> paths);

        /**
         * Copies the files into the phone's gallery; true when every file was saved.
         */
        Observable<Boolean> saveFiles(List<String> paths);
    }

    interface View extends IView {
        void showPhotoView(List<GridItem> list, Mode mode);

        void showSaveFileResult(boolean result);

        void showShareFail(int code);

        void showDeleteView(boolean show);
    }

    interface Presenter extends IPresenter {
        void getFileList();

        void deleteFiles(List<String> paths);

        void setFilter(String deviceUid, String fileType, String time);

        void shareFiles(List<String> fileList);

        Mode getMode();

        void setMode(Mode mode);

        void saveFiles(List<String> filePaths);
    }
}
