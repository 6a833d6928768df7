/*
 * Empty model for the reset hint screen, with no device info or data.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetHintContract;
import com.velvelix.mvpart.mvp.BaseModel;

public class DeviceAddResetHintModel extends BaseModel implements DeviceAddResetHintContract.Model {
}
