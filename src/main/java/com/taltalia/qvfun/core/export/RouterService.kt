/*
 * Resolves cross-module service interfaces by route path. Each public method pairs one path of the
 * form "/name/Function" with one service interface and delegates to the private navigation pair,
 * which asks RouterCenter for the service and casts it to the requested type. The callback methods
 * wrap that lookup and report through Callback, while the no-argument methods return the service
 * directly. The object holds no state, so calls can be made in any order.
 */
package com.taltalia.qvfun.core.export

import com.taltalia.common.helper.RouterCenter
import com.taltalia.qvfun.core.export.service.AlarmService
import com.taltalia.qvfun.core.export.service.CheckPasswordService
import com.taltalia.qvfun.core.export.service.CloudDoorbellService
import com.taltalia.qvfun.core.export.service.CloudService
import com.taltalia.qvfun.core.export.service.CommonActivityService
import com.taltalia.qvfun.core.export.service.CompatLtService
import com.taltalia.qvfun.core.export.service.DeviceAddService
import com.taltalia.qvfun.core.export.service.DeviceSettingService
import com.taltalia.qvfun.core.export.service.GtService
import com.taltalia.qvfun.core.export.service.LocalFileService
import com.taltalia.qvfun.core.export.service.LoginShareService
import com.taltalia.qvfun.core.export.service.MainService
import com.taltalia.qvfun.core.export.service.MeService
import com.taltalia.qvfun.core.export.service.NoLoginShareService
import com.taltalia.qvfun.core.export.service.PayService
import com.taltalia.qvfun.core.export.service.PlaybackService
import com.taltalia.qvfun.core.export.service.PreviewService

object RouterService {
    fun mAlarm(callback: Callback<AlarmService>) = navigation("/alarm/Function", callback)

    fun mCommonActivity(callback: Callback<CommonActivityService>) = navigation("/commonActivity/Function", callback)

    fun mCompatLt(callback: Callback<CompatLtService>) = navigation("/compatLt/Function", callback)

    fun mGt(callback: Callback<GtService>) = navigation("/gt/Function", callback)

    fun mLoginShare(callback: Callback<LoginShareService>) = navigation("/loginShare/Function", callback)

    fun mPay(callback: Callback<PayService>) = navigation("/pay/Function", callback)

    fun mPreview(callback: Callback<PreviewService>) = navigation("/preview/Function", callback)

    /**
     * Only seven services have this direct form. T is inferred from the declared return type, so
     * the path and the return type must name the same service.
     */
    fun mAlarm(): AlarmService = navigation("/alarm/Function")

    fun mCommonActivity(): CommonActivityService = navigation("/commonActivity/Function")

    fun mCompatLt(): CompatLtService = navigation("/compatLt/Function")

    fun mGt(): GtService = navigation("/gt/Function")

    fun mLoginShare(): LoginShareService = navigation("/loginShare/Function")

    fun mPay(): PayService = navigation("/pay/Function")

    fun mPreview(): PreviewService = navigation("/preview/Function")

    /**
     * The ten services from here down can only be reached through a callback and have no direct
     * getter.
     */
    fun mCloud(callback: Callback<CloudService>) = navigation("/cloud/Function", callback)

    fun mCloudDoorbell(callback: Callback<CloudDoorbellService>) = navigation("/cloudDoorbell/Function", callback)

    fun mDeviceAdd(callback: Callback<DeviceAddService>) = navigation("/deviceAdd/Function", callback)

    fun mDeviceSetting(callback: Callback<DeviceSettingService>) = navigation("/deviceSetting/Function", callback)

    fun mLocalFile(callback: Callback<LocalFileService>) = navigation("/localFile/Function", callback)

    fun mMain(callback: Callback<MainService>) = navigation("/main/Function", callback)

    fun mMe(callback: Callback<MeService>) = navigation("/me/Function", callback)

    fun mNoLoginShare(callback: Callback<NoLoginShareService>) = navigation("/noLoginShare/Function", callback)

    fun mPlayback(callback: Callback<PlaybackService>) = navigation("/playback/Function", callback)

    fun mCheckPassword(callback: Callback<CheckPasswordService>) = navigation("/checkPassword/Function", callback)

    // The callback is only invoked when the service could be resolved.
    private fun <T> navigation(location: String, callback: Callback<T>) {
        // The explicit type argument is required because nothing else fixes T for the
        // single-argument overload. A null lookup makes ?.let skip the call, and no error is
        // reported.
        navigation<T>(location)?.let { callback.onCall(it) }
    }

    /**
     * The cast is unchecked because T is erased at runtime. A service of the wrong type passes
     * here and fails with a ClassCastException only where a typed caller such as mPay() receives
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> navigation(location: String): T {
        return RouterCenter.navigationService<T>(location) as T
    }

    /**
     * As a fun interface it accepts a lambda, so callers can write mPay { service -> ... } instead
     * of an object expression.
     */
    fun interface Callback<T> {
        fun onCall(result: T)
    }
}
