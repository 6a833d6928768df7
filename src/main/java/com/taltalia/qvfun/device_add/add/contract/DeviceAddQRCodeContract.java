package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;

/**
 * QR-code Wi-Fi configuration: the phone shows a code with the router's name and password, the
 * device's camera reads it, and the phone waits for the device to come online and binds it.
 * Statuses: -1 failed, 0 showing the code, 1 waiting for the device, 2 binding.
 */
public interface DeviceAddQRCodeContract {

    interface Model extends IDeviceAddModel {

        /**
         * The text the code shown to the device's camera carries.
         */
        String getQrInfo();
    }

    interface View extends IDeviceAddView {

        void showQRCode(String qrCode);

        void showConfigStatus(boolean success, int status);

        void showCountdownInfo(int second);

        void showConfigSuccess(Class<?> cls);

        void showMainActivity();
    }

    interface Presenter extends IDeviceAddPresenter {

        /**
         * true starts the configuration and false stops it.
         */
        void configSwitch(boolean isStart);

        void retry();

        /**
         * The user says the device has read the code.
         */
        void sendSuccess();
    }
}
