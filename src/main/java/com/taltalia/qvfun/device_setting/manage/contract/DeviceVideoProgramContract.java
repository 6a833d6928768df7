/*
 * Recording schedule contract: the presenter reads the device's whole info to learn the current
 * record type, and on a change sends the type with per-weekday times, while the view shows the
 * type and shows or hides the time picker.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

public interface DeviceVideoProgramContract {
    interface Presenter extends IDevicePresenter {
        void getVideoProgram();

        /**
         * type: 0 all day, 1 on alarm, 2 timed (the list's times per weekday).
         */
        void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list);
    }

    interface View extends IDeviceView {
        /**
         * Shows the picker filled with the given per-weekday ranges.
         */
        void showTimeSelectView(List<QvDeviceVideoProgramInfo> list);

        void hideTimeSelectView();

        void showVideoType(int type);

        void showQueryRet(boolean isSuccess);
    }

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener loadListener);

        void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list, SimpleLoadListener loadListener);
    }
}
