/*
 * Maps the device's system information reply to objects: envelope, body, content, system, then an
 * info block of ports, channel counts, MAC, model, release date and version. Callers go down
 * through getBody(), getContent(), getSystem() and getInfo(), null-checking each step, since every
 * element is optional and unknown ones are ignored.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceSystemInfoResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * This stays 0 when the element is missing, so callers cannot tell a missing error code
         * from a zero one.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            @Element(required = false)
            private System system;

            public System getSystem() {
                return system;
            }

            /**
             * Inside Content, including this class, the simple name System means this class rather
             * than java.lang.System, so code added here must write java.lang.System in full to
             * reach the platform class.
             */
            @Root(name = "system", strict = false)
            public static class System {

                @Element(required = false)
                private DeviceSystemInfoResp.Info info;

                public DeviceSystemInfoResp.Info getInfo() {
                    return info;
                }
            }
        }
    }

    /**
     * Info is declared at the top level but reached only through Content.System, which names it as
     * DeviceSystemInfoResp.Info.
     */
    @Root(name = "info", strict = false)
    public static class Info {

        @Element(required = false)
        private String alarmPort;

        /**
         * The counts are Integer, not int, so a missing count is null rather than 0, and unboxing
         * one without a check throws NullPointerException.
         */
        @Element(required = false)
        private Integer analogNum;

        @Element(required = false)
        private String audioPort;

        @Element(required = false)
        private Integer channelNum;

        @Element(required = false)
        private Integer digitalNum;

        @Element(required = false)
        private String mac;

        @Element(required = false)
        private String model;

        @Element(required = false)
        private String releaseDate;

        @Element(required = false)
        private String version;

        public String getAlarmPort() {
            return alarmPort;
        }

        public Integer getAnalogNum() {
            return analogNum;
        }

        public String getAudioPort() {
            return audioPort;
        }

        public Integer getChannelNum() {
            return channelNum;
        }

        public Integer getDigitalNum() {
            return digitalNum;
        }

        public String getMac() {
            return mac;
        }

        public String getModel() {
            return model;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getVersion() {
            return version;
        }
    }
}
