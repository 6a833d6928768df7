/*
 * Declares the model, presenter and view interfaces for the screen that creates a temporary
 * password unlock entry, in a model-view-presenter split. The presenter takes the raw form values
 * and the selected channels and turns them into a QvDeviceCreateTempPwdUnlockInfo for the model.
 * The model reports asynchronously through LoadListener or SimpleLoadListener callbacks, and the
 * view has separate hooks for the channel list, a successful create and a successful delete.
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
import com.taltalia.qvweb.device.entity.QvDeviceCreateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;

import java.util.List;

public interface DeviceAddTempPwdUnlockContract {
    interface Model extends IDeviceModel {
        void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> loadListener);

        void createTempPwdUnlock(QvDeviceCreateTempPwdUnlockInfo info, LoadListener<String> loadListener);

        void deleteUnlockInfo(String unlockInfoId, SimpleLoadListener loadListener);
    }

    interface Presenter extends IDevicePresenter {
        void initData();

        void setData(QvDeviceTempPwdUnlockInfo.Bean bean);

        void deleteUnlockQrCode(String unlockId);

        /**
         * times is a boxed Integer, so callers may pass null, while success and timesEnable are
         * primitive ints and bleCount arrives as a String.
         */
        void createTempPwdUnlock(String appValue, String bleCount, int success, int timesEnable
                , Integer times, String startTime, String endTime
                , List<AddUnlockQrCodeChannelBean> selectedChannelList
                , AddUnlockInfoScheduleBean infoScheduleBean);
    }

    interface View extends IDeviceView {
        void showData(List<AddUnlockQrCodeChannelBean> datas);

        void showCreateSuccess();

        void showDeleteSuccess();
    }
}
