/*
 * Response wrapper that adds an FpsEntity payload to the common IoT response base.
 */
package com.taltalia.iotcontrol.bean.respond

import com.taltalia.qvweb.device.bean.json.respond.FpsEntity

data class GetNewFpsResp(
    var content: FpsEntity
) : QvBaseIotResp()
