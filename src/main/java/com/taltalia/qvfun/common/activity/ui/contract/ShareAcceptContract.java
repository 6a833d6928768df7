/*
 * Declares the model, view and presenter roles for accepting a shared device, with model calls
 * reporting back through SimpleLoadListener.
 */
package com.taltalia.qvfun.common.activity.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;

/**
 * MVP contract for accepting a device share.
 */
public interface ShareAcceptContract {
    interface Model extends IModel {
        /**
         * Both model calls report their outcome through the listener instead of a return value.
         */
        void bindDevice(DeviceShareInfo info, SimpleLoadListener listener);

        void acceptDeviceShare(Device device, SimpleLoadListener listener);
    }

    interface View extends IView {
        /**
         * Two overloads: one also supplies a device name, the other leaves it out.
         */
        void showBindInfo(String uid, String accountId, String deviceName);

        void showBindInfo(String uid, String accountId);

        void showBindSuccess();

        void showReAcceptInfo(int reason);
    }

    interface Presenter extends IPresenter {
        void setShareInfo(DeviceShareInfo deviceShareInfo);

        void bindDevice(String deviceName);
    }
}
