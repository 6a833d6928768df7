/*
 * Presenter of the thumbnail screen with no behaviour of its own: it only hands its model and view
 * to BaseDevicePresenter's constructor.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceThumbnailSettingContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;

public class DeviceThumbnailSettingPresenter extends BaseDevicePresenter<DeviceThumbnailSettingContract.Model, DeviceThumbnailSettingContract.View>
        implements DeviceThumbnailSettingContract.Presenter {

    public DeviceThumbnailSettingPresenter(DeviceThumbnailSettingContract.Model model, DeviceThumbnailSettingContract.View view) {
        super(model, view);
    }
}
