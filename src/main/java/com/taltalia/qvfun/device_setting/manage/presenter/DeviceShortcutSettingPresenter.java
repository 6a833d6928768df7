/*
 * Presenter for quick settings of the device's attachments: it shows the attachment list, renames
 * a sub-device and toggles whether it is visible. Attachment data is read from both the service
 * attachment info and the attachment info, so after a change it either updates the other copy or
 * asks the device to rebuild it, and only then tells the view the data changed.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceShortcutSettingContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;

// 设备附件快捷设置
public class DeviceShortcutSettingPresenter extends BaseDevicePresenter<DeviceShortcutSettingContract.Model, DeviceShortcutSettingContract.View>
        implements DeviceShortcutSettingContract.Presenter  {

    public DeviceShortcutSettingPresenter(DeviceShortcutSettingContract.Model m, DeviceShortcutSettingContract.View v) {
        super(m, v);
    }

    @Override
    public void initData() {
        getV().showAttachmentInfo(getDevice().getDeviceServiceAttachmentInfo());
    }

    @Override
    public void modifyName(final SubDevice subDevice, final String name) {
        getV().showLoading();
        getM().modifyName(subDevice, name, getSimpleLoadListener(code -> {
            if (code == 0) {
                // The local rename happens only after the device accepts it. The entry with the
                // same code in the device's attachment info, if present, then gets the same name.
                subDevice.setName(name);
                subDevice.update();
                if (getDevice().getDeviceAttachmentInfo() != null) {
                    SubDevice tempSubDevice = getDevice().getDeviceAttachmentInfo().getSubDevice(subDevice.getCode());
                    if (tempSubDevice != null) {
                        tempSubDevice.setName(name);
                        tempSubDevice.update();
                    }
                }
                getV().showDataChange();
                getV().showModifySuccess();
            } else if(code == -10023) {
                // name encoding not supported by the device
                getV().showEncodeNotSupport();
            } else {
                getV().showResult(code);
            }
        }));
    }

    @Override
    public void switchVisibility(final SubDevice subDevice) {
        // The request asks for the inverse of the current visibility. The sub-device object itself
        // is not changed here; the callback refreshes the device's service attachment info
        // instead.
        boolean visible = !subDevice.isVisibility();
        getV().showLoading();
        getM().setSubDeviceVisibility(subDevice, visible, getSuccessSimpleLoadListener(code -> {
            getDevice().updateDeviceServiceAttachmentInfo();
            getV().showDataChange();
        }));
    }


}
