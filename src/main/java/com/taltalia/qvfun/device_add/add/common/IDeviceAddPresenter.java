package com.taltalia.qvfun.device_add.add.common;

import com.velvelix.mvpart.mvp.IPresenter;

/**
 * Presenter of a screen of the add flow.
 */
public interface IDeviceAddPresenter extends IPresenter {
}
