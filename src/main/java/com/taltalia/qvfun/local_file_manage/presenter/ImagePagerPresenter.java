/*
 * Presenter of the full-screen pager over album items. showView must come first: it keeps the
 * caller's list by reference, and deleteFile removes items from that same list after the disk
 * delete succeeds. saveFiles copies files to the gallery on the io thread and reports back on the
 * main thread.
 */
package com.taltalia.qvfun.local_file_manage.presenter;

import android.content.Context;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.local_file_manage.contract.ImagePagerContract;
import com.taltalia.qvfun.local_file_manage.model.ImagePagerModel;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.util.MyObserver;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImagePagerPresenter extends BasePresenter<ImagePagerContract.Model, ImagePagerContract.View> implements ImagePagerContract.Presenter {
    /**
     * The same list object the caller passed to showView, so removals here show in the caller's
     * list too.
     */
    private List<GridItem> list;

    public ImagePagerPresenter(Context context, ImagePagerContract.View view) {
        super(new ImagePagerModel(), view);
        // The context is kept in the base class's mContext field.
        this.mContext = context;
    }

    @Override
    public void showView(List<GridItem> list) {
        this.list = list;
    }

    /**
     * The file goes from the disk and from the pager's list; an emptied list ends the pager.
     */
    @Override
    public void deleteFile(GridItem item) {
        // The list changes only when the disk delete reports success, which includes a file
        // already gone.
        if (item == null || !getM().deleteFile(item.getPath())) {
            return;
        }
        list.remove(item);
        // A detached view still gets its list updated but receives no call.
        if (!isViewAttached()) {
            return;
        }
        if (list.isEmpty()) {
            getV().showNoData();
        } else {
            getV().showFileDelete();
        }
    }

    @Override
    public void saveFiles(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Loading is shown before the save starts; hideLoading runs only if the view is still
        // attached when the result arrives.
        getV().showLoading();
        getM().saveFiles(paths)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Boolean>(mDisposable) {
                    @Override
                    public void onMyNext(Boolean successful) {
                        // The result is passed through only while the view is attached, after the
                        // base observer's own handling.
                        super.onMyNext(successful);
                        if (isViewAttached()) {
                            getV().hideLoading();
                            getV().showSaveFileResult(successful);
                        }
                    }
                });
    }
}
