/*
 * Holds a non-null list of ids, which may still be empty.
 */
package com.taltalia.qvweb.device.bean.json.request

data class DeleteOnvifDevicesReq(
    var ids: List<String>,
)
