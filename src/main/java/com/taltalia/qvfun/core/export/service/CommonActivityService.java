package com.taltalia.qvfun.core.export.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/commonActivity/Function" route. Declared in Java so that Kotlin callers can read the two
 * activity classes as properties while Java callers and the implementation use the getters.
 */
public interface CommonActivityService extends IProvider {
    void startDeviceSearchActivity(Context activity, Intent intent);

    void startLoadingActivity(Context activity, Intent intent);

    void startWebCommonActivity(Context activity, Intent intent);

    void startWebCommonActivity(Context activity, Function1<? super Intent, Unit> intent);

    void startShareMoreActivity(Activity activity, Intent intent);

    void startShareMoreActivity(Activity activity, Function1<? super Intent, Unit> intent);

    void startShareAcceptActivity(Context activity, Function1<? super Intent, Unit> intent);

    Class<?> getCacheActivity();

    Class<?> getLoadingActivity();
}
