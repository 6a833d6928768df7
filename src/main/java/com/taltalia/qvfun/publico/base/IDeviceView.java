package com.taltalia.qvfun.publico.base;

import com.taltalia.qvfun.publico.entity.Device;
import com.velvelix.mvpart.mvp.IView;

/**
 * A screen about one device: BaseDeviceActivity resolves the device from its intent.
 */
public interface IDeviceView extends IView {
    Device getDevice();

    /**
     * The loading dialog; with cancelable the back key closes it.
     */
    void showLoading(boolean cancelable);
}
