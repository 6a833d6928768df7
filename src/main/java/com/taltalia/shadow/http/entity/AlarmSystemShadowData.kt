/*
 * Pairs a thingId with its shadow fields, which are left untyped as Any?.
 */
package com.taltalia.shadow.http.entity

data class AlarmSystemShadowData(
    var fields: Any?,
    var thingId: String
)
