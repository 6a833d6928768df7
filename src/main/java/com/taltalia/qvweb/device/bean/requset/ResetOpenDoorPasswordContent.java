/*
 * Holds the XML body that sets a new open-door password, sending the new value alongside the
 * device password under a content root.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class ResetOpenDoorPasswordContent {

    /**
     * Both elements are required, so each must be non-null when the object is written.
     */
    @Element(name = "new")
    private String newpwd;

    @Element(name = "devicepwd")
    private String devicepwd;

    public ResetOpenDoorPasswordContent(){}

    public ResetOpenDoorPasswordContent(String newpwd,String devicepwd) {
        this.newpwd = newpwd;
        this.devicepwd = devicepwd;
    }

    public String getDevicepwd() {
        return devicepwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setDevicepwd(String devicepwd) {
        this.devicepwd = devicepwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
