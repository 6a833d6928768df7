/*
 * Declares no fields; written on its own, it is an empty regionexiting element.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

@Root(name = "regionexiting", strict = false)
public class AlarmSmartAreaRegionExitInfoContent {
}
