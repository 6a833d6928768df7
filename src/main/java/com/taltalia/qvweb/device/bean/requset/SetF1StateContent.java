/*
 * Holds one password element inside content. The no-argument constructor leaves it null, and
 * simple-xml then omits it.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetF1StateContent {

    @Element(required = false)
    private String password;

    public SetF1StateContent() {
    }

    public SetF1StateContent(String password) {
        this.password = password;
    }
}
