/*
 * Maps a sound and light configuration reply: envelope, body, content, then repeated channel
 * elements read as ChannelInfo. Each channel carries a string id and three optional parts: alarm
 * linkage siren state, one-key sound and light control, and warning light link state, which in
 * turn holds a light mode. The helper types are declared at the outer level and reached through
 * ChannelInfo, so a caller walks getBody, getContent and getChannel, then each part, checking for
 * null at every step.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class DeviceSoundLightConfigResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "alarmLinkageSiren", strict = false)
    public static class AlarmLinkageSiren {

        @Element(required = false)
        private int ctrlState;

        public int getCtrlState() {
            return ctrlState;
        }
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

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

            /**
             * Entries are matched by the name channel, not by the channelInfo root name on
             * ChannelInfo; the list stays null when content has no channel elements.
             */
            @ElementList(entry = "channel", inline = true, required = false)
            private List<DeviceSoundLightConfigResp.ChannelInfo> channel;

            public List<DeviceSoundLightConfigResp.ChannelInfo> getChannel() {
                return channel;
            }
        }
    }

    @Root(name = "channelInfo", strict = false)
    public static class ChannelInfo {

        @Element(required = false)
        private AlarmLinkageSiren alarmLinkageSiren;

        /**
         * Read as text here, unlike the integer id in the other channel replies, so a non-numeric
         * id still parses.
         */
        @Element(required = false)
        private String id;

        /**
         * Matched by the field name soundAndLightOneKeyCtrl, not by the root name of its class.
         */
        @Element(required = false)
        private SoundAndLightOneKeyCtrlInfo soundAndLightOneKeyCtrl;

        @Element(required = false)
        private WarningLightLinkState warningLightLinkState;

        public AlarmLinkageSiren getAlarmLinkageSiren() {
            return alarmLinkageSiren;
        }

        public String getId() {
            return id;
        }

        public SoundAndLightOneKeyCtrlInfo getSoundAndLightOneKeyCtrl() {
            return soundAndLightOneKeyCtrl;
        }

        public WarningLightLinkState getWarningLightLinkState() {
            return warningLightLinkState;
        }
    }

    @Root(name = "lightMode", strict = false)
    public static class LightMode {

        /**
         * Both modes are kept as raw strings, and nothing here checks that the selected mode is
         * among the supported ones.
         */
        @Element(required = false)
        private String selectMode;

        @Element(required = false)
        private String supportMode;

        public String getSelectMode() {
            return selectMode;
        }

        public String getSupportMode() {
            return supportMode;
        }
    }

    @Root(name = "soundAndLightOneKeyCtrlInfo", strict = false)
    public static class SoundAndLightOneKeyCtrlInfo {

        /**
         * Each int field stays 0 when its element is missing.
         */
        @Element(required = false)
        private int ctrlPreview;

        @Element(required = false)
        private int ctrlState;

        public int getCtrlPreview() {
            return ctrlPreview;
        }

        public int getCtrlState() {
            return ctrlState;
        }
    }

    @Root(name = "warningLightLinkState", strict = false)
    public static class WarningLightLinkState {

        @Element(required = false)
        private int ctrlState;

        @Element(required = false)
        private LightMode lightMode;

        public int getCtrlState() {
            return ctrlState;
        }

        public LightMode getLightMode() {
            return lightMode;
        }
    }
}
