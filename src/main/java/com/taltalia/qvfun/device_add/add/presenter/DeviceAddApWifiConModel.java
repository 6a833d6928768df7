/*
 * Model of the manual hotspot-join step; it holds only the device being added.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiConContract;

public class DeviceAddApWifiConModel extends BaseDeviceAddModel implements DeviceAddApWifiConContract.Model {
}
