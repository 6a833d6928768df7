/*
 * Gson-mapped reply whose content block holds one LinkDeviceList per device: the device's duid
 * paired with its link-device-list strings. It adds only content to the common UserAuthComResp
 * fields.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to get-link-device-list: for each device, the devices linked to it.
 */
public class GetLinkDeviceListResp extends UserAuthComResp {
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * Starts empty, so a reply without link-device-lists gives an empty list, because Gson
         * builds Content through its no-argument constructor.
         */
        @SerializedName("link-device-lists")
        private List<LinkDeviceList> linkDeviceLists = new ArrayList<>();

        public List<LinkDeviceList> getLinkDeviceLists() {
            return linkDeviceLists;
        }

        public void setLinkDeviceLists(List<LinkDeviceList> linkDeviceLists) {
            this.linkDeviceLists = linkDeviceLists;
        }
    }

    public static class LinkDeviceList {
        @SerializedName("duid")
        private String duid;

        /**
         * Has no initial value, so it is null when its key is missing, even though the outer list
         * is still an empty list when its own key is missing.
         */
        @SerializedName("link-device-list")
        private List<String> linkDeviceList;

        public String getDuid() {
            return duid;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public List<String> getLinkDeviceList() {
            return linkDeviceList;
        }

        public void setLinkDeviceList(List<String> linkDeviceList) {
            this.linkDeviceList = linkDeviceList;
        }
    }
}
