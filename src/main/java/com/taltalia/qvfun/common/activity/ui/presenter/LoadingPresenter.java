/*
 * Decides when a loading screen may finish. start arms a 10-second timer and goes on at once only
 * if a login notice has arrived or the app is in login mode with a successful login; otherwise the
 * login notice or the timer calls startActivity later. An AtomicBoolean guard lets only the first
 * caller run startActivity and logs the rest. startActivity triggers the version and log-report
 * checks, marks the app as started in the model and tells the view loading is complete; onDestroy
 * cancels a pending timer.
 */
package com.taltalia.qvfun.common.activity.ui.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.AppLogReportManager;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingPresenter extends BasePresenter<LoadingContract.Model, LoadingContract.View>
        implements LoadingContract.Presenter {

    /**
     * Kept from onSubscribe so onDestroy can cancel the timer before it fires.
     */
    private Disposable timeoutDisposable;
    /**
     * Set by start; a login notice calls startActivity only after this is true, so an early notice
     * just waits for start.
     */
    private boolean isStart = false;
    /**
     * Records that a login notice has arrived; start and startActivity treat it like a successful
     * login.
     */
    private boolean isLogin = false;
    /**
     * Not reset anywhere here, so the body of startActivity runs at most once per presenter.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    public LoadingPresenter(LoadingContract.Model m, LoadingContract.View v) {
        super(m, v);
    }

    private boolean isLoginModeAndLoginSuccess() {
        return !AppVariates.isNoLoginMode() && AppVariates.isLoginSuccess;
    }

    @Override
    public void onLoginStateChange(boolean isLoginSuccess) {
        isLogin = true;
        if (isStart) startActivity();
    }

    private void setTimeOut() {
        // Fallback: after 10 seconds startActivity runs even with no login notice, and the tick is
        // delivered on the main thread.
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Skips the call when model or view is already gone by the time the timer
                        // fires.
                        if (getM() == null || getV() == null) return;
                        startActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void start() {
        isStart = true;
        setTimeOut();
        // Without a login notice or a successful login in login mode, waits for onLoginStateChange
        // or the timer.
        if (!isLogin && !isLoginModeAndLoginSuccess()) return;
        startActivity();
    }

    private void startActivity() {
        if (!isRunning.compareAndSet(false, true)) {
            LogUtil.e("startActivity is already running, ignoring this call.");
            return;
        }
        AppVersionManager.getInstance().getVersion();
        AppLogReportManager.getInstance().check();
        // If the model is already marked started, the view is told to finish without marking it
        // again.
        if (getM().isAppIsStarted()) {
            getV().showLoadingComplete();
            return;
        }
        getM().setAppIsStarted(true);
        if (!isLogin && !isLoginModeAndLoginSuccess()) {
            getV().showLoadingComplete();
            return;
        }
        getV().showLoadingComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }
}
