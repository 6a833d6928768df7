package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * The smart lights of one room of a device (get.smart.light): the room, how many lights it has,
 * and each light's name, number and state bits (bit 0 on, bit 1 online).
 */
public class QvDeviceSmartLightInfo {

    private List<QvDeviceSmartLightInfo.LightInfo> lightInfoList;

    private int lightNum;

    private int room;

    public QvDeviceSmartLightInfo(int room, int lightNum, List<QvDeviceSmartLightInfo.LightInfo> lightInfoList) {
        this.room = room;
        this.lightNum = lightNum;
        this.lightInfoList = lightInfoList;
    }

    public List<QvDeviceSmartLightInfo.LightInfo> getLightInfoList() {
        return lightInfoList;
    }

    public int getLightNum() {
        return lightNum;
    }

    public int getRoom() {
        return room;
    }

    public static class LightInfo {

        private String name;

        private int lightNo;

        private long state;

        public LightInfo(String name, long state, int lightNo) {
            this.name = name;
            this.state = state;
            this.lightNo = lightNo;
        }

        public int getLightNo() {
            return lightNo;
        }

        public String getName() {
            return name;
        }

        public long getState() {
            return state;
        }
    }
}
