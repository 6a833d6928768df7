/*
 * Declares an empty content root and a nested Ptz holding one presetId string.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetPTZPresetPositionContent {

    @Root(name = "ptz", strict = false)
    public static class Ptz {

        /**
         * Kept as a string; when null it is left out of the ptz element.
         */
        @Element(required = false)
        private String presetId;

        public Ptz() {
        }

        public Ptz(String presetId) {
            this.presetId = presetId;
        }
    }
}
