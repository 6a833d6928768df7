/*
 * Holds a list of LightBean entries. Every field of an entry is a String, so any parsing to
 * numbers is left to the caller.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetSmartLightInfoContent {

    private List<GetSmartLightInfoContent.LightBean> light;

    /**
     * Returns the stored list itself, which is null when the list was never set.
     */
    public List<GetSmartLightInfoContent.LightBean> getLight() {
        return light;
    }

    public static class LightBean {

        private String brightness;

        private String code;

        private String duration;

        private String status;

        public String getBrightness() {
            return brightness;
        }

        public String getCode() {
            return code;
        }

        public String getDuration() {
            return duration;
        }

        public String getStatus() {
            return status;
        }
    }
}
