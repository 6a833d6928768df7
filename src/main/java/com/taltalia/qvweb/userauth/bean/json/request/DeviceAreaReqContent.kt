/*
 * Request body holding a non-null list of device duids.
 */
package com.taltalia.qvweb.userauth.bean.json.request

data class DeviceAreaReqContent(
    val duids:List<String>
)
