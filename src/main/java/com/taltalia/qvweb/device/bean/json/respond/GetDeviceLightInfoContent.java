/*
 * Describes rooms, each with a name, number and list of lights; each light has brightness, name,
 * number and status. Every leaf value is a String, and access is through getters only.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceLightInfoContent {

    private List<GetDeviceLightInfoContent.RoomBean> room;

    public List<GetDeviceLightInfoContent.RoomBean> getRoom() {
        return room;
    }

    public static class RoomBean {

        private List<GetDeviceLightInfoContent.RoomBean.LightsBean> lights;

        private String name;

        private String number;

        public List<GetDeviceLightInfoContent.RoomBean.LightsBean> getLights() {
            return lights;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public static class LightsBean {

            /**
             * brightness and status are Strings, so a caller doing arithmetic or comparisons on
             * them must parse first, and a null or non-numeric value makes that parse fail.
             */
            private String brightness;

            private String name;

            private String number;

            private String status;

            public String getBrightness() {
                return brightness;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
