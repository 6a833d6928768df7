/*
 * Holds the connection details of an ONVIF device. stream uses STREAM_MAIN (1) or STREAM_SUB (2).
 */
package com.taltalia.qvweb.device.entity

data class QvOnvifDeviceInfo(
    var id: String?,
    var name: String?,
    var url:  String?,
    var userName: String?,
    var pwd: String?,
    var stream: Int?,
) {
    companion object {
        /** 主码流 */
        const val STREAM_MAIN = 1

        /** 子码流 */
        const val STREAM_SUB = 2
    }
}
