package com.taltalia.shadow.http.entity

import com.google.gson.annotations.SerializedName

/**
 * A device (by uid, the shadow's thing id) and the shadow fields wanted from it.
 */
data class QvDeviceFieldInfo(
    @SerializedName("thingId")
    var uid: String,
    @SerializedName("fields")
    var fields: List<String>
)
