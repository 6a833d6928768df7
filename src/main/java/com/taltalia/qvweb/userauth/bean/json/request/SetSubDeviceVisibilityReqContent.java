/*
 * Gson body of a device id and a list of ItemsBean entries, each giving a subcode, its
 * parentsubcode and an int visible. With no argument constructor, the setters fill it before
 * serialization.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shows or hides sub-devices of a device.
 */
public class SetSubDeviceVisibilityReqContent {
    @SerializedName("duid")
    private String duid;

    @SerializedName("items")
    private List<ItemsBean> items;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        @SerializedName("subcode")
        private String subcode;

        /**
         * A null parentsubcode is left out of that entry's JSON object.
         */
        @SerializedName("parentsubcode")
        private String parentsubcode;

        /**
         * A primitive, so an entry whose visible was never set is sent as 0; this class applies no
         * range check.
         */
        @SerializedName("visible")
        private int visible;

        public String getSubcode() {
            return subcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public String getParentsubcode() {
            return parentsubcode;
        }

        public void setParentsubcode(String parentsubcode) {
            this.parentsubcode = parentsubcode;
        }

        public int getVisible() {
            return visible;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }
    }
}
