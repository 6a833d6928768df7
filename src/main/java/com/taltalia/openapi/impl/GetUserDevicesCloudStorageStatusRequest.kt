/*
 * Wraps the stored device ids in a QvGetUserDevicesCloudStorageStatusReq and sends it through the
 * given API, cast to QvOpenApiTdkApi.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.QvGetUserDevicesCloudStorageStatusReq
import io.reactivex.ObservableSource

class GetUserDevicesCloudStorageStatusRequest(
    private val ids: List<String>,
) : (Any) -> ObservableSource<*> {

    override fun invoke(api: Any): ObservableSource<*> {
        return (api as QvOpenApiTdkApi).getUserDevicesCloudStorageStatus(QvGetUserDevicesCloudStorageStatusReq(ids))
    }

}
