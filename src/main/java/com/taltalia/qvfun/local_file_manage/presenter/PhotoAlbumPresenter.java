/*
 * Lists locally saved album files in a grid. getFileList loads every item from the model into
 * mAllGirdList. showFileList then builds mGirdList from it by applying the current device,
 * file-type and date filters, and hands it to the view with the current mode. setFilter replaces
 * the filters and runs showFileList again, while deleteFiles removes files through the model and
 * reloads. Saving goes through the model on Android Q and later and through a paste task below
 * that.
 */
package com.taltalia.qvfun.local_file_manage.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.local_file_manage.contract.PhotoAlbumContract;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.task.PasteTaskExecutor;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvSystemUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumPresenter extends BasePresenter<PhotoAlbumContract.Model, PhotoAlbumContract.View> implements PhotoAlbumContract.Presenter {
    /**
     * An empty string means no filter; filterUidMd5 is set, and read, only when filterUid is not
     * empty.
     */
    private String filterUid, filterUidMd5, filterTime;
    /**
     * -1 means any type; otherwise it holds -111 or -222 as set by setFilter, compared with
     * GridItem.getType().
     */
    private int filterFileType = -1;
    /**
     * mAllGirdList holds every loaded file, and mGirdList is the filtered copy given to the view.
     */
    private List<GridItem> mGirdList = new ArrayList<>();
    private List<GridItem> mAllGirdList = new ArrayList<>();
    public Mode mode = Mode.Normal;

    public PhotoAlbumPresenter(PhotoAlbumContract.Model model, PhotoAlbumContract.View view) {
        super(model, view);
    }

    @Override
    public void getFileList() {
        LogUtil.i("getFileList");
        getM().getFileList()
                .map(new Function<List<GridItem>, Integer>() {
                    @Override
                    public Integer apply(List<GridItem> fileBeen) {
                        LogUtil.i("fileBeen", "fileBeen.size()=====" + fileBeen.size());
                        // The full list is replaced inside the map step; the Integer only signals
                        // that the list should be shown on the main thread.
                        mAllGirdList.clear();
                        mAllGirdList.addAll(fileBeen);
                        return 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Integer>(mDisposable, this) {
                    @Override
                    public void onMyNext(Integer integer) {
                        showFileList();
                    }
                });
    }

    @Override
    public void deleteFiles(List<String> paths) {
        getM().deleteFiles(paths);
        // Reloads from the model so that mAllGirdList no longer holds the deleted items.
        getFileList();
    }

    private void showFileList() {
        // With no filter the full list is copied at once; otherwise filtering runs on an io thread
        // and the result is shown on the main thread.
        if (TextUtils.isEmpty(filterUid) && filterFileType == -1 && TextUtils.isEmpty(filterTime)) {
            mGirdList.clear();
            mGirdList.addAll(mAllGirdList);
            getV().showPhotoView(mGirdList, mode);
        } else {
            Observable.create(e -> {
                List<GridItem> resultList = new ArrayList<>();
                for (int i = 0; i < mAllGirdList.size(); i++) {
                    GridItem tempItem = mAllGirdList.get(i);
                    // A device matches if the item's uid equals either the raw uid or its
                    // compressed MD5, e.g. filter "abc" keeps items tagged "abc" or the hash of
                    // "abc".
                    if (!TextUtils.isEmpty(filterUid) && !filterUid.equals(tempItem.getDeviceUid()) && !filterUidMd5.equals(tempItem.getDeviceUid())) {
                        continue;
                    }

                    if (filterFileType != -1 && filterFileType != tempItem.getType()) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(filterTime) && !filterTime.equals(tempItem.getTime())) {
                        continue;
                    }

                    // Only items that pass every active filter reach this point.
                    resultList.add(tempItem);
                }
                e.onNext(resultList);
                e.onComplete();
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MyObserver(mDisposable, this, false, true) {
                @Override
                public void onMyNext(Object result) {
                    super.onMyNext(result);
                    mGirdList.clear();
                    mGirdList.addAll((List<GridItem>) result);
                    getV().showPhotoView(mGirdList, mode);
                }
            });
        }
    }

    @Override
    public void setFilter(String deviceUid, String fileType, String time) {
        // The localized all-devices label counts as no filter, so the picker's display text is
        // compared directly.
        if (TextUtils.isEmpty(deviceUid) || deviceUid.equals(getString(R.string.key_all_device))) {
            filterUid = "";
        } else {
            filterUid = deviceUid;
            filterUidMd5 = QvEncrypt.getCompressMD5(filterUid);
        }
        if (TextUtils.isEmpty(fileType)) {
            filterFileType = -1;
        }else if (fileType.equals(getString(R.string.key_picture))) {
            filterFileType = -111;
        } else if (fileType.equals(getString(R.string.key_video))) {
            filterFileType = -222;
        } else {
            filterFileType = -1;
        }
        // time must not be null; the all-dates label clears the filter, and any other value must
        // equal GridItem.getTime() exactly.
        if (time.equals(getString(R.string.key_all_date))) {
            filterTime = "";
        } else {
            filterTime = time;
        }

        showFileList();
    }

    @Override
    public void shareFiles(List<String> fileList) {
        if (fileList == null || fileList.size() < 1) return;

        // More than 500 files is rejected with code -1, and a failure reported by the model is
        // shown with code 0.
        if (fileList.size() > 500 && isViewAttached()) {
            getV().showShareFail(-1);
            return;
        }
        if (!getM().shareFiles(getV().getActivity(), fileList)) {
            if (isViewAttached()) {
                getV().showShareFail(0);
            }
        }
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void saveFiles(List<String> filePaths) {
        // filePaths must not be null; an empty list does nothing.
        if (filePaths.size() < 1) return;

        if (QvSystemUtil.IsAndroidQ()) {
            getV().showLoading();
            getM().saveFiles(filePaths)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Boolean>(mDisposable, this) {
                        @Override
                        public void onMyNext(Boolean successful) {
                            super.onMyNext(successful);
                            if (isViewAttached()) {
                                getV().hideLoading();
                                getV().showSaveFileResult(successful);
                            }
                        }
                    });
        } else {
            //文件移动,Android Q以下
            new PasteTaskExecutor(getV().getActivity(), filePaths).start();
        }
    }
}
