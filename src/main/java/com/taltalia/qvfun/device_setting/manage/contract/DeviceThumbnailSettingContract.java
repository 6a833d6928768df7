package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

/**
 * The thumbnail is a local file that the screen picks, crops and deletes itself.
 */
public interface DeviceThumbnailSettingContract {

    interface Presenter extends IDevicePresenter {
    }

    interface View extends IDeviceView {
    }

    interface Model extends IDeviceModel {
    }
}
