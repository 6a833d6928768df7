/*
 * Declares no fields; written on its own, it is an empty linecrossing element.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

@Root(name = "linecrossing", strict = false)
public class AlarmSmartAreaLineCrossingContent {
}
