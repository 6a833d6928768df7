/*
 * Declares the Retrofit endpoints for the open API service. They cover alarm commands, cloud
 * storage status, notices, user and server info, system config, logout, push registration and
 * device release notes. POST methods send their request bean as the body, and GET methods send
 * query parameters. Each response comes back either wrapped in QvCommonOpenApiResp with a payload
 * or as the simple response with none. Each call returns an RxJava Observable, and the request
 * runs when that Observable is subscribed. The interface holds no state, and the calls need no
 * fixed order.
 */
package com.taltalia.qvweb.openapitdk.api

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import com.taltalia.qvweb.openapitdk.bean.request.AlarmSystemActionCommand
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterInfoReq
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenV2Req
import com.taltalia.qvweb.openapitdk.bean.request.QvAppReportUstRecordRep
import com.taltalia.qvweb.openapitdk.bean.request.QvDeviceVersionReleaseNotesReq
import com.taltalia.qvweb.openapitdk.bean.request.QvGetUserDevicesCloudStorageStatusReq
import com.taltalia.qvweb.openapitdk.bean.request.QvLogoutOpenApiReq
import com.taltalia.qvweb.openapitdk.bean.request.QvSetUserDevicesCloudStorageStatusReq
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeDetailRes
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeInfoRes
import com.taltalia.qvweb.openapitdk.bean.response.QvDeviceVersionReleaseNotesRes
import com.taltalia.qvweb.openapitdk.bean.response.QvGetServerMenuBadgeRes
import com.taltalia.qvweb.openapitdk.bean.response.QvGetUserDevicesCloudStorageStatusRes
import com.taltalia.qvweb.openapitdk.bean.response.QvOpenApiServerUserInfoItemRes
import com.taltalia.qvweb.openapitdk.bean.response.QvSysConfigRes

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every endpoint path begins with a slash, so Retrofit resolves it from the host root and ignores
 * any path part of the base URL.
 */
interface QvOpenApiTdkApi {

    /**
     * Sends the command for the thing named in the body, with the payload carried as a plain
     * string. The result carries no data, only the simple response.
     */
    @POST("/openapi-tdk/client-api/iot/rrpc")
    fun setAlarmSystemActionCommend(@Body bean: AlarmSystemActionCommand): Observable<QvCommonOpenApiSimpleResp>

    /**
     * 获取设备云存储状态
     * @param bean
     * @return
     */
    @POST("/openapi-tdk/csms/device/findUserDeviceStatus")
    fun getUserDevicesCloudStorageStatus(@Body bean: QvGetUserDevicesCloudStorageStatusReq): Observable<QvCommonOpenApiResp<List<QvGetUserDevicesCloudStorageStatusRes>>>

    /**
     * 设置设备云存储状态
     * @param bean
     * @return
     */
    @POST("/openapi-tdk/csms/device/updateUserDeviceStatus")
    fun setUserDevicesCloudStorageStatus(@Body bean: QvSetUserDevicesCloudStorageStatusReq): Observable<QvCommonOpenApiSimpleResp>

    /**
     * 获取客户云消息列表
     * @param clientId 客户端 id
     * @param appId 应用 id
     * @param language 用户的语言
     * @param lastDataId 即上一页的最后一条数据的 id
     * @param pageSize 每页显示条数
     * @return
     */
    @GET("/openapi-tdk/client/notice/findClientNoticePage")
    fun getAppNoticeList(@Query("clientId") clientId: String?, @Query("appId") appId: String?, @Query("language") language: String?
                         , @Query("lastDataId") lastDataId: String?, @Query("pageSize") pageSize: Int? = null, @Query("timestamp") timestamp: Long, @Query("sign") sign: String?): Observable<QvCommonOpenApiResp<List<QvAppNoticeInfoRes>>>

    /**
     * 客户端App与openAPI的公共属性接口
     * @return
     */
    @GET("/openapi-tdk/client/user/findUserServerInfo")
    fun getOpenApiUserServerInfo(): Observable<QvCommonOpenApiResp<List<QvOpenApiServerUserInfoItemRes>>>

    /**
     * Takes no parameters, and the response wraps one badge object rather than a list.
     */
    @GET("/openapi-tdk/client/user/getServerMenuBadge")
    fun getServerMenuBadge(): Observable<QvCommonOpenApiResp<QvGetServerMenuBadgeRes>>

    /**
     * Both query values are non-null, so every request carries both appId and clientId.
     */
    @GET("/openapi-tdk/client/getSysConfig")
    fun getSysConfig(@Query("appId") appId: String, @Query("clientId")clientId: String): Observable<QvCommonOpenApiResp<QvSysConfigRes>>

    /**
     * Posts the logout request bean, and only the simple response comes back.
     */
    @POST("/openapi-tdk/client/user/logout")
    fun logoutOpenApi(@Body logoutReq: QvLogoutOpenApiReq): Observable<QvCommonOpenApiSimpleResp>

    /**
     *  上报托管用户信息
     * @param list 托管用户信息上报数据
     * @return
     */
    @POST("/openapi-tdk/client-api/ust/reportUstRecord")
    fun reportUstRecord(@Body list: List<QvAppReportUstRecordRep>): Observable<QvCommonOpenApiSimpleResp>

    /**
     * Fetches one notice by clientNoticeId. Retrofit leaves out any null query value, but
     * timestamp is a non-null Long and is always sent together with sign.
     */
    @GET("/openapi-tdk/client/notice/getClientNotice")
    fun getAppNoticeDetail(
        @Query("clientId") clientId: String?,
        @Query("language") language: String?,
        @Query("clientNoticeId") clientNoticeId: String?,
        @Query("timestamp") timestamp: Long,
        @Query("sign") sign: String?
     ): Observable<QvCommonOpenApiResp<QvAppNoticeDetailRes>>

    /**
     * Posts the device version request and gets the release notes back wrapped in the common
     * response.
     */
    @POST("/openapi-tdk/upgrade/openapi")
    fun getDeviceVersionReleaseNotes(@Body bean: QvDeviceVersionReleaseNotesReq): Observable<QvCommonOpenApiResp<QvDeviceVersionReleaseNotesRes>>

    /**
     * Posts the client info for push registration, and the result carries no payload.
     */
    @POST("/openapi-tdk/client/info")
    fun pushInfo(@Body pushReq: PushRegisterInfoReq): Observable<QvCommonOpenApiSimpleResp>

    /**
     * Registers a push token on the unversioned path, using PushRegisterTokenReq as the body.
     */
    @POST("/openapi-tdk/client/push/token")
    fun pushToken(@Body pushReq: PushRegisterTokenReq): Observable<QvCommonOpenApiSimpleResp>

    /**
     * Uses the v2 path with its own request type, so the two token calls are separate endpoints
     * with different bodies.
     */
    @POST("/openapi-tdk/client/v2/push/token")
    fun pushTokenV2(@Body pushReq: PushRegisterTokenV2Req): Observable<QvCommonOpenApiSimpleResp>

    companion object {
        // Matches the prefix that each endpoint path above writes out in full, since none of the
        // paths is built from this constant.
        const val BASE_OPEN_API_URL = "/openapi-tdk"
    }

}
