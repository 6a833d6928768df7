package com.taltalia.qvfun.login_share.common;

import com.taltalia.qvfun.publico.base.BaseDevicePresenter;

/**
 * Presenter of a share screen. It is made after the screen has resolved its device, and hands the
 * device to the model.
 */
public abstract class BaseDeviceSharePresenter<M extends IDeviceShareModel, V extends IDeviceShareView>
        extends BaseDevicePresenter<M, V> implements IDeviceSharePresenter {

    public BaseDeviceSharePresenter(M model, V view) {
        super(model, view);
    }
}
