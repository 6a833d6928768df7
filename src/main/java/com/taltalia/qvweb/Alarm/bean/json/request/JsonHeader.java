/*
 * Holds the header block of a JSON request envelope, plus a nested Client object. Gson turns each
 * field into a key of the same name, userData excepted, so renaming a field changes what is sent.
 */
package com.taltalia.qvweb.Alarm.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class JsonHeader {

    private String flag;
    private String version;
    private String command;
    /**
     * Primitive, so it is 0 after the no-argument constructor and is always written, while unset
     * String fields stay null and Gson by default leaves them out.
     */
    private int seq;
    private String session;

    /**
     * The annotation keeps the JSON key as user-data, a name no Java field can have; without it
     * Gson would write userData.
     */
    @SerializedName("user-data")
    private String userData;
    private Client client;

    public JsonHeader(){}

    /**
     * Stores every argument as given, nulls included; nothing here checks the arguments or
     * supplies defaults.
     */
    public JsonHeader(String flag, String version, String command, int seq, String session, String userData, Client client) {
        this.flag = flag;
        this.version = version;
        this.command = command;
        this.seq = seq;
        this.session = session;
        this.userData = userData;
        this.client = client;
    }

    public Client getClient() {
        return client;
    }

    public String getCommand() {
        return command;
    }

    public String getFlag() {
        return flag;
    }

    public int getSeq() {
        return seq;
    }

    public String getSession() {
        return session;
    }

    public String getUserData() {
        return userData;
    }

    public String getVersion() {
        return version;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static, so it can be built without a JsonHeader instance; Gson writes it as the object under
     * the client key, with keys id, type, oem and app.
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

        public String getApp() {
            return app;
        }

        public String getId() {
            return id;
        }

        public String getOem() {
            return oem;
        }

        public String getType() {
            return type;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOem(String oem) {
            this.oem = oem;
        }

        public void setType(String type) {
            this.type = type;
        }
        
    }
}
