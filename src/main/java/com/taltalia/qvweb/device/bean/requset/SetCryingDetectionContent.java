/*
 * Wraps one crydetection element inside content, built either empty or from a Crydetection.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetCryingDetectionContent {

    /**
     * Null, as the no-argument constructor leaves it, writes content with no crydetection element.
     */
    @Element(required = false)
    private SetCryingDetectionContent.Crydetection crydetection;

    public SetCryingDetectionContent() {
    }

    public SetCryingDetectionContent(SetCryingDetectionContent.Crydetection crydetection) {
        this.crydetection = crydetection;
    }

    @Root(name = "crydetection", strict = false)
    public static class Crydetection {

        /**
         * enable and sensibility are primitives, so they are always written, as false and 0 when
         * the no-argument constructor is used.
         */
        @Element(required = false)
        private boolean enable;

        @Element(required = false)
        private int sensibility;

        public Crydetection() {
        }

        public Crydetection(boolean enable, int sensibility) {
            this.enable = enable;
            this.sensibility = sensibility;
        }
    }
}
