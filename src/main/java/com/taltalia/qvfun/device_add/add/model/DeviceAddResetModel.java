/*
 * Model of the reset guide; it only holds the device being added, from the base.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetContract;

public class DeviceAddResetModel extends BaseDeviceAddModel implements DeviceAddResetContract.Model {
}
