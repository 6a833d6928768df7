/*
 * Empty model of the thumbnail screen; all it has comes from BaseDeviceModel.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceThumbnailSettingContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;

public class DeviceThumbnailSettingModel extends BaseDeviceModel implements DeviceThumbnailSettingContract.Model {
}
