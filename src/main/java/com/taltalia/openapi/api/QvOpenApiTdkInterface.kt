/*
 * Declares the client contract for a set of open-API operations covering release notes, user
 * server info, logout, push registration, system config, menu badges, app notices, record
 * reporting, alarm commands and cloud storage status. Most methods hand their outcome to a
 * listener, typed by LoadListener when data comes back and SimpleLoadListener otherwise. The
 * notice list and detail also have suspend forms that return a QvResult.
 */
package com.taltalia.openapi.api

import com.taltalia.publico.common.LoadListener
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

/**
 * The interface holds no state, so calls impose no order on one another.
 */
interface QvOpenApiTdkInterface {
    
    // 设备更新日志
    fun getDeviceVersionReleaseNotes(productId: String, version: String, simpleLoadListener: LoadListener<QvDeviceVersionReleaseNotesInfo>)

    // 服务器用户信息
    fun getOpenApiUserServerInfo(simpleLoadListener: LoadListener<List<QvOpenApiServerUserInfoItem>>)

    /**
     * Logout needs both the user id and the login token.
     */
    fun logoutOpenApi(userId: String, loginToken: String, simpleLoadListener: SimpleLoadListener)

    // Push token
    fun pushToken(req: PushRegisterTokenReq, simpleLoadListener: SimpleLoadListener)

    // 系统配置
    fun getSysConfig(deviceModel: String, key: String, listener: LoadListener<QvSysConfigRes>)

    // Server menu badge
    fun getServerMenuBadge(listener: LoadListener<QvGetServerMenuBadgeInfo>)

    /**
     * Push setup has three entry points (pushInfo, pushToken, pushTokenV2), each with its own
     * request type.
     */
    fun pushInfo(req: PushRegisterInfoReq, callback: SimpleLoadListener)

    /**
     * V2 version push service
     */
    fun pushTokenV2(req: PushRegisterTokenV2Req, callback: SimpleLoadListener)

    /**
     * APP notification list
     * @param size Number of notifications to query, optional, default: 200
     *
     * @return List of AppNoticeInfo
     */
    suspend fun getAppNoticeList(
        size: Int? = 200,
        observable: QvObservable
    ): QvResult<List<QvAppNoticeInfo>>

    /**
     * Callback twin of the suspend notice list. Because size defaults but comes before observable,
     * a caller who omits size must pass observable by name. Implementations cannot redeclare these
     * defaults.
     */
    fun getAppNoticeList(
        size: Int? = 200,
        observable: QvObservable,
        listener: LoadListener<List<QvAppNoticeInfo>>
    )


    /**
     * Get notification details
     */
    suspend fun getAppNoticeDetail(id: String): QvResult<QvAppNoticeDetail>

    /**
     * Callback twin of the suspend getAppNoticeDetail.
     */
    fun getAppNoticeDetail(id: String, listener: LoadListener<QvAppNoticeDetail>)

    /**
     * Sends a whole batch of records in one call.
     */
    fun reportUstRecord(records: List<QvAppReportUstRecordBean>, callback: SimpleLoadListener)

    fun setAlarmSystemActionCommend(alarmSystemActionCommand: AlarmSystemActionCommand, loadListener: SimpleLoadListener)

    /**
     * One status object comes back for the entire list of ids.
     */
    fun getUserDevicesCloudStorageStatus(list: List<String>, callback: LoadListener<QvUserDevicesCloudStorageStatusInfo>)

    /**
     * Setter paired with getUserDevicesCloudStorageStatus.
     */
    fun setUserDevicesCloudStorageStatus(cloudStorageStatusReq: QvSetUserDevicesCloudStorageStatusReq, callback: SimpleLoadListener)
}
