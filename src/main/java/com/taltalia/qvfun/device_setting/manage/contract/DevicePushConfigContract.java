/*
 * MVP contract for per-channel push alerts. The presenter loads the device's status and saves the
 * chosen set of positions. The model reads and writes the push flag one channel at a time. The
 * view shows the checked state of each index, plus refresh and save feedback.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

import java.util.Set;

public interface DevicePushConfigContract {
    interface Presenter extends IDevicePresenter {
        void getDeviceStatus();

        /**
         * pushSet holds the list positions of the channels whose push is to be on.
         */
        void save(Set<Integer> pushSet);
    }

    interface View extends IDeviceView {
        void showAlarmConfigStatus(int index, boolean isChecked);

        void showRefresh(boolean refreshing);

        void showSaveSuccess();
    }

    interface Model extends IDeviceModel {
        void getPushStatus(int channel, LoadListener<QvAlarmStatus> loadListener);

        void setPushStatus(boolean enable, int channel, SimpleLoadListener loadListener);
    }
}
