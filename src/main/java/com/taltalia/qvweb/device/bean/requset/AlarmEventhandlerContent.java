package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Linkage actions of one alarm event handler: whether the event drives the alarm output and the
 * smart light. These are the actions the device lists in its ability action mask. A null value is
 * left out of the request.
 */
@Root(name = "content", strict = false)
public class AlarmEventhandlerContent {

    @Element(name = "alarmout", required = false)
    private Integer alarmOut;

    @Element(name = "smartlight", required = false)
    private Integer smartLight;

    public AlarmEventhandlerContent(Integer alarmOut, Integer smartLight) {
        this.alarmOut = alarmOut;
        this.smartLight = smartLight;
    }

    public Integer getAlarmOut() {
        return alarmOut;
    }

    public Integer getSmartLight() {
        return smartLight;
    }
}
