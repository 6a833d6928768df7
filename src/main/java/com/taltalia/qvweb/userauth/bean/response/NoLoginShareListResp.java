/*
 * Maps the reply listing a device's no-login share groups: envelope, content, then one Group per
 * group entry, beside the inherited header. Simple XML and Gson read the same annotated fields,
 * and all of them are optional, so any Group string may be null. There is no wrapper level between
 * content and the entries, because the group elements sit straight inside content.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to get-share-group-list: the share groups of a device.
 */
@Root(name = "envelope", strict = false)
public class NoLoginShareListResp extends UserAuthComResp {
    @SerializedName("content")
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * With inline=true, each group element sits directly inside content in XML, while in JSON
         * group holds an array. The initializer's empty list stays when Gson finds no group key,
         * so a device with no groups can yield an empty list rather than null.
         */
        @SerializedName("group")
        @ElementList(entry = "group", inline = true, required = false)
        private List<Group> groups = new ArrayList<>();

        public List<Group> getGroups() {
            return groups;
        }

        public void setGroups(List<Group> groups) {
            this.groups = groups;
        }
    }

    @Root(name = "group", strict = false)
    public static class Group {
        @SerializedName("token")
        @Element(name = "token", required = false)
        private String token;

        @SerializedName("comment")
        @Element(name = "comment", required = false)
        private String comment;

        /**
         * permission is the raw string sent and isn't parsed into flags or checked here.
         */
        @SerializedName("permission")
        @Element(name = "permission", required = false)
        private String permission;

        /**
         * first-name and last-name are kept apart, and nothing here joins them.
         */
        @SerializedName("first-name")
        @Element(name = "first-name", required = false)
        private String firstName;

        @SerializedName("last-name")
        @Element(name = "last-name", required = false)
        private String lastName;

        /**
         * device-name is repeated on each group entry rather than held once in content.
         */
        @SerializedName("device-name")
        @Element(name = "device-name", required = false)
        private String deviceName;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
