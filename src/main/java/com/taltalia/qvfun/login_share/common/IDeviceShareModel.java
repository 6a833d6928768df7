package com.taltalia.qvfun.login_share.common;

import com.taltalia.qvfun.publico.base.IDeviceModel;

/**
 * Model of a screen about the shares of one device; its presenter hands it the device.
 */
public interface IDeviceShareModel extends IDeviceModel {
}
