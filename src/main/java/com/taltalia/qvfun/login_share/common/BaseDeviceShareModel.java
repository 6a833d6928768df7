package com.taltalia.qvfun.login_share.common;

import com.taltalia.qvfun.publico.base.BaseDeviceModel;

/**
 * Model bound to the shared device: getDevice() is the device its presenter handed over.
 */
public abstract class BaseDeviceShareModel extends BaseDeviceModel implements IDeviceShareModel {
}
