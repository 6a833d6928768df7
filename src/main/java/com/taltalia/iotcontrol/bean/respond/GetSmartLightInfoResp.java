/*
 * Holds the light content beside the inherited error code. getContent returns null until a parser
 * fills the field.
 */
package com.taltalia.iotcontrol.bean.respond;

import com.taltalia.qvweb.device.bean.json.respond.GetSmartLightInfoContent;

/**
 * Reply to get.floodlight.switch.
 */
public class GetSmartLightInfoResp extends QvBaseIotResp {
    private GetSmartLightInfoContent content;

    public GetSmartLightInfoContent getContent() {
        return content;
    }
}
