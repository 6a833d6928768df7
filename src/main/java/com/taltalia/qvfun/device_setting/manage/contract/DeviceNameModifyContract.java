/*
 * MVP contract for renaming a device, built on the generic mvpart interfaces instead of the device
 * base ones. The presenter and the model both take the Device and the new name, and the view hears
 * only of success.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

public interface DeviceNameModifyContract {

    interface Presenter extends IPresenter {
        void modifyDeviceName(Device device, String modifyName);
    }

    interface View extends IView {
        void showModifySuccess();
    }

    interface Model extends IModel {
        void modifyDeviceName(Device device, String name, SimpleLoadListener listener);
    }
}
