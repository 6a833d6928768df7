/*
 * Nests empty system and config roots. Inside this class, System means the nested class, so
 * java.lang.System needs its full name.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetSystemConfigDefaultContent {

    @Root(name = "system", strict = false)
    public static class System {

        @Root(name = "config", strict = false)
        public static class Config {
        }
    }
}
