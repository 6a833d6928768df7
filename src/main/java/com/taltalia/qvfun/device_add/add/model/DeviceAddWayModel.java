/*
 * Model of the add-way screen; it holds only the device being added, from the base.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddWayContract;

public class DeviceAddWayModel extends BaseDeviceAddModel implements DeviceAddWayContract.Model {
}
