/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class AutoRebootConfig {
}
