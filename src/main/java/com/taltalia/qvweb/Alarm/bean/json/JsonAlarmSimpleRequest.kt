/*
 * Request body holding a single JsonHeader and no other fields.
 */
package com.taltalia.qvweb.Alarm.bean.json

import com.taltalia.qvweb.Alarm.bean.json.request.JsonHeader

data class JsonAlarmSimpleRequest(
    val header: JsonHeader
)
