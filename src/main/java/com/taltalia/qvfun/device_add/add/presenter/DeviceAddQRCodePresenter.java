/*
 * Runs the QR-code network setup screen. The constructor shows the QR data, and configSwitch(true)
 * starts a 150-second countdown, a LAN search and an online-status poll. A poll result of 100
 * calls sendSuccess, which moves the screen to status 1. Any other result counts as the device
 * coming online: add type 2 finishes, result 1 binds over LAN, and other results bind over P2P.
 * configSwitch(false) stops the countdown, the polling and any running P2P bind. needSendVoice and
 * deviceIsOnline outlive a stop, so a retry resumes at the stage already reached.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddQRCodeContract;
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

public class DeviceAddQRCodePresenter extends BaseDeviceAddPresenter<DeviceAddQRCodeContract.Model, DeviceAddQRCodeContract.View> implements DeviceAddQRCodeContract.Presenter {
    /**
     * Holds only the status-poll subscription; every queryDeviceStateSwitch call clears it first,
     * so at most one poll is active.
     */
    private final CompositeDisposable compositeDisposableQueryState = new CompositeDisposable();
    private QvCountDownUtil countDownUtil;
    private QvObservable qvObservable;
    /**
     * Last value given to showStatus; -1 is both the initial value and the failure/timeout value,
     * which is what retry checks.
     */
    private int configStatus = -1;
    /**
     * Stays true until sendSuccess runs; while true, starting configuration begins at status 0 and
     * polls.
     */
    private boolean needSendVoice = true;
    private boolean deviceIsOnline = false;
    /**
     * Written by configSwitch; bindDevice refuses to run unless it is true, so an online event
     * arriving after a stop does not start a bind.
     */
    private boolean isConfig = false;

    public DeviceAddQRCodePresenter(DeviceAddQRCodeContract.Model model, DeviceAddQRCodeContract.View view) {
        super(model, view);

        getV().showQRCode(getM().getQrInfo());
    }
    //通过P2P绑定设备
    private void bindDevice() {
        LogUtil.i("bindDevice");
        if(!isViewAttached()||!isConfig) return;
        // The earlier observable is stopped before a new one is made, so only one P2P bind is in
        // flight.
        if (qvObservable != null) {
            qvObservable.stop();
        }
        qvObservable = new QvObservable();
        DeviceAddHelper.getInstance().bindDeviceWithP2P(getDeviceAddInfo(), qvObservable, (qvResult) -> {
            if (!isViewAttached()) return;
            // Both outcomes end configuration; a non-zero code is shown and status -1 is recorded
            // so retry can restart.
            if (qvResult == 0) {
                configSwitch(false);
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            } else {
                configSwitch(false);
                getV().showResult(qvResult);
                showStatus(-1, false);
            }
        });
    }

    /**
     * Starting reuses a single QvCountDownUtil and shows 150 at once. Stopping releases the timer
     * and also stops any pending P2P bind.
     */
    private void countDownSwitch(boolean isStart) {
        LogUtil.i("countDownSwitch: " + isStart);
        if (isStart) {
            if (countDownUtil == null) {
                countDownUtil = new QvCountDownUtil();
            }
            getV().showCountdownInfo(150);
            countDownUtil.setTimeOut(150);
            countDownUtil.setListener(new QvCountDownUtil.Listener() {
                @Override
                public void onCount(int miao) {
                    // At 0 the whole configuration is switched off; the else branch below then
                    // records status -1 for retry.
                    if (miao == 0) {
                        configSwitch(false);
                    }
                    if (!isViewAttached()) {
                        countDownSwitch(false);
                        return;
                    }
                    // 设备始终在线时，这里就做上线处理
                    if (miao == 61 && DeviceAddHelper.getInstance().isAlwaysOnline()) {
                        dealWithDeviceOnline(0);
                    }
                    if (miao > 0) {
                        getV().showCountdownInfo(miao);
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
    //处理设备上线结果
    private void dealWithDeviceOnline(int resultCode) {
        LogUtil.i("dealWithDeviceOnline: " + resultCode);
        // Online state and the poll stop are applied before the view check, so they hold even
        // after the view detaches.
        deviceIsOnline = true;
        queryDeviceStateSwitch(false);
        if (!isViewAttached()) {
            return;
        }
        if (getAddType() == 2) {
            getV().showMessage(com.taltalia.qvfun.core.R.string.key_ret_success);
            configSwitch(false);
            getV().showMainActivity();
        } else {
            // Result 1 binds over LAN and finishes at once. Any other result first marks the code
            // as received, shows status 2, then binds over P2P.
            if (resultCode != 1) {
                sendSuccess();
                showStatus(2, false);
                bindDevice();
            } else {
                DeviceAddHelper.getInstance().bindDeviceWithLan(getDeviceAddInfo());
                configSwitch(false);
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            }
        }
    }
    //设备状态循环查询
    private void queryDeviceStateSwitch(boolean isStart) {
        LogUtil.i("queryDeviceStateSwitch: " + isStart);
        compositeDisposableQueryState.clear();//将订阅中的rx事件清除
        if (isStart) {//查询
            DeviceAddHelper.getInstance().queryDeviceOnlineStatus(getDeviceAddInfo()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<Integer>(compositeDisposableQueryState) {
                @Override
                public void onNext(Integer status) {
                    super.onNext(status);
                    // 100 only marks the code as received and the poll keeps running; every other
                    // value is handled as the device being online.
                    if (status == 100) {
                        sendSuccess();
                    } else {
                        dealWithDeviceOnline(status);
                    }
                }
            });
        }
    }

    private void showStatus(int status, boolean needCountDown) {
        LogUtil.i("showStatus: " + status + " " + needCountDown);
        // Stored before the view check so retry still sees the last status when no view is
        // attached.
        configStatus = status;
        if (!isViewAttached()) return;
        getV().showConfigStatus(needCountDown, status);
    }

    @Override
    public void configSwitch(boolean isStart) {
        LogUtil.i("voiceConfigSwitch: " + isStart);
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        // Set before the branch below, because the online case calls bindDevice, which returns
        // early unless isConfig is true.
        isConfig = isStart;//记录是否开始配置
        if (isStart) {//开始配置
            // LAN search time matches the 150-second countdown and is reset to 0 on stop.
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);//设置局域网扫描时间
            DeviceHelper.getInstance().addQuery(deviceAddInfo);
            // First run shows 0 and polls; after sendSuccess but while offline it shows 1 and
            // polls; once online it shows 2 and binds directly.
            if (needSendVoice) {//是否需要发送 初始化为true
                showStatus(0, true);
                queryDeviceStateSwitch(true);
            } else if (!deviceIsOnline) {//设备不在线
                showStatus(1, true);//显示设备不在线
                queryDeviceStateSwitch(true);
            } else {
                showStatus(2, true);//显示设备已上线
                bindDevice();//配置绑定
            }
        } else {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
            queryDeviceStateSwitch(false);
        }
        countDownSwitch(isStart);//倒计时开关
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qvObservable != null) {
            qvObservable.stop();
        }
    }

    @Override
    public void retry() {
        // Restarts only when the last status is -1, which covers the initial state and a failed or
        // timed-out attempt; calls during an active attempt are ignored.
        if (configStatus == -1) {
            configSwitch(true);
        }
    }

    @Override
    public void sendSuccess() {
        // Cleared before the view check so the next start skips status 0 even if the view is gone;
        // for add type 2, receiving the code alone finishes setup.
        needSendVoice = false;
        if (!isViewAttached()) return;
        showStatus(1, false);
        if (getAddType() == 2) {
            getV().showMessage(com.taltalia.qvfun.core.R.string.key_ret_success);
            configSwitch(false);
            getV().showMainActivity();
        }
    }

}
