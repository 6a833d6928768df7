/*
 * Holds a list of light entries, each with code, lightStatus, brightness and duration as strings.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class SetSmartLightContent {

    private List<SetSmartLightContent.LightBean> light;

    public void setLight(List<SetSmartLightContent.LightBean> light) {
        this.light = light;
    }

    public static class LightBean {

        private String brightness;

        private String code;

        private String duration;

        private String lightStatus;

        public LightBean() {
        }

        /**
         * Takes code, lightStatus, brightness and duration in that order, which differs from the
         * field order; all four stay null with the empty constructor.
         */
        public LightBean(String code, String lightStatus, String brightness, String duration) {
            this.code = code;
            this.lightStatus = lightStatus;
            this.brightness = brightness;
            this.duration = duration;
        }
    }
}
