/*
 * Accepts a device share: setShareInfo keeps the share data and shows it, and bindDevice checks
 * it, asks the model to bind, then loads the device's attachment info before reporting success. In
 * no-login mode the user must supply a device name that is non-empty and not yet used, and the
 * shared device must not already be in the local database; in login mode the name is not checked.
 * Model result codes map to one of two hints, success, or a generic result message. setShareInfo
 * must run first, since bindDevice reads the share it stores.
 */
package com.taltalia.qvfun.common.activity.ui.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.common.activity.ui.contract.ShareAcceptContract;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;

public class ShareAcceptPresenter extends QvBasePresenter<ShareAcceptContract.Model, ShareAcceptContract.View>
        implements ShareAcceptContract.Presenter {
    private DeviceShareInfo deviceShareInfo;

    public ShareAcceptPresenter(ShareAcceptContract.Model m, ShareAcceptContract.View v) {
        super(m, v);
    }

    @Override
    public void setShareInfo(DeviceShareInfo deviceShareInfo) {
        this.deviceShareInfo = deviceShareInfo;
        // No-login mode shows the share code with the default name "Device1"; otherwise the owner
        // id is shown.
        if (AppVariates.isNoLoginMode()) {
            getV().showBindInfo(deviceShareInfo.getUid(), deviceShareInfo.getShareCode(), "Device1");
        } else {
            getV().showBindInfo(deviceShareInfo.getUid(), deviceShareInfo.getOwnerId());
        }
    }

    @Override
    public void bindDevice(String deviceName) {
        // All four fields are required; if any is null or empty the bind stops with only a log
        // entry and no message to the user.
        if (TextUtils.isEmpty(deviceShareInfo.getUid()) || TextUtils.isEmpty(deviceShareInfo.getOwnerId())
                || TextUtils.isEmpty(deviceShareInfo.getShareCode()) || TextUtils.isEmpty(deviceShareInfo.getFrom())) {
            LogUtil.e("data error");
            return;
        }
        if (AppVariates.isNoLoginMode()) {
            if (TextUtils.isEmpty(deviceName)) {
                getV().showMessage(com.taltalia.qvfun.core.R.string.key_input_empty);
                return;
            }
            // One pass checks both rules for each stored device, so the first device matching
            // either rule decides the message, e.g. if the second device has the typed name, the
            // name message shows even when a later device has the same cid.
            for (Device device : AppDatabase.getDeviceList()) {
                if (device.getDeviceName().equals(deviceName)) {
                    getV().showMessage(com.taltalia.qvfun.core.R.string.key_name_exists);
                    return;
                }
                if (device.getCid().equals(deviceShareInfo.getUid())) {
                    getV().showMessage(com.taltalia.qvfun.core.R.string.key_device_exist);
                    return;
                }
            }
        }
        // The name is set in both modes, so in login mode it may be empty.
        deviceShareInfo.setName(deviceName);
        getV().showLoading();
        getM().bindDevice(deviceShareInfo, resultCode -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            // These two codes share one hint string, 100152007 gets another, and any other
            // non-zero code goes to showResult.
            if (resultCode == 100151001
                    || resultCode == 100151007) {
                getV().showReAcceptInfo(com.taltalia.qvfun.core.R.string.key_share_accept_fail_hint);
            } else if (resultCode == 100152007) {
                getV().showReAcceptInfo(com.taltalia.qvfun.core.R.string.key_share_accept_used_hint);
            } else if (resultCode == 0) {
                // Loading is shown again because hideLoading just ran and a second request
                // follows.
                getV().showLoading();
                // Uses the device already in DeviceList if there is one; otherwise a new Device
                // carrying only the cid is built so the attachment info can still be loaded.
                Device device = DeviceList.getDevice(deviceShareInfo.getUid());
                if (device == null) {
                    device = new Device();
                    device.setCid(deviceShareInfo.getUid());
                }
                // Bind success is shown once this load calls back, whatever qvResult holds.
                DeviceHelper.getInstance().initDeviceAttachmentInfo(device, false, qvResult -> {
                    if (!isViewAttached()) return;
                    getV().hideLoading();
                    getV().showBindSuccess();
                });
            } else getV().showResult(resultCode);
        });
    }
}
