package com.taltalia.qvfun.local_file_manage.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvfun.me.bean.GridItem;

import java.util.List;

import io.reactivex.Observable;

/**
 * The album's pager: one file at a time, saved to the phone or deleted.
 */
public interface ImagePagerContract {

    interface Model extends IModel {
        boolean deleteFile(String path);

        Observable<Boolean> saveFiles(List<String> paths);
    }

    interface View extends IView {
        void showFileDelete();

        void showNoData();

        void showSaveFileResult(boolean result);
    }

    interface Presenter extends IPresenter {
        /**
         * The list the pager shows; deleteFile removes its items from it.
         */
        void showView(List<GridItem> list);

        void deleteFile(GridItem item);

        void saveFiles(List<String> paths);
    }
}
