/*
 * Binds an envelope whose normal and special elements sit directly under the root, with no body or
 * error code; either getter returns null when its element is absent.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetNameplateFilterContentResp {

    @Element(required = false)
    private String normal;

    @Element(required = false)
    private String special;

    public String getNormal() {
        return normal;
    }

    public String getSpecial() {
        return special;
    }
}
