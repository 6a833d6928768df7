package com.taltalia.qvfun.login_share.common;

import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.publico.base.BaseDeviceActivity;

/**
 * Base of the screens that share one device with other accounts. The device comes from the
 * intent's intent_device_uid before initView, and the screens it starts get the same extras.
 */
public abstract class BaseDeviceShareActivity<T extends ViewBinding, P extends IDeviceSharePresenter>
        extends BaseDeviceActivity<T, P> implements IDeviceShareView {
}
