package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceSmartLightInfo {

    private List<QvDeviceSmartLightInfo.LightInfo> lightInfoList;

    private String lightNum;

    private int room;

    public QvDeviceSmartLightInfo(int room, String lightNum, List<QvDeviceSmartLightInfo.LightInfo> lightInfoList) {
        this.room = room;
        this.lightNum = lightNum;
        this.lightInfoList = lightInfoList;
    }

    public List<QvDeviceSmartLightInfo.LightInfo> getLightInfoList() {
        return lightInfoList;
    }

    public String getLightNum() {
        return lightNum;
    }

    public int getRoom() {
        return room;
    }

    public static class LightInfo {

        private String lightNo;

        private String name;

        private String num;

        private String state;

        public LightInfo(String name, String state, String num) {
            this.name = name;
            this.state = state;
            this.num = num;
        }

        public String getLightNo() {
            return lightNo;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }
    }
}
