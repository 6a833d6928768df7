package com.taltalia.publico.entity;

import java.io.Serializable;

/**
 * Share-access state of a device: the switch, enable and alarm flags from the server, plus the
 * support flag and last failure kept on the client.
 */
public class ShareAccess implements Serializable {
    public int shareAccessSwitch;
    public int shareAccessEnable;
    public int shareAccessAlarm;
    public boolean support;
    public int failCode;
    public String failMsg;
}
