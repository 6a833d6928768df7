/*
 * Forwards the unlock QR code actions of the add-QR-code screen to the device SDK, each keyed by
 * the inherited uid. Creation also passes the server URL and environment strings through
 * untouched. Deletion, renaming and the attachment-info read hand their listener directly to the
 * SDK, so results arrive however the SDK delivers them.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;

import java.util.List;

public class DeviceAddUnlockQrCodeModel extends BaseDeviceModel implements DeviceAddUnlockQrCodeContract.Model {

    @Override
    public void createQrCode(QvDeviceCreateUnlockQrCodeInfo info, String serverUrl, String environment, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        QvDeviceSDK.getInstance().createUnlockQrCodeInfo(uid, serverUrl, environment, info, listener);
    }

    @Override
    public void deleteUnlockQrCode(List<String> ids, SimpleLoadListener listener) {
        // Passes the caller's id list as is, so several codes can be removed in one request.
        QvDeviceSDK.getInstance().deleteUnlockQrCodes(uid, ids, listener);
    }

    @Override
    public void modifyUnlockQrCodeName(QvDeviceModifyUnlockQrCodeName info, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().modifyUnlockQrCodeName(uid, info, listener);
    }

    @Override
    public void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> listener) {
        QvDeviceSDK.getInstance().getAttachmentInfo(uid, listener);
    }
}
