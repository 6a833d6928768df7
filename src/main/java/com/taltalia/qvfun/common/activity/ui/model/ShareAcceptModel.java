/*
 * Accepts device shares through the share SDK. Without login, bindDevice accepts the invitation by
 * uid, share code, name and sender and saves the returned device locally on success. When logged
 * in, it sends the invitation with the device's cloud type and owner id, and the SDK reports
 * straight to the listener. acceptDeviceShare approves a share for a device through ShareHelper,
 * passing the value 1.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.common.activity.ui.contract.ShareAcceptContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.ShareHelper;

public class ShareAcceptModel extends BaseModel implements ShareAcceptContract.Model {
    @Override
    public void bindDevice(DeviceShareInfo info, SimpleLoadListener listener) {
        if (AppVariates.isNoLoginMode()) {
            QvShareSDK.getInstance().noLoginShareInvitationAccept(info.getUid(), info.getShareCode(), info.getName(), info.getFrom(), result -> {
                if (result.retSuccess()) {
                    // 在不登录时，添加网络设备到本地
                    DeviceHelper.getInstance().saveDevice(result.getResult(), info.getName(), "", "");
                }
                // The code is reported whether or not acceptance succeeded; the device is saved
                // only on success.
                listener.onResult(result.getCode());
            });
        } else {
            // 通过当前登录用户接受分享邀请码
            QvShareSDK.getInstance().shareDeviceAcceptInvitationCode(info.getUid(),
                    DeviceHelper.getInstance().getDeviceCloudType(info.getUid()), info.getOwnerId(), info.getShareCode(),
                    info.getFrom(), listener);
        }
    }

    @Override
    public void acceptDeviceShare(Device device, SimpleLoadListener listener) {
        ShareHelper.deviceAuditShare(device, 1, listener);
    }

}
