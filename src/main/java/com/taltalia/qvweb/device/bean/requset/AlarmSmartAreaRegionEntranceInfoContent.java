/*
 * Declares no fields; written on its own, it is an empty regionentrance element.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

@Root(name = "regionentrance", strict = false)
public class AlarmSmartAreaRegionEntranceInfoContent {
}
