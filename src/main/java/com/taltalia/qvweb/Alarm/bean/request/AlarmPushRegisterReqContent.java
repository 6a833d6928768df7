/*
 * Request body of the push registration, handed to AlarmPushApi.register and serialized by
 * whatever converter that Retrofit instance uses. It carries no serialization annotations, so
 * under a converter that maps by field name the field names as written are the keys on the wire.
 * The nested TagBean holds client attributes as plain strings, versions included, so no number
 * formatting happens here.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.List;

/**
 * Push registration: which client of which app and user receives pushes, through which platform
 * and token, with the tags the server may target.
 */
public class AlarmPushRegisterReqContent {
    /**
     * Identifiers as the caller supplies them; nothing here checks them, and each stays null until
     * set.
     */
    private String appid;
    private String clientId;
    private String userId;
    /**
     * Kept as free strings; this class holds no list of allowed platforms.
     */
    private String serverPlatform;
    private String platformToken;
    /**
     * Null unless setTag is called, leaving the registration without targeting attributes.
     */
    private TagBean tag;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerPlatform() {
        return serverPlatform;
    }

    public void setServerPlatform(String serverPlatform) {
        this.serverPlatform = serverPlatform;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public TagBean getTag() {
        return tag;
    }

    public void setTag(TagBean tag) {
        this.tag = tag;
    }

    /**
     * Static nested, so it can be built on its own and attached through setTag.
     */
    public static class TagBean {
        private String oemId;
        private String region;
        private String clientType;
        private String systemType;
        private String systemVersion;
        private String appVersion;
        private String language;
        /**
         * Held by reference: the setter stores the caller's list itself, so later changes to that
         * list show in the next serialization.
         */
        private List<String> clientCustomTags;

        public String getOemId() {
            return oemId;
        }

        public void setOemId(String oemId) {
            this.oemId = oemId;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public String getSystemType() {
            return systemType;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public List<String> getClientCustomTags() {
            return clientCustomTags;
        }

        public void setClientCustomTags(List<String> clientCustomTags) {
            this.clientCustomTags = clientCustomTags;
        }
    }
}
