/*
 * Binds an <envelope> reply but declares no fields, so nothing is kept.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceAlarmAudioInfoResp {
}
