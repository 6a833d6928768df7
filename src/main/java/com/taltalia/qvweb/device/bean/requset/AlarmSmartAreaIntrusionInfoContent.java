/*
 * Declares no fields; written on its own, it is an empty areaintrusion element.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

@Root(name = "areaintrusion", strict = false)
public class AlarmSmartAreaIntrusionInfoContent {
}
