/*
 * Holds the header fields of a user-auth JSON request and is built either through the full
 * constructor or through the no-arg constructor and setters. Gson maps each field to a JSON key of
 * the same name, except userData, and maps the nested Client object under "client". Nothing here
 * checks values or sets defaults, so every field holds exactly what the caller set: null for
 * strings and the client, zero for seq.
 */
package com.taltalia.qvweb.userauth.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Header of a user-auth JSON request. seq carries the request id back in the reply on the down
 * channel; session is the login session.
 */
public class Header {

    private String flag;
    private String version;
    private String command;
    /**
     * A primitive, so a header whose seq was never set still carries 0 rather than leaving the key
     * out.
     */
    private int seq;
    private String session;

    /**
     * The Java name cannot hold a hyphen, so this annotation maps the field to the "user-data" key
     * in both directions.
     */
    @SerializedName("user-data")
    private String userData;
    /**
     * Serialized as a nested JSON object under the key "client"; left null unless set.
     */
    private Client client;

    /**
     * Needed for Gson to build an instance when reading JSON, and for callers that fill fields
     * through setters.
     */
    public Header() {
    }

    /**
     * Most parameters are Strings, so swapping two of them still compiles and only shows up as
     * wrong values on the wire; keep the call sites in this order.
     */
    public Header(String flag, String version, String command, int seq, String session, String userData, Client client) {
        this.flag = flag;
        this.version = version;
        this.command = command;
        this.seq = seq;
        this.session = session;
        this.userData = userData;
        this.client = client;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Static, so Gson and callers can create it without an enclosing Header; its four string
     * fields keep their Java names as JSON keys.
     */
    public static class Client {
        private String id;
        private String type;
        private String oem;
        private String app;

        public Client() {
        }

        public Client(String id, String type, String oem, String app) {
            this.id = id;
            this.type = type;
            this.oem = oem;
            this.app = app;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOem() {
            return oem;
        }

        public void setOem(String oem) {
            this.oem = oem;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }
    }
}
