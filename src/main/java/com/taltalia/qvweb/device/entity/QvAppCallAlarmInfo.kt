/*
 * Holds one call alarm: its event code, source and destination names, and the destination users;
 * the client-id filter list may be null.
 */
package com.taltalia.qvweb.device.entity

data class QvAppCallAlarmInfo(
    var event: Int,
    var srcName: String,
    var roleName: String,
    var record: Int,
    var time: String,
    var userHouseId: String,
    var entranceDeviceId: String,
    var dstRoleName: String,
    var dstName: String,
    var dstUser: List<DstUser>,
    var filterClientIds: List<String>?,
){
    data class DstUser(
        var dstUserId: String,
        var dstUserRgn: Int,
        var push: Int,
    )
}
