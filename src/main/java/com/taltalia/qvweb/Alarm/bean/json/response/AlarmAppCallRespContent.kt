/*
 * Wraps a single mutable id string in a data class with value-based equality.
 */
package com.taltalia.qvweb.Alarm.bean.json.response

data class AlarmAppCallRespContent(
    var id: String
)
