/*
 * Memory-card screen contract: the presenter's queryState and setTfCardFormat go through the
 * model, whose answers reach the view as used and total space, an error state, or a failed format.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

public interface DeviceTfCardConfigContract {

    interface Presenter extends IDevicePresenter {
        void queryState();

        void setTfCardFormat();
    }

    interface View extends IDeviceView {
        void showTfFormatError();

        void showTfErrorState(String error);

        void showTfNormalState(String used, String total);
    }

    interface Model extends IDeviceModel {
        /**
         * The card's state arrives as the device's whole info through the listener, not as a
         * card-only result.
         */
        void getSdCardState(OnAllInfoQueryListener onAllInfoQueryListener);

        void setTfCardFormat(QvProgressCallBack callBack);
    }

    interface OnAllInfoQueryListener {
        void onQuery(QvDeviceAllInfo info);
    }
}
