/*
 * Exposes the open-api calls through one singleton that forwards each request to an interface
 * implementation obtained lazily from Injector. The notice list and notice detail calls also have
 * coroutine forms that return QvResult, and every call has a listener form. Most listener calls go
 * through checkUser from QvBaseSDK, passing the listener and a lambda that makes the request.
 * logoutOpenApi also passes false, and the two push-token calls skip checkUser.
 */
package com.taltalia.openapi

import com.taltalia.openapi.api.QvOpenApiTdkInterface
import com.taltalia.openapi.base.QvBaseSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean
import com.taltalia.publico.entity.QvObservable
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeDetail
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeInfo
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo
import com.taltalia.qvweb.openapitdk.bean.QvGetServerMenuBadgeInfo
import com.taltalia.qvweb.openapitdk.bean.QvOpenApiServerUserInfoItem
import com.taltalia.qvweb.openapitdk.bean.QvUserDevicesCloudStorageStatusInfo
import com.taltalia.qvweb.openapitdk.bean.request.AlarmSystemActionCommand
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterInfoReq
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenV2Req
import com.taltalia.qvweb.openapitdk.bean.request.QvSetUserDevicesCloudStorageStatusReq
import com.taltalia.qvweb.openapitdk.bean.response.QvSysConfigRes

object QvOpenApiTdkSDK : QvBaseSDK() {

    /**
     * Resolved on first use, so Injector only has to supply the implementation before the first
     * request, and later calls reuse that same instance.
     */
    private val api: QvOpenApiTdkInterface by lazy { Injector.getOpenApi() }

    /**
     * startId defaults to 200, and a new QvObservable is created for each call unless one is
     * passed in; both go to the interface unchanged.
     */
    suspend fun getAppNoticeList(
        startId: Int? = 200, isRead: QvObservable = QvObservable()
    ): QvResult<List<QvAppNoticeInfo>>
        = api.getAppNoticeList(startId, isRead)

    suspend fun getAppNoticeDetail(
        clientNoticeId: String
    ): QvResult<QvAppNoticeDetail>
        = api.getAppNoticeDetail(clientNoticeId)
    
    @JvmOverloads
    fun getAppNoticeList(
        startId: Int? = 200, observable: QvObservable = QvObservable(), listener: LoadListener<List<QvAppNoticeInfo>>
    ) = api.getAppNoticeList(startId, observable, listener)

    @JvmOverloads
    fun getAppNoticeDetail(
        clientNoticeId: String, listener: LoadListener<QvAppNoticeDetail>
    ) = api.getAppNoticeDetail(clientNoticeId, listener)

    /**
     * The request sits inside a lambda given to checkUser, so it is sent only if checkUser invokes
     * that lambda; a null language is sent as an empty string.
     */
    fun getDeviceVersionReleaseNotes(version: String, language: String?, listener: LoadListener<QvDeviceVersionReleaseNotesInfo>)
        = checkUser(listener, { api.getDeviceVersionReleaseNotes(version, language ?: "", listener) } )

    fun getOpenApiUserServerInfo(listener: LoadListener<List<QvOpenApiServerUserInfoItem>>)
        = checkUser(listener, { api.getOpenApiUserServerInfo(listener) })

    fun getServerMenuBadge(listener: LoadListener<QvGetServerMenuBadgeInfo>)
        = checkUser(listener, { api.getServerMenuBadge(listener) })

    fun getSysConfig(appId: String, clientId: String, listener: LoadListener<QvSysConfigRes>)
        = checkUser(listener, { api.getSysConfig(appId, clientId, listener) } )

    fun getUserDevicesCloudStorageStatus(ids: MutableList<String>, listener: LoadListener<QvUserDevicesCloudStorageStatusInfo>)
        = checkUser(listener, { api.getUserDevicesCloudStorageStatus(ids, listener) })

    /**
     * Unlike the other checked calls, passes false as checkUser's third argument, and adds the
     * alarm client id from SDKVariates to the request.
     */
    fun logoutOpenApi(accountId: String, listener: SimpleLoadListener)
        = checkUser(listener, { api.logoutOpenApi(SDKVariates.ALARM_CLIENT_ID, accountId, listener) }, false)

    fun pushInfo(pushRegisterInfoReq: PushRegisterInfoReq, listener: SimpleLoadListener)
        = checkUser(listener, { api.pushInfo(pushRegisterInfoReq, listener) })

    /**
     * pushToken and pushTokenV2 call the interface directly, without going through checkUser.
     */
    fun pushToken(pushRegisterTokenReq: PushRegisterTokenReq, listener: SimpleLoadListener)
        = api.pushToken(pushRegisterTokenReq, listener)

    fun pushTokenV2(pushRegisterTokenReq: PushRegisterTokenV2Req, listener: SimpleLoadListener)
        = api.pushTokenV2(pushRegisterTokenReq, listener)

    fun reportUstRecord(qvAppReportUstRecordBeanList: List<QvAppReportUstRecordBean>, listener: SimpleLoadListener)
        = checkUser(listener, { api.reportUstRecord(qvAppReportUstRecordBeanList, listener) } )

    fun setAlarmSystemActionCommend(alarmSystemActionCommand: AlarmSystemActionCommand, listener: SimpleLoadListener)
        = checkUser(listener, { api.setAlarmSystemActionCommend(alarmSystemActionCommand, listener) })

    fun setUserDevicesCloudStorageStatus(status: QvSetUserDevicesCloudStorageStatusReq, listener: SimpleLoadListener)
        = checkUser(listener, { api.setUserDevicesCloudStorageStatus(status, listener) })

}
