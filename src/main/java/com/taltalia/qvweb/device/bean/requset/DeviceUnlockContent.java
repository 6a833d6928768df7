/*
 * Holds the XML body of a door-unlock request, with a password, a door number, a lock number and a
 * user under a content root. The four-argument constructor fills every field, and the no-argument
 * one leaves them null or 0 for the setters or the XML reader to fill.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict is left at its default, so unknown child elements make reading this type fail.
 */
@Root(name = "content")
public class DeviceUnlockContent {

    @Element(name = "password", required = false)
    private String password;

    /**
     * Stored as channelNum but written as the door element; being an int, it is always written, as
     * 0 if unset.
     */
    @Element(name = "door", required = false)
    private int channelNum;

    @Element(name = "locknumber", required = false)
    private int lockNum;

    @Element(name = "user", required = false)
    private String user;

    public DeviceUnlockContent(){}

    public DeviceUnlockContent(String password,int channelNum,int lockNum,String user) {
        this.password = password;
        this.channelNum = channelNum;
        this.lockNum = lockNum;
        this.user = user;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getLockNum() {
        return lockNum;
    }

    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
