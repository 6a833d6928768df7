/*
 * Gson-mapped reply that nests, under content, one Area entry per device with its area id, area
 * name and a list of subcodes. The outer class adds only the content block to the common
 * UserAuthComResp fields. Content starts with an empty list, so a reply without area-list yields
 * an empty list rather than null.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to get-device-area-list: the areas of the devices asked for.
 */
public class GetDeviceAreaListResp extends UserAuthComResp {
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
         * Initialised here because Gson builds Content through its no-argument constructor, so
         * this empty list survives when the area-list key is absent.
         */
        @SerializedName("area-list")
        private List<Area> areaList = new ArrayList<>();

        public List<Area> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<Area> areaList) {
            this.areaList = areaList;
        }
    }

    public static class Area {
        @SerializedName("duid")
        private String duid;

        /**
         * Primitive int, so an Area whose area-id key is missing reads as 0.
         */
        @SerializedName("area-id")
        private int areaId;

        @SerializedName("area-name")
        private String areaName;

        /**
         * Null, not empty, when subcodes is missing, since this list has no initial value unlike
         * areaList.
         */
        @SerializedName("subcodes")
        private List<String> subcodes;

        public String getDuid() {
            return duid;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<String> getSubcodes() {
            return subcodes;
        }

        public void setSubcodes(List<String> subcodes) {
            this.subcodes = subcodes;
        }
    }
}
