/*
 * Nested immutable data classes grouping a mode, one server, a list of sip entries and optional
 * dtmf values; only dtmf has a default, so every other argument must be passed.
 */
package com.taltalia.qvweb.device.bean.json.request

data class CreateSIPParamContentReq(
    val id: String?,
    val mode: Int,
    val server: Server,
    val sips: List<Sip>,
    val dtmf: Dtmf? = null
) {
    /**
     * remark is the only field here that cannot be null.
     */
    data class Server(
        val remark: String,
        val ip: String?,
        val port: Int?,
        val protocol: Int?,
        val account: String?,
        val password: String?
    )

    data class Sip(
        val name: String?,
        val account: String?,
        val ip: String?,
    )

    /**
     * Both lock values are required whenever a Dtmf is built.
     */
    data class Dtmf(
        val lock1: String,
        val lock2: String
    )
}
