/*
 * Declares the model, presenter and view interfaces for creating, renaming and deleting an unlock
 * QR code. The presenter builds requests from the form's name, validity type, time range, selected
 * channels and schedule, then passes them to the model. The model returns its results
 * asynchronously through LoadListener or SimpleLoadListener callbacks. After a create, the view
 * receives both the QR code record and its text.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

public interface DeviceAddUnlockQrCodeContract {
    interface Model extends IDeviceModel {
        void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> loadListener);

        /**
         * Unlike the other model calls, this one takes the device cid and an app value explicitly,
         * alongside the request body.
         */
        void createQrCode(QvDeviceCreateUnlockQrCodeInfo info, String cid, String appVal, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> loadListener);

        void modifyUnlockQrCodeName(QvDeviceModifyUnlockQrCodeName info, SimpleLoadListener loadListener);

        /**
         * Accepts a list of ids, whereas the presenter's deleteUnlockQrCode takes a single id.
         */
        void deleteUnlockQrCode(List<String> deleteIds, SimpleLoadListener loadListener);

    }

    interface Presenter extends IDevicePresenter {
        void initData();

        void setData(QvDeviceUnlockQrCodeInfo.QrCode data);

        /**
         * Takes the existing record together with the new name, so the model request can be built
         * from both.
         */
        void modifyUnlockQrCodeName(QvDeviceUnlockQrCodeInfo.QrCode infoBean, String qrCodeName);

        void deleteUnlockQrCode(String unlockId);

        void createQrCode(String name, int validType, int timesEnable, String startTime, String endTime, List<AddUnlockQrCodeChannelBean> selectedChannelList, AddUnlockInfoScheduleBean infoScheduleBean);
    }

    interface View extends IDeviceView {
        void showData(List<AddUnlockQrCodeChannelBean> datas);

        /**
         * Receives the created record along with its QR code text as a separate string.
         */
        void showCreateSuccess(QvDeviceUnlockQrCodeInfo.QrCode data, String qrCodeText);

        void showModifySuccess();

        void showDeleteSuccess();
    }
}
