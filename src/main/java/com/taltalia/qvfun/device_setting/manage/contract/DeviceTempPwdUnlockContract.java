/*
 * Declares interfaces for listing a device's temporary password unlock entries and deleting
 * several of them in one call.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;

import java.util.List;

public interface DeviceTempPwdUnlockContract {
    interface Presenter extends IDevicePresenter {
        void getTempPwdUnlockList();

        void deleteUnlockInfo(List<String> deleteIds);

    }

    interface View extends IDeviceView {
        void showTempPwdUnlockList(QvDeviceTempPwdUnlockInfo info);

        void showRefresh(boolean show);

        /**
         * Gives the view the list request's result code as an int, separately from the list
         * itself.
         */
        void showGetTempPwdUnlockListRet(int ret);

        /**
         * Receives the same ids that were deleted, so the view can remove exactly those rows.
         */
        void showDeleteSuccess(List<String> deleteIds);
    }

    interface Model extends IDeviceModel {
        void getTempPwdUnlockInfo(LoadListener<QvDeviceTempPwdUnlockInfo> loadListener);

        void deleteUnlockInfo(List<String> deleteId, SimpleLoadListener loadListener);
    }
}
