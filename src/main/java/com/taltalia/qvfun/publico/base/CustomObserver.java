/*
 * RxJava Observer that ties one request to a presenter's screen. onSubscribe adds the Disposable
 * to the presenter's CompositeDisposable and shows loading. onNext shows an optional success
 * message through onCustomNext, and onComplete hides loading. onError hides loading and shows a
 * failure message. Loading and messages appear only while the presenter's view is attached;
 * without a presenter the observer only logs. The constructor chain defaults bCheckNet and loading
 * to true and both messages to empty text.
 */
package com.taltalia.qvfun.publico.base;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.widget.XRefreshView.utils.LogUtils;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

public class CustomObserver<T> implements Observer<T> {

    private BasePresenter mPresenter;
    /**
     * The presenter's shared container; null when no presenter is given, and the Disposable is
     * then not kept.
     */
    private CompositeDisposable mDisposables;
    private boolean bCheckNet;
    private boolean bNeedShowLoading;
    private String successMsg = null;
    private String failMsg = null;

    public CustomObserver() {
        this(null);
    }

    public CustomObserver(BasePresenter baseP) {
        this(baseP, true);
    }

    public CustomObserver(BasePresenter baseP, boolean bNeedShowLoading) {
        this(baseP, true, bNeedShowLoading);
    }

    public CustomObserver(BasePresenter baseP, boolean bCheckNet, boolean bNeedShowLoading) {
        // An empty successMsg means no success message, because onCustomNext skips empty text.
        this(baseP, bCheckNet, bNeedShowLoading, "");
    }

    public CustomObserver(BasePresenter baseP, String successMsg) {
        this(baseP, true, true, successMsg);
    }

    public CustomObserver(BasePresenter baseP, boolean bCheckNet, boolean bNeedShowLoading, String successMsg) {
        this(baseP, bCheckNet, bNeedShowLoading, successMsg, "");
    }

    public CustomObserver(BasePresenter baseP, boolean bCheckNet, boolean bNeedShowLoading, String successMsg, String failMsg) {
        mPresenter = baseP;
        initDisposables(baseP);
        this.bCheckNet = bCheckNet;
        this.bNeedShowLoading = bNeedShowLoading;
        this.successMsg = successMsg;
        this.failMsg = failMsg;
    }

    private void initDisposables(BasePresenter baseP) {
        if (baseP != null) {
            mDisposables = baseP.getDisposable();
        }
    }

    private void showLoading() {
        if (bNeedShowLoading && mPresenter != null && mPresenter.isViewAttached()) {
            mPresenter.getV().showLoading();
        }
    }

    private void hideLoading() {
        if (bNeedShowLoading && mPresenter != null && mPresenter.isViewAttached()) {
            mPresenter.getV().hideLoading();
        }
    }

    //重写此回调根据实际情况进行回复处理
    public void onCustomNext(T t) {
        if (mPresenter != null) {
            if(mPresenter.isViewAttached()){
                if (!TextUtils.isEmpty(successMsg)) {
                    mPresenter.getV().showMessage(successMsg);
                }
            }
        }
    }

    public void onCustomError(Throwable e) {
        if (mPresenter != null) {
            if(mPresenter.isViewAttached()){
                // The error path hides loading itself because onComplete is not called after
                // onError.
                if(bNeedShowLoading) {
                    mPresenter.getV().hideLoading();
                }
                // 回调异常处理
                if(e.getMessage() == null && e instanceof TimeoutException){
                    failMsg = QvBaseApp.getInstance().getString(R.string.key_connect_timeout);
                }
                // Example: with failMsg "" and e.getMessage() "boom", "boom" is shown; with
                // failMsg "Save failed", that text is shown whatever the exception. The chosen
                // text is stored back in failMsg, so later errors on this observer reuse it.
                failMsg = TextUtils.isEmpty(failMsg) ? e.getMessage() : failMsg;
                if(!TextUtils.isEmpty(failMsg)){
                    mPresenter.getV().showMessage(failMsg);
                }
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        LogUtil.d("CustomObserver: onSubscribe");
        if(mDisposables != null){
            mDisposables.add(d);
        }
        showLoading();
    }

    @Override
    public void onNext(T t) {
        LogUtils.i("CustomObserver: onNext");
        onCustomNext(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.d("CustomObserver: onError");
        e.printStackTrace();
        onCustomError(e);
    }

    @Override
    public void onComplete() {
        LogUtils.i("CustomObserver: onComplete");
        hideLoading();
    }
}
