/*
 * Both fields are primitives, so they are always written, as 0 and false when never assigned.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class GetNewAlarmOutContentRequest {

    @Element(required = false)
    public int channel;

    @Element(required = false)
    public boolean local;
}
