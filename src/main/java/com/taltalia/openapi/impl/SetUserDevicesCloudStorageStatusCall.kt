/*
 * Holds a QvSetUserDevicesCloudStorageStatusReq and, when applied to a QvOpenApiTdkApi, returns
 * the ObservableSource from setUserDevicesCloudStorageStatus.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.QvSetUserDevicesCloudStorageStatusReq
import io.reactivex.ObservableSource

internal class SetUserDevicesCloudStorageStatusCall(private val status: QvSetUserDevicesCloudStorageStatusReq) :
    (QvOpenApiTdkApi) -> ObservableSource<*> {
    override fun invoke(api: QvOpenApiTdkApi) = api.setUserDevicesCloudStorageStatus(status)
}
