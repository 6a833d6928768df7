/*
 * Wraps a list of QvDeviceFieldInfo, each a thing id with field names.
 */
package com.taltalia.shadow.http.entity

data class QvDeviceShadowSubscribeRequest(
    var deviceFields: List<QvDeviceFieldInfo>
)
