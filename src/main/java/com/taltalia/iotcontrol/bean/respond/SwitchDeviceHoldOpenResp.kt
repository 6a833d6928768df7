/*
 * Response wrapper whose hold-open switch payload is nullable, so content may be missing from a
 * response.
 */
package com.taltalia.iotcontrol.bean.respond

import com.taltalia.qvweb.device.bean.json.respond.SwitchDeviceHoldOpenContentResp

data class SwitchDeviceHoldOpenResp(
    var content: SwitchDeviceHoldOpenContentResp?
) : QvBaseIotResp()
