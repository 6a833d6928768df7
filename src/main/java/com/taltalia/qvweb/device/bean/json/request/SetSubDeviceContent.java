/*
 * Holds a list of sub-device entries, each a code with a name, both strings set separately.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class SetSubDeviceContent {

    /**
     * Null until setSubDevList is called; the list reference is stored as passed.
     */
    private List<SetSubDeviceContent.SubDevListBean> subDevList;

    public void setSubDevList(List<SetSubDeviceContent.SubDevListBean> subDevList) {
        this.subDevList = subDevList;
    }

    public static class SubDevListBean {

        private String code;

        private String name;

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
