/*
 * Maps the reply header for both parsers. Each field carries a Simple XML @Element for XML replies
 * and a Gson @SerializedName for JSON, with the same name in both, so one class reads either
 * format. Every element is optional, so a missing int element leaves seq or result at 0 and a
 * missing string stays null.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Header of every alarm server reply, XML and JSON alike. result 0 means success; seq echoes the
 * request's seq.
 */
@Root(name = "header", strict = false)
public class RespHeader {
    @SerializedName("flag")
    @Element(name = "flag", required = false)
    private String flag;

    @SerializedName("version")
    @Element(name = "version", required = false)
    private String version;

    @SerializedName("command")
    @Element(name = "command", required = false)
    private String command;

    @SerializedName("seq")
    @Element(name = "seq", required = false)
    private int seq;

    @SerializedName("session")
    @Element(name = "session", required = false)
    private String session;

    /**
     * A header with no result element also leaves this at 0, which reads the same as success.
     */
    @SerializedName("result")
    @Element(name = "result", required = false)
    private int result;

    /**
     * The no-argument constructor lets both Simple XML and Gson create the object before they fill
     * its fields.
     */
    public RespHeader() {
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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
