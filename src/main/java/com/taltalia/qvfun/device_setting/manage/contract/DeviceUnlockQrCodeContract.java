/*
 * Declares interfaces for loading and listing a device's unlock QR codes, with a refresh indicator
 * on the view.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

public interface DeviceUnlockQrCodeContract {
    interface Presenter extends IDevicePresenter {
        void getUnlockQrCode();
    }

    interface View extends IDeviceView {
        void showQrCodeList(List<QvDeviceUnlockQrCodeInfo.QrCode> qrCodeList);

        void showRefresh(boolean show);
    }

    interface Model extends IDeviceModel {
        /**
         * Takes cid and channelId explicitly, while the presenter's getUnlockQrCode takes neither.
         */
        void getUnlockQrCode(String cid, String channelId, LoadListener<QvDeviceUnlockQrCodeInfo> loadListener);
    }
}
