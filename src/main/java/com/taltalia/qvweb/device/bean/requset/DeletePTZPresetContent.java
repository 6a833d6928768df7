/*
 * Declares a content root with no fields of its own and a nested Preset that holds one pointName.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class DeletePTZPresetContent {

    @Root(name = "preset", strict = false)
    public static class Preset {

        /**
         * Left out when null, so new Preset() writes an empty preset element.
         */
        @Element(required = false)
        private String pointName;

        public Preset() {
        }

        public Preset(String pointName) {
            this.pointName = pointName;
        }
    }
}
