package com.taltalia.qvfun.login_share.common;

import com.taltalia.qvfun.publico.base.IDevicePresenter;

/**
 * Presenter of a screen about the shares of one device (BaseDeviceShareActivity).
 */
public interface IDeviceSharePresenter extends IDevicePresenter {
}
