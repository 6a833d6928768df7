package com.taltalia.shadow.http.entity

import com.google.gson.annotations.SerializedName

/**
 * A device whose shadow is no longer followed. doType is 1 for a shared device, 2 for an own one.
 */
data class QvDeviceUnsubscribeFieldInfo(
    @SerializedName("thingId")
    var uid: String,
    @SerializedName("doType")
    var doType: Int,
    @SerializedName("fields")
    var fields: List<String>
)
