/*
 * Reads a user authentication reply, keeping only the body's error code; other elements are
 * skipped because the roots are not strict. If the error element is missing, the code reads as 0.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceUserAuthInfoResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private int error;

        public int getError() {
            return error;
        }
    }
}
