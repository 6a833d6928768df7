/*
 * Response wrapper that adds a GetBabysitterState payload to the common IoT response base.
 */
package com.taltalia.iotcontrol.bean.respond

import com.taltalia.qvweb.device.bean.json.respond.GetBabysitterState

data class GetBabysitterResp(
    var content: GetBabysitterState
) : QvBaseIotResp()
