package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;
import com.taltalia.qvfun.publico.entity.DeviceQueryInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

/**
 * 添加设备：用户输入序列号后，通过查询设备状态，可以自动判断下一步的操作（绑定，配置网络，未搜索到设备）
 */
public interface DeviceAddStatusQueryContract {

    interface View extends IDeviceAddView {

        void showQuerying();
        void showBindSuccess(boolean needConfig);

        /**
         * Device query status is bound.
         */
        void showDeviceBound(boolean self, String userName);

        /**
         * Before adding device, you need to determine if other wifi networks can be configured.
         * (设备状态是在线)
         */
        void showDeviceOnline(boolean canReset);
        void showDeviceOffline(boolean needReset);

        /**
         * Other wifi can be configured, need to distribute network, select wifi wifi
         * (新设备或者被重置过的设备)
         */
        void showChooseConfigWay();

        void showQueryFail();

        void showPasswordError();

        /**
         * The device is not bound and needs to be bound
         */
        void showDeviceAddAble();

        void showDeviceNeverOnline();

        void showDeviceAdded();

        void showConnectDeviceFail(boolean passwordError);
    }

    interface Model extends IDeviceAddModel {

        /**
         * Emits the device state that decides the next step: bind, configure the network, or
         * device not found.
         */
        Observable<DeviceQueryInfo> queryDeviceState();

        void bindDevice(LoadListener<DeviceHelper.BindRet> listener);

        /**
         * The reset info arrives only through the callback, not as a return value.
         */
        void getResetCode(LoadListener<QvResetInfo> callback);

    }

    interface Presenter extends IDeviceAddPresenter {

        void queryStatus();

        /**
         * pwd may be null.
         */
        void bindDevice(@Nullable String pwd);

        /**
         * isConfigNewDevice has the same meaning as the flags of showDeviceOnline, showDeviceOffline
         * and showConnectDeviceFail, so the view's flag is passed straight through.
         */
        void checkDeviceAddType(boolean isConfigNewDevice);

        void connectDevice(String password);

        void setAddType();

    }

}
