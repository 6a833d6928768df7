/*
 * Decides which rows of the device's advanced settings screen are visible, and handles the talk
 * mode, Wi-Fi configuration and time sync actions. The rules draw on the current device's binding,
 * sharing, local mode, abilities and attachment info. queryCurrentState passes a fixed row index
 * from 0 to 12, with a visibility flag, to showOrHideView; those indexes are the only link to the
 * view's rows. setTalkMode writes through the model, shows the talk mode read back from the
 * device, and posts a device change event carrying the device cid.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;

import org.greenrobot.eventbus.EventBus;

public class DeviceAdvanceConfigPresenter extends BaseDevicePresenter<DeviceAdvanceConfigContract.Model, DeviceAdvanceConfigContract.View>
       implements DeviceAdvanceConfigContract.Presenter {

    public DeviceAdvanceConfigPresenter(DeviceAdvanceConfigContract.Model m, DeviceAdvanceConfigContract.View v) {
        super(m, v);
    }

    /**
     * The view is given the device's talk mode read after the model call, not the argument, so it
     * shows whatever the device now holds.
     */
    @Override
    public void setTalkMode(int talkMode) {
        getM().setTalkMode(talkMode);
        getV().showTalkMode(getDevice().getTalkMode());
        EventBus.getDefault().post(new MessageDeviceChangeEvent(getDevice().getCid()));
    }

    private void setModifyStatus() {
        Device device = getDevice();
        if (!device.isShareDevice() && device.isBindDevice()) {
            getV().showOrHideView(0, true);
        } else {
            getV().showOrHideView(0, false);
        }
    }

    /**
     * Row 1 needs unlock support, binding and the unlock permission. Unlike rows 0, 2 and 4, it is
     * not hidden for shared devices.
     */
    private void setUnlockStatus() {
        boolean status = getDevice().getDeviceAbility().isSupportUnlock() && getDevice().isBindDevice()
                && getDevice().checkPermissionOfAllowUnlock();
        getV().showOrHideView(1, status);
    }

    private void setWifiConfigStatus() {
        Device device = getDevice();
        if (!device.isShareDevice() && device.isBindDevice() && device.getDeviceAbility().isSupportWifiInfo()
                && !device.getDeviceAbility().isOnlySupportQRCodeUnlock()) {
            getV().showOrHideView(2, true);
        } else {
            getV().showOrHideView(2, false);
        }
    }

    /**
     * Row 3 is hidden when the device is unbound, is QR-code-unlock-only, lacks two-way talk, has
     * a service attachment with only a telephone, or has a use attachment with no channel. A null
     * attachment info does not hide the row. The talk mode is shown only when the row is visible.
     */
    private void setTalkStatus() {
        if (getDevice().isBindDevice() && !getDevice().getDeviceAbility().isOnlySupportQRCodeUnlock()) {
            if (!getDevice().getDeviceAbility().isSupportTwoWayTalk()) {
                getV().showOrHideView(3, false);
                return;
            }
            if (getDevice().getDeviceServiceAttachmentInfo() != null && getDevice().getDeviceServiceAttachmentInfo().isOnlyHaveTelephone()) {
                getV().showOrHideView(3, false);
                return;
            }
            if (getDevice().getUseDeviceAttachmentInfo() != null && !getDevice().getUseDeviceAttachmentInfo().isHaveChannel()) {
                getV().showOrHideView(3, false);
                return;
            }
            getV().showOrHideView(3, true);
            getV().showTalkMode(getDevice().getTalkMode());
        } else {
            getV().showOrHideView(3, false);
        }
    }

    private void setTimeSynStatus() {
        Device device = getDevice();
        // Besides binding, not being shared, sync support and not being QR-only, the VSU model is
        // excluded from row 4.
        if (!device.isShareDevice() && device.isBindDevice()
                && device.getDeviceModel() != Device.DEVICE_MODEL_VSU && device.getDeviceAbility().isSupportSyncTime()
                && !device.getDeviceAbility().isOnlySupportQRCodeUnlock()) {
            getV().showOrHideView(4, true);
        } else {
            getV().showOrHideView(4, false);
        }
    }

    /**
     * In local mode the shortcut row is hidden, whatever the attachment setting says.
     */
    private void setShortcutSetting(){
        if (getDevice().isLocalMode()) {
            getV().showOrHideView(5, false);
            return;
        }
        getV().showOrHideView(5, getDevice().isShowDeviceAttachmentAble());
    }
    
    /**
     * Row 6 is shown only for single-channel devices.
     */
    private void setDeviceThumbnail() {
        getV().showOrHideView(6, !getDevice().isHaveMultiChannel());
    }

    @Override
    public void queryCurrentState() {
        setModifyStatus();
        setUnlockStatus();
        setWifiConfigStatus();
        setTalkStatus();
        setTimeSynStatus();
        setShortcutSetting();
        setDeviceThumbnail();
        // Rows 7 to 12 are all hidden for shared devices. Each call sets its own row
        // independently, so calling row 10 before row 9 does not matter.
        getV().showOrHideView(7, !getDevice().isShareDevice() && getDevice().getConfigState(Device.CONFIG_ABILITY_VOLUME));
        getV().showOrHideView(8, !getDevice().isShareDevice() && getDevice().getDeviceAbility().isSupportAddCamToMonitor());
        getV().showOrHideView(10, !getDevice().isShareDevice() && getDevice().getDeviceAbility().isSupportCallTimeSetting());
        getV().showOrHideView(9, !getDevice().isShareDevice() && getDevice().getDeviceAbility().isSupportSipConfig());
        getV().showOrHideView(11, !getDevice().isShareDevice() && getDevice().getDeviceAbility().isSupportOpenConfirmation());
        getV().showOrHideView(12,!getDevice().isShareDevice() && getDevice().getDeviceAbility().isSupportDTMFInfo());
    }

    @Override
    public void wifiConfig() {
        Device device = getDevice();
        DeviceAddInfo udp = new DeviceAddInfo();
        DeviceConfigInfo deviceConfigInfo = null;
        if (!TextUtils.isEmpty(device.getDeviceType())) {
            deviceConfigInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(device.getDeviceType());
        }
        if (deviceConfigInfo == null) {
            deviceConfigInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(device.getDeviceCategory().intValue());
            deviceConfigInfo.setAlias(device.getDeviceName());
        }
        udp.setApPassword(device.getCid());
        udp.setUid(device.getCid());
        udp.setAuthCode(device.getDefaultOutAuthCode());
        udp.setType(deviceConfigInfo.getAlias());
        udp.setDeviceConfigInfo(deviceConfigInfo);
        getV().showWifiConfig(udp);
    }

    @Override
    public void timeSync() {
        getV().showLoading();
        // The retry callback re-runs timeSync. showResult is called with the result whatever
        // checkConnectRet returns.
        getM().timeSync(getSimpleLoadListener(result -> {
            checkConnectRet(result, retryCode -> timeSync());
            getV().showResult(result);
        }));
    }
}
