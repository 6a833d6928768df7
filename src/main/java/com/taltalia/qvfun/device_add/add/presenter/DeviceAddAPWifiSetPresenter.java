/*
 * Drives the access-point setup of a new camera. The phone joins the device's own Wi-Fi, sends it
 * the target network's credentials, rejoins that network, waits for the device to come online, and
 * then either binds it over LAN or P2P or looks up its LAN IP. configStart picks a phase from the
 * shared flags needConfigDevice and deviceIsOnline, so a retry after a failure resumes where the
 * last attempt stopped. A 150-count countdown runs beside each phase and fails it at zero, while
 * configStop and setConfigFail release the countdown, the Wi-Fi binding and every subscription in
 * disposableWifiConfig.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiSetContract;
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.userauth.DownChannelManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceAddAPWifiSetPresenter extends BaseDeviceAddPresenter<DeviceAddApWifiSetContract.Model, DeviceAddApWifiSetContract.View> implements DeviceAddApWifiSetContract.Presenter {

    /**
     * Last status sent to the view: 1 at start, 2 before the Wi-Fi bind, 3 before the online
     * query, 4 before the P2P bind, 5 before the LAN IP query, -1 on failure and -2 on timeout.
     * retry restarts only on the two negative values.
     */
    private int configStatus = 0;
    /**
     * Stays true until the credential chain reaches the Wi-Fi rejoin step. After that, configStart
     * skips the access-point phase and only waits for the device to come online.
     */
    boolean needConfigDevice = true;
    /**
     * Set when the device is reported online or its LAN IP is queried. When it is true,
     * configStart goes straight to binding or to the LAN IP lookup.
     */
    private boolean deviceIsOnline = false;
    /**
     * True between configStart and configStop. bindDevice and the LAN IP result do nothing while
     * it is false, so late callbacks after a stop have no effect.
     */
    private boolean isConfig = false;
    /**
     * Whether checkLanOnline saw the device after the credentials were sent. When it is true,
     * configStop resets the LAN search time to 0.
     */
    boolean supportLanAdd = false;

    /**
     * Holds the subscriptions of the current phase. It is cleared before a new query, on stop and
     * on destroy, so results from an old attempt cannot act on a new one.
     */
    final CompositeDisposable disposableWifiConfig = new CompositeDisposable();
    private QvCountDownUtil countDownUtil;
    /**
     * Handle passed to the P2P bind. It is stopped before a new bind, when the countdown is
     * switched off, and on destroy.
     */
    private QvObservable qvObservable;

    final void showStatus(int status) {
        showStatus(false, status);
    }

    /**
     * The status is recorded even without a view, so retry still sees it. The view call is posted
     * to the main thread because showStatus(3) is reached on the io scheduler.
     */
    private void showStatus(boolean isClear, int status) {
        configStatus = status;
        if (isViewAttached()) QvRxJavaUtils.CallInMainThread(() -> getV().showConfigStatus(isClear, status));
    }

    public DeviceAddAPWifiSetPresenter(DeviceAddApWifiSetContract.Model model, DeviceAddApWifiSetContract.View view, Context context) {
        super(model, view);
        mContext = context;
    }

    /**
     * Starts the P2P bind only while a view is attached and configuration is running. Any earlier
     * bind is stopped first.
     */
    private void bindDevice() {
        LogUtil.i("bindDevice");
        if (!isViewAttached()) return;
        if (isConfig) {
            if (qvObservable != null) qvObservable.stop();
            qvObservable = new QvObservable();
            // Result 0 stops the flow and opens the success screen. Any other code marks the
            // attempt failed and passes that code to showResult.
            DeviceAddHelper.getInstance().bindDeviceWithP2P(getDeviceAddInfo(), qvObservable, result -> {
                if (result == 0) {
                    configStop();
                    getV().showConfigSuccess(DeviceAddConfigActivity.class);
                } else {
                    setConfigFail();
                    getV().showResult(result);
                }
            });
        }
    }

    /**
     * Starts a countdown from 150 to 0 that checks the device and network on each count, or
     * releases it and stops any P2P bind.
     */
    private void countDownSwitch(boolean enable) {
        LogUtil.i("countDownSwitch: " + enable);
        if (enable) {
            if (countDownUtil == null) {
                countDownUtil = new QvCountDownUtil();
            }
            getV().showCountdownInfo(150);
            countDownUtil.setTimeOut(150);
            countDownUtil.setListener(new QvCountDownUtil.Listener() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onCount(int count) {
                    // At count 0, setConfigFail sets status -1. The else branch below then sets
                    // -2, so the final status is timed out.
                    if (count == 0) setConfigFail();
                    if (!isViewAttached()) {
                        countDownSwitch(false);
                        return;
                    }
                    // At count 61, if the helper reports isAlwaysOnline, the device is treated as
                    // online with result 0. For add types other than 2 and 3, this moves to status
                    // 4 and the P2P bind.
                    if (count == 61 && DeviceAddHelper.getInstance().isAlwaysOnline()) {
                        dealWithDeviceOnline(0);
                    }
                    // Below 110, which is after 40 counts have passed, the view shows a network
                    // error whenever the down channel is disconnected.
                    if (count < 110) getV().showOrHideNetError(!DownChannelManager.getInstance().isConnected());
                    if (count > 0) {
                        getV().showCountdownInfo(count);
                    } else {
                        showStatus(-2);
                    }
                }
            });
            countDownUtil.start();
        } else {
            if (countDownUtil != null) countDownUtil.release();
            if (qvObservable != null) qvObservable.stop();
        }
    }

    /**
     * For add type 3 this goes to the LAN IP lookup, and for add type 2 it stops, shows a success
     * message and returns to the main screen, both before the result is read. For other types,
     * result 1 binds over LAN and shows success, 100 does nothing, and any other value, such as 0
     * from the countdown, starts the P2P bind with status 4.
     */
    final void dealWithDeviceOnline(int result) {
        LogUtil.i("dealWithDeviceOnline: " + result);
        deviceIsOnline = true;
        if (isViewAttached()) {
            if (getAddType() == 3) {
                queryDeviceLanIp();
                return;
            } else if (getAddType() == 2) {
                configStop();
                getV().showMessage(com.taltalia.qvfun.core.R.string.key_ret_success);
                getV().backToMainActivity();
                return;
            }
            if (result == 1) {
                DeviceAddHelper.getInstance().bindDeviceWithLan(getDeviceAddInfo());
                configStop();
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            } else if (result != 100) {
                showStatus(false, 4);
                bindDevice();
            }
        }
    }

    private void queryDeviceLanIp() {
        LogUtil.i("queryDeviceLanIp: ");
        // Drops the subscriptions of the previous phase before starting the lookup.
        disposableWifiConfig.clear();
        showStatus(5);
        deviceIsOnline = true;
        DeviceAddHelper.getInstance().queryDeviceLanIp(getDeviceAddInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<String>(disposableWifiConfig) {
                    @Override
                    public void onNext(String t) {
                        super.onNext(t);
                        // Empty strings are ignored and the subscription stays open. Only a
                        // non-empty IP received while still configuring opens the monitor screen
                        // with that IP.
                        if (!TextUtils.isEmpty(t) && isViewAttached() && isConfig) {
                            disposableWifiConfig.clear();
                            configStop();
                            getV().showAddCamToMonitorActivity(t);
                        }
                    }
                });
    }

    /**
     * Switches off the countdown, sets status -1, then stops everything. Because the status is
     * set, a later retry can restart.
     */
    final void setConfigFail() {
        LogUtil.i("setConfigFail current status: " + configStatus);
        countDownSwitch(false);
        showStatus(-1);
        configStop();
    }

    /**
     * When retries are left, each call spends one and shows the network error, for example a retry
     * count of 2 becomes 1. At 0 no error screen is shown. Either way the attempt fails.
     */
    final void setConnectFail() {
        LogUtil.i("setConnectFail");
        if (!isViewAttached()) return;
        if (getDeviceAddInfo().getRetryCount() > 0) {
            LogUtil.i("retry: " + getDeviceAddInfo().getRetryCount());
            getDeviceAddInfo().setRetryCount(getDeviceAddInfo().getRetryCount() - 1);
            getV().showNetworkError();
        }
        setConfigFail();
    }

    @Override
    public void configStart() {
        isConfig = true;
        DeviceAddInfo info = getDeviceAddInfo();
        DeviceHelper.getInstance().addQuery(info);
        LogUtil.i("configStart");
        if (needConfigDevice) {
            showStatus(true, 1);
            String apName = QvNetUtil.getCurrentWifiName();
            LogUtil.i("current wifi name: " + apName);
            // The phone must already be on the access point named in the add info. If it is not,
            // the attempt fails through setConnectFail.
            if (info.getApName().equals(apName)) {
                countDownSwitch(true);
                showStatus(2);
                // Asks QvWifiUtil to bind to the current Wi-Fi. Result 0 starts the credential
                // chain, and any other result fails the attempt.
                QvWifiUtil.getInstance().bindWifiConnect(getV().getActivity(), new QvWifiUtil.BindCallBack() {
                    @Override
                    public void onResult(int result) {
                        if (result == 0) {
                            disposableWifiConfig.clear();
                            // Sends the credentials through the model and waits 1 second. On the
                            // main thread it then releases the Wi-Fi binding and rejoins the
                            // target network. It waits 5 seconds on the io scheduler, queries
                            // online state, and passes the result to dealWithDeviceOnline.
                            getM().setWifi().delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).flatMap(aInt -> Observable.create(emitter -> {
                                if (isViewAttached()) {
                                    QvWifiUtil.getInstance().unbindWifiConnect(getV().getActivity());
                                    // From here on, a retry no longer repeats the access-point
                                    // phase.
                                    needConfigDevice = false;
                                    supportLanAdd = DeviceHelper.getInstance().checkLanOnline(info.getUid(), info.getCloudType());
                                    LogUtil.i("support lan add: " + supportLanAdd);
                                    if (supportLanAdd) {
                                        QvOnlineDeviceHelper.getInstance().clearLocalDevice();
                                    }
                                    // Connect and disconnect both emit 0, so the chain continues
                                    // whether or not the rejoin succeeds. When IsAndroidQ is true,
                                    // the chain continues at once without a rejoin.
                                    if (!QvSystemUtil.IsAndroidQ()) {
                                        QvWifiUtil.getInstance().connectTargetWifi(getV().getActivity(), info.getTargetName(), info.getTargetPassword(), true, new QvWifiUtil.CallBack() {
                                            @Override
                                            public void onConnect() {
                                                LogUtil.i("onConnect");
                                                if (!emitter.isDisposed()) {
                                                    emitter.onNext(0);
                                                    emitter.onComplete();
                                                }
                                            }

                                            @Override
                                            public void onDisConnect(int error) {
                                                LogUtil.i("onDisConnect: " + error);
                                                if (!emitter.isDisposed()) {
                                                    emitter.onNext(0);
                                                    emitter.onComplete();
                                                }
                                            }
                                        });
                                    } else {
                                        emitter.onNext(0);
                                        emitter.onComplete();
                                    }
                                } else {
                                    // Without a view the chain errors with a message other than
                                    // 401, so onError sends it through setConnectFail.
                                    EmitterUtils.onError(emitter, "activity is null");
                                }
                            })).observeOn(Schedulers.io()).delay(5, TimeUnit.SECONDS).flatMap(integer -> {
                                LogUtil.i("queryDeviceOnlineState");
                                // Add types 2 and 3 skip the online query. Their emitted values
                                // don't matter because dealWithDeviceOnline routes these types
                                // before reading the result.
                                if (getAddType() == 2) {
                                    return Observable.just(2);
                                } else if (getAddType() == 3) {
                                    return Observable.just(-1);
                                } else {
                                    showStatus(3);
                                    return DeviceAddHelper.getInstance().queryDeviceOnlineStatus(info);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new MyObserver<Integer>(disposableWifiConfig, DeviceAddAPWifiSetPresenter.this) {
                                @Override
                                public void onNext(Integer t) {
                                    super.onNext(t);
                                    dealWithDeviceOnline(t);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // An error whose message is 401 fails outright. Any other
                                    // error goes through setConnectFail, which may also spend a
                                    // retry.
                                    if (String.valueOf(401).equals(e.getMessage())) {
                                        setConfigFail();
                                    } else {
                                        setConnectFail();
                                    }
                                }
                            });
                        } else {
                            setConfigFail();
                            if (isViewAttached()) {
                                QvWifiUtil.getInstance().unbindWifiConnect(getV().getActivity());
                                // -4 shows the permission prompt. Other codes also go through
                                // setConnectFail.
                                if (result == -4) {
                                    getV().showNoPermission();
                                } else {
                                    setConnectFail();
                                }
                            }
                        }
                    }
                });
            } else {
                setConnectFail();
            }
        } else if (!deviceIsOnline) {
            // The credentials are already sent, so this branch only restarts the countdown and
            // polls the device's online state.
            showStatus(true, 3);
            countDownSwitch(true);
            disposableWifiConfig.clear();
            DeviceAddHelper.getInstance().queryDeviceOnlineStatus(info)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Integer>(disposableWifiConfig, DeviceAddAPWifiSetPresenter.this) {
                        @Override
                        public void onNext(Integer t) {
                            super.onNext(t);
                            dealWithDeviceOnline(t);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            setConfigFail();
                        }
                    });
        } else {
            // The device is already online. Type 3 needs only the LAN IP, and other types go to
            // the P2P bind with a fresh countdown.
            if (getAddType() == 3) {
                queryDeviceLanIp();
                return;
            }
            showStatus(true, 4);
            countDownSwitch(true);
            bindDevice();
        }
    }

    @Override
    public void configStop() {
        isConfig = false;
        LogUtil.i("configStop");
        if (countDownUtil != null) countDownUtil.release();
        if (isViewAttached()) {
            QvWifiUtil.getInstance().unbindWifiConnect(getV().getActivity());
        }
        disposableWifiConfig.clear();
        if (supportLanAdd) {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the subscriptions and stops any P2P bind on destroy. The countdown is not touched
        // here.
        disposableWifiConfig.clear();
        if (qvObservable != null) qvObservable.stop();
    }

    @Override
    public void retry() {
        if (configStatus == -2 || configStatus == -1) {
            configStart();
        }
    }
}
