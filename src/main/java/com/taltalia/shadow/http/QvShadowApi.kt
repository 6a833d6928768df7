/*
 * Declares Retrofit calls for device shadow status: subscribe, unsubscribe, and read one device or
 * a batch. Each is a POST sending the caller's token in a "token" header and the request as body,
 * returning an RxJava Observable.
 */
package com.taltalia.shadow.http

import com.taltalia.shadow.http.entity.QvAlarmSystemDeviceShadowStatusResponse
import com.taltalia.shadow.http.entity.QvAlarmSystemDevicesShadowsStatusResponse
import com.taltalia.shadow.http.entity.QvDeviceFieldInfo
import com.taltalia.shadow.http.entity.QvDeviceShadowStatusResponse
import com.taltalia.shadow.http.entity.QvDeviceShadowSubscribeRequest
import com.taltalia.shadow.http.entity.QvDeviceShadowSubscribeResponse
import com.taltalia.shadow.http.entity.QvDeviceShadowUnsubscribeRequest
import com.taltalia.shadow.http.entity.QvDevicesShadowStatusResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface QvShadowApi {
    /**
     * A leading slash makes Retrofit resolve the path from the base URL's host root; it matches
     * QvShadowConfig.HTTP_PATH_SUBSCRIBE.
     */
    @POST("/openapi-tdk/device/status/sub")
    fun subscribeDeviceShadow(
        @Header("token") token: String,
        @Body request: QvDeviceShadowSubscribeRequest
    ): Observable<QvDeviceShadowSubscribeResponse>

    /**
     * Reuses the subscribe response type for the unsubscribe reply.
     */
    @POST("/openapi-tdk/device/status/unsub")
    fun unSubscribeDeviceShadow(
        @Header("token") token: String,
        @Body request: QvDeviceShadowUnsubscribeRequest
    ): Observable<QvDeviceShadowSubscribeResponse>

    @POST("/openapi-tdk/device/status")
    fun getDeviceShadowInfo(
        @Header("token") token: String,
        @Body request: QvDeviceFieldInfo
    ): Observable<QvDeviceShadowStatusResponse>

    /**
     * Sends the whole list as one body, covering every listed device in one request.
     */
    @POST("/openapi-tdk/device/status/multi")
    fun getDevicesShadowInfo(
        @Header("token") token: String,
        @Body requests: List<QvDeviceFieldInfo>
    ): Observable<QvDevicesShadowStatusResponse>

    /**
     * Same path and request type as getDeviceShadowInfo; only the response class differs, which
     * sets how the reply is decoded.
     */
    @POST("/openapi-tdk/device/status")
    fun getAlarmSystemDevicesShadowInfo(
        @Header("token") token: String,
        @Body request: QvDeviceFieldInfo
    ): Observable<QvAlarmSystemDeviceShadowStatusResponse>

    @POST("/openapi-tdk/device/status/multi")
    fun getAlarmSystemDevicesShadowsInfo(
        @Header("token") token: String,
        @Body requests: List<QvDeviceFieldInfo>
    ): Observable<QvAlarmSystemDevicesShadowsStatusResponse>
}
