/*
 * Empty model for the LAN add screen; it keeps no device info of its own.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.qvfun.device_add.add.contract.DeviceAddLanContract;
import com.velvelix.mvpart.mvp.BaseModel;

public class DeviceAddLanModel extends BaseModel implements DeviceAddLanContract.Model {
}
