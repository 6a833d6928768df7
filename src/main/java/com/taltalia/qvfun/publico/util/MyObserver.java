/*
 * An RxJava Observer base that ties a stream to an MVP presenter's view: it can show a loading
 * indicator at construction, then hides it and shows success or error text as results arrive. It
 * registers its subscription in a CompositeDisposable so the owner can dispose it later. With
 * checkNet set, onSubscribe first checks connectivity and, when there is no network, shows a
 * toast, disposes the stream and completes at once. Every callback is dropped when a presenter is
 * set but its view is detached; subclasses override the onMy* hooks and onNetworkUnavailable,
 * calling super to keep the loading and message handling.
 */
package com.taltalia.qvfun.publico.util;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

public class MyObserver<T> implements Observer<T> {
    private BasePresenter basePresenter;
    private CompositeDisposable compositeDisposable;
    /**
     * When true, onSubscribe refuses to let the stream run without a network connection.
     */
    private boolean checkNet = false;
    /**
     * Fixed text shown for any non-ExtError failure in place of the error's own message.
     */
    private String failInfo = null;
    /**
     * Shown after each onNext when it is non-null.
     */
    private String successInfo = null;

    public MyObserver() {
    }

    public MyObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public MyObserver(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
    }

    public MyObserver(CompositeDisposable compositeDisposable, boolean checkNet) {
        this.compositeDisposable = compositeDisposable;
        this.checkNet = checkNet;
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet, String failInfo) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
        this.failInfo = failInfo;
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet, boolean isShowLoading) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
        // The indicator is shown before subscription and hidden by the first call to onMyNext,
        // onMyError or onMyComplete.
        if (basePresenter == null || !isShowLoading) return;
        basePresenter.getV().showLoading();
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet, boolean isShowLoading, String failInfo) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
        this.failInfo = failInfo;
        if (basePresenter == null || !isShowLoading) return;
        basePresenter.getV().showLoading();
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet, boolean isShowLoading,
                      String failInfo, String successInfo) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
        this.failInfo = failInfo;
        this.successInfo = successInfo;
        if (basePresenter == null || !isShowLoading) return;
        basePresenter.getV().showLoading();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        LogUtil.d("MyObserver: onSubscribe");
        // Without network the stream is dropped right away and completed
        if (checkNet) {
            // In this branch the disposable is never added to compositeDisposable; onComplete
            // still hides the loading indicator through onMyComplete.
            if (!QvNetUtil.isNetworkConnected(QvBaseApp.getInstance())) {
                QvToastUtil.showL(R.string.key_general_network_unavailable);
                onNetworkUnavailable();
                disposable.dispose();
                onComplete();
                return;
            }
        }
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Hook called before the dispose and onComplete calls when checkNet finds no network; it does
     * nothing by default.
     */
    public void onNetworkUnavailable() {

    }

    @Override
    public void onNext(T value) {
        LogUtil.i("MyObserver: onNext");
        // With no presenter there is no view check, so values always reach onMyNext.
        if (basePresenter != null) {
            if (!basePresenter.isViewAttached()) {
                return;
            }
        }
        onMyNext(value);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("MyObserver: onError");
        LogUtil.printStackTrace(e);
        if (basePresenter != null) {
            if (!basePresenter.isViewAttached()) {
                return;
            }
        }
        // Java picks the overload by static type, so the cast is what routes an ExtError to its
        // own handler.
        if (e instanceof EmitterUtils.ExtError) {
            onMyError((EmitterUtils.ExtError) e);
        } else {
            onMyError(e);
        }
    }

    @Override
    public void onComplete() {
        LogUtil.i("MyObserver: onComplete");
        if (basePresenter != null) {
            if (!basePresenter.isViewAttached()) {
                return;
            }
        }
        onMyComplete();
    }

    public void onMyNext(T value) {
        if (basePresenter != null) {
            if (basePresenter.isViewAttached()) {
                basePresenter.getV().hideLoading();
                if (successInfo != null) {
                    basePresenter.getV().showMessage(successInfo);
                }
            }
        }
    }

    public void onMyError(EmitterUtils.ExtError extError) {
        if (basePresenter != null) {
            if (basePresenter.isViewAttached()) {
                basePresenter.getV().hideLoading();
                basePresenter.getV().showMessage(BasePresenterUtil.getShowMsg(basePresenter.getV().getActivity(), extError));
            }
        }
    }

    public void onMyError(Throwable e) {
        if (basePresenter != null) {
            if (basePresenter.isViewAttached()) {
                basePresenter.getV().hideLoading();
                // A TimeoutException with no message overwrites failInfo with the timeout text,
                // and because the field keeps that text, later errors on this observer show it
                // too.
                if (e.getMessage() == null && e instanceof TimeoutException) {
                    failInfo = QvBaseApp.getInstance().getString(R.string.key_connect_timeout);
                }
                // Text is chosen in this order: failInfo, then DeviceHelper's SDK text for the
                // error, then the raw exception message.
                if (failInfo == null) {
                    String result = DeviceHelper.getInstance().getSdkResult(e);
                    if (result != null) {
                        basePresenter.getV().showMessage(result);
                    } else {
                        basePresenter.getV().showMessage(e.getMessage());
                    }
                } else {
                    basePresenter.getV().showMessage(failInfo);
                }
            }
        }
    }

    public void onMyComplete() {
        if (basePresenter != null) {
            if (basePresenter.isViewAttached()) {
                basePresenter.getV().hideLoading();
            }
        }
    }

}
