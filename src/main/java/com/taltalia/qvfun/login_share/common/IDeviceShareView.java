package com.taltalia.qvfun.login_share.common;

import com.taltalia.qvfun.publico.base.IDeviceView;

/**
 * A screen about the shares of one device: BaseDeviceShareActivity resolves the device from its
 * intent.
 */
public interface IDeviceShareView extends IDeviceView {
}
