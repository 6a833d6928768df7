package com.taltalia.qvfun.my.contract;

import android.content.Intent;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

/**
 * MVP contract of the feedback screen.
 */
public interface AppReportContract {
    interface Model extends IModel {
    }

    interface View extends IView {
        void showDeviceList(List<Device> deviceInfos);

        void showSendEmail(Intent intent);
    }

    interface Presenter extends IPresenter {
        void init();

        /**
         * device may be null; with hasFile the log file is attached.
         */
        void sendLog(String title, String main, Device device, boolean hasFile);
    }
}
