/*
 * Declares an empty content root and an empty nested dstset root.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetTimeZoneContent {

    @Root(name = "dstset", strict = false)
    public static class Dstset {
    }
}
