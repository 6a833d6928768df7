package com.taltalia.qvfun.publico.base;

import com.velvelix.mvpart.mvp.IPresenter;

/**
 * Presenter of a screen about one device (BaseDeviceActivity).
 */
public interface IDevicePresenter extends IPresenter {
}
