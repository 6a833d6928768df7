package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceSoundLightConfigResp {

    @Root(name = "alarmLinkageSiren", strict = false)
    public static class AlarmLinkageSiren {

        @Element(required = false)
        private String ctrlState;

        public String getCtrlState() {
            return ctrlState;
        }
    }

    @Root(name = "channelInfo", strict = false)
    public static class ChannelInfo {

        @Element(required = false)
        private AlarmLinkageSiren alarmLinkageSiren;

        @Element(required = false)
        private String id;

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
        private String ctrlState;

        @Element(required = false)
        private LightMode lightMode;

        public String getCtrlState() {
            return ctrlState;
        }

        public LightMode getLightMode() {
            return lightMode;
        }
    }
}
