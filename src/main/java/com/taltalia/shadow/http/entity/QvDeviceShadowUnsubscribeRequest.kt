/*
 * Wraps a list of QvDeviceUnsubscribeFieldInfo: thing id, doType, field names.
 */
package com.taltalia.shadow.http.entity

data class QvDeviceShadowUnsubscribeRequest(
    var deviceFields: List<QvDeviceUnsubscribeFieldInfo>
)
