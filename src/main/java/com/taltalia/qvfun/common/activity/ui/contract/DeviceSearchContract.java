/*
 * Defines the MVP roles for searching local-network devices: the model scans and loads device
 * details, the presenter drives searching, checking and detail loading, and the view shows
 * results, refresh state, an auth-code dialog and a successful check.
 */
package com.taltalia.qvfun.common.activity.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;

import java.util.List;

public interface DeviceSearchContract {
    interface Model extends IModel {
        void searchLanDevices(int type, OnDeviceSearchListener listener);

        void getDeviceInfo(DeviceLanSearchInfo info, SimpleLoadListener listener);
    }

    interface View extends IView {
        void showView(List<DeviceLanSearchInfo> data);

        void setRefreshing(boolean refreshing);

        void showAuthCodeDialog(DeviceLanSearchInfo info);

        void showLanCheckSuccess(Device device);

    }

    interface Presenter extends IPresenter {
        void getDevices();

        void setType(int type);

        void checkDevice(DeviceLanSearchInfo info);

        void getDevicesInfo(DeviceLanSearchInfo info);
    }

    interface OnDeviceSearchListener {
        /**
         * Scan results arrive here asynchronously, once per search.
         */
        void onSearchResult(List<DeviceLanSearchInfo> data);
    }
}
