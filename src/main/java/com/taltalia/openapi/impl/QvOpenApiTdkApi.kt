/*
 * Exposes the open-API TDK operations through QvOpenApiTdkInterface by handing each call to the
 * QvOpenApiTdkManager singleton, so this class keeps no state of its own. Two suspend overloads
 * return the manager's result directly. The callback overloads pass the caller's LoadListener or
 * SimpleLoadListener straight through, so success and failure reach the caller only through the
 * manager. The one step done here is reportUstRecord, which turns stored database records into
 * request objects before sending them.
 */
package com.taltalia.openapi.impl

import com.taltalia.openapi.api.QvOpenApiTdkInterface
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean
import com.taltalia.publico.entity.QvObservable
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
import com.taltalia.qvweb.openapitdk.bean.request.QvAppReportUstRecordRep
import com.taltalia.qvweb.openapitdk.bean.request.QvSetUserDevicesCloudStorageStatusReq
import com.taltalia.qvweb.openapitdk.bean.response.QvSysConfigRes

class QvOpenApiTdkApi : QvOpenApiTdkInterface {

    /**
     * The return type is inferred from the manager call, so it changes whenever the manager's
     * signature changes; this must stay compatible with the interface's declared type.
     */
    override suspend fun getAppNoticeDetail(clientNoticeId: String) = QvOpenApiTdkManager.getAppNoticeDetail(clientNoticeId)

    override suspend fun getAppNoticeList(noticeType: Int?, observable: QvObservable) = QvOpenApiTdkManager.getAppNoticeList(noticeType, observable)


    /**
     * Callback twin of the suspend overload above; it returns nothing, and the outcome is
     * delivered to the listener by the manager.
     */
    override fun getAppNoticeDetail(clientNoticeId: String, listener: LoadListener<QvAppNoticeDetail>) {
        QvOpenApiTdkManager.getAppNoticeDetail(clientNoticeId, listener)
    }

    override fun getAppNoticeList(noticeType: Int?, observable: QvObservable, listener: LoadListener<List<QvAppNoticeInfo>>) {
        QvOpenApiTdkManager.getAppNoticeList(noticeType, observable, listener)
    }

    /**
     * Both version and time are forwarded unchanged; any validation or formatting happens in the
     * manager.
     */
    override fun getDeviceVersionReleaseNotes(
        version: String,
        time: String,
        listener: LoadListener<QvDeviceVersionReleaseNotesInfo>
    ) {
        QvOpenApiTdkManager.getDeviceVersionReleaseNotes(version, time, listener)
    }

    /**
     * Takes no arguments, so whatever identifies the user must already be held by the manager.
     */
    override fun getOpenApiUserServerInfo(listener: LoadListener<List<QvOpenApiServerUserInfoItem>>) {
        QvOpenApiTdkManager.getOpenApiUserServerInfo(listener)
    }

    override fun getServerMenuBadge(listener: LoadListener<QvGetServerMenuBadgeInfo>) {
        QvOpenApiTdkManager.getServerMenuBadge(listener)
    }

    /**
     * appId and clientId are passed in this order; swapping them would still compile, because both
     * are Strings.
     */
    override fun getSysConfig(appId: String, clientId: String, listener: LoadListener<QvSysConfigRes>) {
        QvOpenApiTdkManager.getSysConfig(appId, clientId, listener)
    }

    /**
     * The ids list is passed as given, with no copy or deduplication, so later changes to it by
     * the caller may reach the manager.
     */
    override fun getUserDevicesCloudStorageStatus(
        ids: List<String>,
        listener: LoadListener<QvUserDevicesCloudStorageStatusInfo>
    ) {
        QvOpenApiTdkManager.getUserDevicesCloudStorageStatus(ids, listener)
    }

    /**
     * clientId comes before accountId, and both are Strings, so the argument order matters.
     */
    override fun logoutOpenApi(clientId: String, accountId: String, listener: SimpleLoadListener) {
        QvOpenApiTdkManager.logoutOpenApi(clientId, accountId, listener)
    }

    /**
     * The result carries no data, so SimpleLoadListener only signals completion or failure.
     */
    override fun pushInfo(pushRegisterInfoReq: PushRegisterInfoReq, listener: SimpleLoadListener) {
        QvOpenApiTdkManager.pushInfo(pushRegisterInfoReq, listener)
    }

    override fun pushToken(pushRegisterTokenReq: PushRegisterTokenReq, listener: SimpleLoadListener) {
        QvOpenApiTdkManager.pushToken(pushRegisterTokenReq, listener)
    }

    /**
     * Kept separate from pushToken because it takes the distinct PushRegisterTokenV2Req type;
     * callers choose which one to use.
     */
    override fun pushTokenV2(pushRegisterTokenReq: PushRegisterTokenV2Req, listener: SimpleLoadListener) {
        QvOpenApiTdkManager.pushTokenV2(pushRegisterTokenReq, listener)
    }

    override fun reportUstRecord(
        qvAppReportUstRecordBeanList: List<QvAppReportUstRecordBean>,
        listener: SimpleLoadListener
    ) {
        // A fresh ArrayList is built so the manager receives request objects, not database
        // entities.
        val qvAppReportUstRecordRepList = arrayListOf<QvAppReportUstRecordRep>()
        // An empty input still reaches the manager, just with an empty list.
        qvAppReportUstRecordBeanList.forEach {
            // connectType, portType and ustResult go through toInt() and penetrationTime through
            // toLong() to match the request's numeric fields; every other field is copied
            // unchanged.
            qvAppReportUstRecordRepList.add(
                //db.entity -> request.rep
                QvAppReportUstRecordRep(
                    appId = it.appId,
                    appNetType = it.appNetType,
                    appPublicIp = it.appPublicIp,
                    appSdkVersion = it.appSdkVersion,
                    appVersion = it.appVersion,
                    clientId = it.clientId,
                    connectType = it.connectType.toInt(),
                    deviceCloudId = it.deviceCloudId,
                    devicePublicIp = it.devicePublicIp,
                    deviceSdkVersion = it.deviceSdkVersion,
                    deviceVersion = it.deviceVersion,
                    oemId = it.oemId,
                    penetrationTime = it.penetrationTime.toLong(),
                    phoneModel = it.phoneModel,
                    phoneSystemVersion = it.phoneSystemVersion,
                    portType = it.portType.toInt(),
                    transRegion = it.transRegion,
                    ustResult = it.ustResult.toInt(),
                    ustTime = it.ustTime,
                    netOperator = it.netOperator
                )
            )
        }
        // Called once with the whole converted batch, after the loop finishes.
        QvOpenApiTdkManager.reportUstRecord(qvAppReportUstRecordRepList, listener)
    }

    /**
     * The misspelled "Commend" name is kept to match the interface and manager members.
     */
    override fun setAlarmSystemActionCommend(
        alarmSystemActionCommand: AlarmSystemActionCommand,
        listener: SimpleLoadListener
    ) {
        QvOpenApiTdkManager.setAlarmSystemActionCommend(alarmSystemActionCommand, listener)
    }

    /**
     * The request object is forwarded as is; nothing here reads or checks its contents.
     */
    override fun setUserDevicesCloudStorageStatus(
        status: QvSetUserDevicesCloudStorageStatusReq,
        listener: SimpleLoadListener
    ) {
        QvOpenApiTdkManager.setUserDevicesCloudStorageStatus(status, listener)
    }



}
