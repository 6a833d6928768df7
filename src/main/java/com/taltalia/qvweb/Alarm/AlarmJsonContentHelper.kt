/*
 * Maps device-layer alarm info objects into alarm request content beans, with one function per
 * request type. Most fields are copied through unchanged. The app-call mapping also fills in the
 * source client id and region from SDK-wide state, and passes the entrance device id through
 * SDKUtil.checkUidNeedSplit. Nested lists are converted one element at a time into the request's
 * own nested types.
 */
package com.taltalia.qvweb.Alarm

import com.taltalia.publico.common.SDKUtil
import com.taltalia.publico.common.SDKVariates
import com.taltalia.qvweb.Alarm.bean.json.request.AlarmAppCallReqContent
import com.taltalia.qvweb.Alarm.bean.json.request.AlarmSetAppCallAlarmRecordStateReqContent
import com.taltalia.qvweb.device.entity.QvAppCallAlarmInfo
import com.taltalia.qvweb.device.entity.QvSetAppCallAlarmRecordStateInfo

object AlarmJsonContentHelper {
    /**
     * SDKVariates and the P2P manager's current region are read at call time, so the result
     * reflects the connection active then, and the region is stored as its toString() text. Each
     * dstUser entry becomes a DstUser in list order.
     */
    fun getAppCallAlarmContent(qvAppCallAlarmInfo: QvAppCallAlarmInfo): AlarmAppCallReqContent {
        return AlarmAppCallReqContent(
            qvAppCallAlarmInfo.event,
            qvAppCallAlarmInfo.srcName,
            qvAppCallAlarmInfo.roleName,
            SDKVariates.ALARM_CLIENT_ID,
            SDKVariates.getP2PManager().currentConnectUstRegion.toString(),
            qvAppCallAlarmInfo.record,
            qvAppCallAlarmInfo.time,
            qvAppCallAlarmInfo.userHouseId,
            SDKUtil.checkUidNeedSplit(qvAppCallAlarmInfo.entranceDeviceId),
            qvAppCallAlarmInfo.dstRoleName,
            qvAppCallAlarmInfo.dstName,
            qvAppCallAlarmInfo.dstUser.map {
                AlarmAppCallReqContent.DstUser(
                    it.dstUserId,
                    it.dstUserRgn,
                    it.push
                )
            },
            qvAppCallAlarmInfo.filterClientIds
        )
    }

    /**
     * Builds the request only from the record list. It keeps the list order and maps each entry's
     * answered, id and answeredSrc into a Record.
     */
    fun getSetAppCallAlarmRecordStateContent(qvSetAppCallAlarmRecordStateInfo: QvSetAppCallAlarmRecordStateInfo)
            : AlarmSetAppCallAlarmRecordStateReqContent {
        return AlarmSetAppCallAlarmRecordStateReqContent(
            qvSetAppCallAlarmRecordStateInfo.record.map {
                AlarmSetAppCallAlarmRecordStateReqContent.Record(
                    it.answered,
                    it.id,
                    it.answeredSrc
                )
            }
        )
    }
}
