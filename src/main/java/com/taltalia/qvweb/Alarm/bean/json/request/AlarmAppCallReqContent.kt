/*
 * Holds the fields of an app-call alarm request. Only srcName and filterClientIds may be null, and
 * each destination user is a nested DstUser.
 */
package com.taltalia.qvweb.Alarm.bean.json.request

data class AlarmAppCallReqContent(
    var event: Int,
    var srcName: String?,
    var roleName: String,
    var srcClientId: String,
    var srcClientRgnId: String,
    var record: Int,
    var time: String,
    var userHouseId: String,
    var entranceDeviceId: String,
    var dstRoleName: String,
    var dstName: String,
    var dstUser: List<DstUser>,
    var filterClientIds: List<String>?
) {
    data class DstUser(
        var dstUserId: String,
        var dstUserRgn: Int,
        var push: Int
    )
}
