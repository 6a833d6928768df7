/*
 * Drives a device firmware upgrade screen, acting as its own QvProgressCallBack. It first shows
 * the cached device state, then asks the model for the remote upgrade status. Depending on that
 * status it either follows an upgrade already in progress, starts a new one (only from upgrade()),
 * or shows status 2. qvObservable holds the single active progress stream: each new stream is
 * started only after stop(), and onDestroy ends it. Progress, failure and success then arrive
 * through onProgress, onFail and onSuccess.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUpgradeContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;

public class DeviceUpgradePresenter extends BaseDevicePresenter<DeviceUpgradeContract.Model, DeviceUpgradeContract.View>
        implements DeviceUpgradeContract.Presenter, QvProgressCallBack {

    /**
     * Stream returned by getUpgradeProcess or setDeviceUpgrade. It is replaced only after stop(),
     * so at most one stream is referenced at a time.
     */
    private QvObservable qvObservable;
    /**
     * Last reported progress. Restarting a stream redraws from this value instead of from 0.
     */
    private int currentProcess = 0;

    public DeviceUpgradePresenter(DeviceUpgradeContract.Model model, DeviceUpgradeContract.View view) {
        super(model, view);
    }

    @Override
    public void queryDeviceInfo() {
        getV().showStatus(0);
        Device device = getDevice();
        getV().showDeviceVersion(device.getLatestVersion());
        // With a cached upgrade status of 4 the method stops after the version and status 0 are
        // shown, and the model is never queried.
        if (device.getUpgradeStatus() == 4)
            return;
        getV().showLoading();
        getM().getUpgradeStatus(qvResult -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (!qvResult.retSuccess()) {
                getV().showResult(qvResult.getCode());
                return;
            }
            getV().showDeviceVersion(device.getLatestVersion());
            // Remote status 2 or 7 attaches to the running progress, 4 leaves the screen as
            // already shown, and anything else shows status 2.
            switch (qvResult.getResult().getStatus()) {
                case 2:
                case 7:
                    startQueryUpgrade();
                    break;
                case 4:
                    return;
                default:
                    getV().showStatus(2);
                    break;
            }
        });
    }

    private void startQueryUpgrade() {
        LogUtil.i("startQueryUpgrade");
        getV().showStatus(1);
        getV().showUpgradeProcess(currentProcess);
        // The previous stream is stopped before the field is overwritten, so it does not keep
        // calling back into this presenter.
        stop();
        qvObservable = getM().getUpgradeProcess(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
    }

    private void stop() {
        if (qvObservable != null && !qvObservable.isStop()) {
            qvObservable.stop();
            qvObservable = null;
        }
    }

    @Override
    public void onProgress(int process) {
        // Stored before the attach check, so the value survives a detached view and is shown on
        // the next restart.
        this.currentProcess = process;
        if (!isViewAttached()) return;
        getV().hideLoading();
        getV().showUpgradeProcess(process);
        getDevice().setUpgradeStatus(2);
    }

    @Override
    public void onFail(int errCode) {
        if (!isViewAttached()) return;
        getV().showUpgradeFail();
        getV().showStatus(0);
    }

    @Override
    public void onSuccess() {
        Device device = getDevice();
        // The cached device is updated before the attach check: the latest version and release
        // time become current and the status becomes 5, even with no view attached.
        device.setCurrentVersionReleaseTime(device.getLatestVersionReleaseTime());
        device.setCurrentVersion(device.getLatestVersion());
        device.setUpgradeStatus(5);
        if (!isViewAttached()) return;
        getV().showStatus(2);
        getV().showUpgradeSuccess();
    }

    private void startUpgrade() {
        LogUtil.i("startUpgrade");
        getV().showStatus(1);
        getV().showUpgradeProcess(currentProcess);
        stop();
        qvObservable = getM().setDeviceUpgrade(this);
    }

    @Override
    public void upgrade() {
        getV().showLoading();
        getM().getUpgradeStatus(result -> {
            if (!isViewAttached())
                return;
            getV().hideLoading();
            if (!result.retSuccess()){
                getV().showResult(result.getCode());
                return;
            }
            getV().showDeviceVersion(getDevice().getLatestVersion());
            // Same decision as in queryDeviceInfo, except status 4 here starts a new upgrade
            // through setDeviceUpgrade.
            switch (result.getResult().getStatus()) {
                case 2:
                case 7:
                    startQueryUpgrade();
                    break;
                case 4:
                    startUpgrade();
                    break;
                default:
                    getV().showStatus(2);
                    break;
            }
        });
    }
}
