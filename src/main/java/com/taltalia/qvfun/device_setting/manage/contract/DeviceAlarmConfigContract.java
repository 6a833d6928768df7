/*
 * Declares the interfaces of the alarm settings screen, along with integer keys 0 to 5 for its
 * alarm types.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.velvelix.mvpart.base.QvActivity;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

public interface DeviceAlarmConfigContract {
    int TYPE_MOTION = 0;
    int TYPE_CRY = 1;
    int TYPE_HUMAN = 2;
    int TYPE_PIR = 3;
    int TYPE_CALL = 4;
    int TYPE_TAMPER = 5;

    interface Presenter extends IDevicePresenter {
        void queryStatus();

        void queryAlarm(int type);

    }

    interface View extends IDeviceView {
        void showOrHideView(int type, boolean show);

        /**
         * Takes the screen class to open plus a QvActivity callback, which keeps navigation inside
         * the view.
         */
        void showAlarmQuery(Class<?> clazz, QvActivity.IntentCallBack intentCallBack);

    }

    interface Model extends IDeviceModel {
        /**
         * Takes a single SimpleLoadListener and no alarm type.
         */
        void getAllInfo(SimpleLoadListener loadListener);
    }
}
