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
        private String content;

        @Element(required = false)
        private int error;

        public String getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {
        }
    }

    @Root(name = "info", strict = false)
    public static class Info {

        @Element(required = false)
        private String alarmPort;

        @Element(required = false)
        private int analogNum;

        @Element(required = false)
        private String audioPort;

        @Element(required = false)
        private int channelNum;

        @Element(required = false)
        private int digitalNum;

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

        public int getAnalogNum() {
            return analogNum;
        }

        public String getAudioPort() {
            return audioPort;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getDigitalNum() {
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
