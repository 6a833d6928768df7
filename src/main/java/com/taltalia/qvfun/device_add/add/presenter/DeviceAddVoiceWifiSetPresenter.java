/*
 * Drives the sound-wave Wi-Fi setup screen: voiceConfigSwitch(true) plays the configuration sound,
 * starts polling the device's online status and starts a countdown, and voiceConfigSwitch(false)
 * stops the sound, the polls, any LAN IP query and the countdown. Poll results flow into
 * dealWithDeviceOnline or sendVoiceSuccess, which, by add type, look up the device's LAN IP,
 * return to the main screen, bind over LAN, or bind over P2P through bindDevice. needSendVoice and
 * deviceIsOnline are not reset by a stop, so a restart resumes from the last stage reached instead
 * of replaying the sound.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class DeviceAddVoiceWifiSetPresenter extends BaseDeviceAddPresenter<DeviceAddVoiceWifiSetContract.Model, DeviceAddVoiceWifiSetContract.View> implements
        DeviceAddVoiceWifiSetContract.Presenter {

    /**
     * Separate disposable sets let the status poll and the LAN IP query be cancelled on their own;
     * each switch method clears only its own set.
     */
    private final CompositeDisposable compositeDisposableQueryState = new CompositeDisposable();
    private final CompositeDisposable compositeDisposableQueryIp = new CompositeDisposable();

    /**
     * Last status passed to showStatus: 0 sending sound, 1 waiting for the device, 2 binding, 3
     * querying LAN IP, -1 idle, failed or timed out; retry acts only on -1.
     */
    private int configStatus = -1;
    /**
     * Cleared by sendVoiceSuccess and never set back, so later restarts skip the sound.
     */
    private boolean needSendVoice = true;
    /**
     * Set when the device is seen online or the LAN IP query starts; a restart with it true skips
     * polling.
     */
    private boolean deviceIsOnline = false;
    /**
     * Mirrors the last voiceConfigSwitch argument; bindDevice and the LAN IP callback check it so
     * results arriving after a stop are ignored.
     */
    private boolean isConfig = false;
    /**
     * Handle for the current P2P bind; stopped before a new bind, when the countdown is switched
     * off, and on destroy.
     */
    private QvObservable qvObservable;
    private QvCountDownUtil countDownUtil;

    public DeviceAddVoiceWifiSetPresenter(DeviceAddVoiceWifiSetContract.Model model, DeviceAddVoiceWifiSetContract.View v) {
        super(model, v);
    }

    /**
     * On start, picks the first unfinished stage: sound not yet sent plays it and polls; sound
     * sent but device offline only polls; device online goes to LAN IP lookup for add type 3,
     * otherwise binding. Example: a retry after the sound succeeded but no online report shows
     * status 1 and only polls.
     */
    @Override
    public void voiceConfigSwitch(boolean isConfig) {
        LogUtil.i("voiceConfigSwitch: " + isConfig);
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        this.isConfig = isConfig;
        if (isConfig) {
            if (deviceAddInfo.isQvDevice()){
                // Uses the same 150 as the countdown for this device kind; a stop resets it to 0
                // for every device.
                QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);
            }
            DeviceHelper.getInstance().addQuery(deviceAddInfo);
            if (needSendVoice) {
                showStatus(0, true);
                // 发送声波配置信息
                String targetName = deviceAddInfo.getTargetName();
                LogUtil.i("send data : " + targetName);
                getM().voicePlay();
                // Polling runs alongside playback so an online report can end the sound early
                // through sendVoiceSuccess.
                queryDeviceStateSwitch(true);
            } else {
                if (!deviceIsOnline) {
                    showStatus(1, true);
                    // 查询设备状态
                    queryDeviceStateSwitch(true);
                } else {
                    if (getAddType() == 3) {
                        queryDeviceLanIp(true);
                    }else{
                        showStatus(2, true);
                        bindDevice();
                    }
                }
            }
        } else {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
            getM().voiceStop();
            queryDeviceStateSwitch(false);
            if (getAddType() == 3) {
                queryDeviceLanIp(false);
            }
        }
        // Called on both paths, so a stop also stops the P2P bind inside countDownSwitch.
        countDownSwitch(isConfig);
    }

    private void bindDevice() {
        LogUtil.i("bindDevice");
        // The isConfig guard keeps a bind from starting after the flow was stopped.
        if (!isViewAttached() || !isConfig) return;
        if (qvObservable != null) {
            qvObservable.stop();
        }
        qvObservable = new QvObservable();
        DeviceAddHelper.getInstance().bindDeviceWithP2P(getDeviceAddInfo(), qvObservable, code -> {
            if (!isViewAttached()) return;
            // Code 0 stops the flow and opens the success screen; any other code stops it, shows
            // the code and sets status -1 so retry works.
            if (code == 0) {
                voiceConfigSwitch(false);
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            } else {
                voiceConfigSwitch(false);
                getV().showResult(code);
                showStatus(-1, false);
            }
        });
    }

    // 开始、停止配置倒计时
    private void countDownSwitch(boolean isConfig) {
        LogUtil.i("countDownSwitch: " + isConfig);
        // Starting reuses one timer, shows the full 150 and re-registers the listener; stopping
        // releases the timer and stops any pending bind.
        if (isConfig) {
            if (countDownUtil == null) {
                countDownUtil = new QvCountDownUtil();
            }
            getV().showCountdownInfo(150);
            countDownUtil.setTimeOut(150);
            countDownUtil.setListener(new QvCountDownUtil.Listener() {
                @Override
                public void onCount(int countDown) {
                    // At zero the flow is stopped first, which releases this timer; status -1 is
                    // shown below so retry is allowed.
                    if (countDown == 0) {
                        voiceConfigSwitch(false);
                    }
                    // A detached view stops the timer so ticks no longer reach a closed screen.
                    if (!isViewAttached()) {
                        countDownSwitch(false);
                        return;
                    }
                    // With 61 left, a device reported as always online is treated as online with
                    // type 0 without waiting for the poll; for add types other than 2 and 3 this
                    // leads to the P2P bind.
                    if (countDown == 61){
                        if (DeviceAddHelper.getInstance().isAlwaysOnline()){
                            dealWithDeviceOnline(0);
                        }
                    }
                    if (countDown > 0) {
                        getV().showCountdownInfo(countDown);
                    } else {
                        showStatus(-1, false);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
            countDownUtil.start();
        } else {
            if (countDownUtil != null) {
                countDownUtil.release();
            }
            if (qvObservable != null) {
                qvObservable.stop();
            }
        }
    }

    // 查询设备状态
    private void queryDeviceStateSwitch(boolean isQuery) {
        LogUtil.i("queryDeviceStateSwitch: " + isQuery);
        // Clearing first means a start replaces any running poll and a stop needs nothing more.
        compositeDisposableQueryState.clear();
        if (isQuery) {
            DeviceAddHelper.getInstance().queryDeviceOnlineStatus(getDeviceAddInfo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Integer>(compositeDisposableQueryState) {
                        @Override
                        public void onNext(Integer value) {
                            super.onNext(value);
                            // 100 marks the sound as sent through sendVoiceSuccess, and for add
                            // types other than 3 polling keeps going; any other value is an online
                            // type.
                            if (value == 100) {
                                // 手动设置已发送声波
                                sendVoiceSuccess();
                            } else {
                                dealWithDeviceOnline(value);
                            }
                        }
                    });
        }
    }

    private void dealWithDeviceOnline(int onLineType){
        LogUtil.i("dealWithDeviceOnline: " + onLineType);
        // Polling stops before the view check, so a closed screen still stops querying.
        deviceIsOnline = true;
        // 停止查询设备状态
        queryDeviceStateSwitch(false);
        if (!isViewAttached()) return;
        if (getAddType() == 3) {
            // 查询局域网 IP
            sendVoiceSuccess();
        } else if (getAddType() == 2){
            getV().showMessage(com.taltalia.qvfun.core.R.string.key_ret_success);
            voiceConfigSwitch(false);
            getV().showMainActivity();
        } else {
            // Example: with an add type other than 2 or 3 and onLineType 0, status goes to 2 and
            // bindDevice runs; onLineType 1 binds over LAN and shows success at once.
            if (onLineType != 1) {
                // 发送声波成功
                sendVoiceSuccess();
                showStatus(2, false);
                bindDevice();
            } else {
                DeviceAddHelper.getInstance().bindDeviceWithLan(getDeviceAddInfo());
                voiceConfigSwitch(false);
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            }
        }
    }

    private void queryDeviceLanIp(boolean isQuery) {
        LogUtil.i("queryDeviceLanIp: " + isQuery);
        compositeDisposableQueryIp.clear();
        // Sets deviceIsOnline so a restart comes back here; the first non-empty IP while
        // configuring opens the monitor screen and stops the flow, which also clears this query.
        if (isQuery) {
            showStatus(3, false);
            deviceIsOnline = true;
            DeviceAddHelper.getInstance().queryDeviceLanIp(getDeviceAddInfo()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<String>(compositeDisposableQueryIp) {
                        @Override
                        public void onNext(String ip) {
                            super.onNext(ip);
                            if (!TextUtils.isEmpty(ip) && isViewAttached() && isConfig) {
                                getV().showAddCamToMonitorActivity(ip);
                                voiceConfigSwitch(false);
                            }
                        }
                    });
        }
    }

    // 更新配置状态
    private void showStatus(int status, boolean showCountDown) {
        LogUtil.i("showStatus: " + status + " " + showCountDown);
        this.configStatus = status;
        // configStatus is updated even without a view, so retry still sees the latest state.
        if (isViewAttached()) {
            getV().showConfigStatus(showCountDown, status);
        }
    }

    @Override
    public void onDestroy() {
        // The countdown stops itself on its next tick once the view is detached; only the bind
        // needs stopping here.
        super.onDestroy();
        if (qvObservable != null) {
            qvObservable.stop();
        }
    }

    @Override
    public void sendVoiceSuccess() {
        // 发送成功
        needSendVoice = false;
        // 停止发送声波
        getM().voiceStop();
        if (!isViewAttached()) {
            return;
        }
        // 查询局域网IP
        if (getAddType() == 3) {
            // Type 3 swaps the status poll for the LAN IP query; other types show status 1, and
            // type 2 also finishes with the main screen.
            queryDeviceStateSwitch(false);
            queryDeviceLanIp(true);
        } else {
            showStatus(1, false);
            if (getAddType() == 2){
                getV().showMessage(com.taltalia.qvfun.core.R.string.key_ret_success);
                voiceConfigSwitch(false);
                getV().showMainActivity();
            }
        }
    }

    @Override
    public void retry() {
        // configStatus is -1 initially, after a bind error and after the countdown ran out, so
        // taps during a running flow do nothing.
        if (configStatus == -1) {
            voiceConfigSwitch(true);
        }
    }

}
