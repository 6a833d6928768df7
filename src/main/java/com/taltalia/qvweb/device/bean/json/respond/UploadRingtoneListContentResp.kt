/*
 * Response with a nullable rings list and a required Info of sample, channel and bit.
 */
package com.taltalia.qvweb.device.bean.json.respond

data class UploadRingtoneListContentResp(
    val rings: MutableList<Ring>?,
    var info: Info,
) {
    /**
     * Only order may be null.
     */
    data class Ring(
        val order: Int?,
        val name: String,
        val ringid: String,
        val filename: String,
    )

    data class Info(
        var sample: Int,
        var channel: Int,
        var bit: Int,
    )
}
