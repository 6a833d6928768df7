/*
 * Declares interfaces for loading and updating a device's third-party push settings by cid, with
 * the model returning results asynchronously through listeners.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;

public interface DevicePushContract {
    interface Presenter extends IDevicePresenter {
        void requestThirdPush(String cid);

        /**
         * The model's update call takes no pushType, so that value stays with the presenter and
         * view, as notifyAdapter's argument shows.
         */
        void updatePushMessage(String cid, QvAlarmQueryThirdPushInfo tdPushInfo, int pushType);
    }

    interface View extends IDeviceView {
        void showView();

        void hideView();

        /**
         * Receives the whole push info object rather than a single changed entry.
         */
        void refreshPushData(QvAlarmQueryThirdPushInfo info);

        void notifyAdapter(int pushType);
    }

    interface Model extends IDeviceModel {
        void requestThirdPushInfo(String cid, LoadListener<QvAlarmQueryThirdPushInfo> loadListener);

        void requestUpdatePushMessage(String cid, QvAlarmQueryThirdPushInfo tdPushInfo, SimpleLoadListener loadListener);
    }
}
