/*
 * Response with a nullable lockstate; the companion object names the values 0 and 1.
 */
package com.taltalia.qvweb.device.bean.json.respond

data class SwitchDeviceHoldOpenContentResp(
    val lockstate: Int?,
) {
    companion object {
        const val LOCK_STATE_OFF = 0
        const val LOCK_STATE_ON = 1
    }
}
