/*
 * MVP contract for a device's sub-devices. The presenter loads the data, renames a sub-device and
 * switches whether it is visible. The model does the rename and the visibility write. Besides the
 * attachment info and success, the view has separate calls for an enabling limit and for an
 * unsupported encoding.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;

public interface DeviceShortcutSettingContract {

    interface Presenter extends IDevicePresenter {
        void initData();

        void modifyName(SubDevice subDevice, String name);

        void switchVisibility(SubDevice subDevice);
    }

    interface View extends IDeviceView {
        void showAttachmentInfo(DeviceAttachmentInfo deviceAttachmentInfo);

        void showDataChange();

        void showEnableLimit();

        void showEncodeNotSupport();

        void showModifySuccess();
    }

    interface Model extends IDeviceModel {
        void modifyName(SubDevice subDevice, String name, SimpleLoadListener listener);

        void setSubDeviceVisibility(SubDevice subDevice, boolean visible, SimpleLoadListener listener);
    }
}
