/*
 * A mutable holder for a device's network settings, read and written through paired getters and
 * setters with no validation. Fields of the two naming schemes are stored independently, so a
 * caller must fill the pair that its consumer reads. Ports are kept as strings.
 */
package com.taltalia.publico.entity;

/**
 * Network settings of a device. Two naming schemes are in use: DHCPMode/ip (read by
 * setNetworkConfig and the app) and dhcp/ipaddress (read by setNetworkConfigEx and the multi-card
 * calls). gatWay and gateway are the same value. dualNetworkCardStr names the network card of a
 * multi-card device.
 */
public class QvNetworkConfigInfo {
    /**
     * DHCPMode and dhcp both default to false, and setting one never changes the other.
     */
    private boolean DHCPMode;
    private String ip;
    private String gateway;
    private String subMask;
    private String name;
    private boolean dhcp;
    private String ipaddress;
    private String mac;
    private String dns;
    private String secondarydns;
    /**
     * The ports are held as text and stay null until set; nothing checks that they are numeric or
     * in range.
     */
    private String netWorkRTSPPort;
    private String netWorkHttpPort;
    private String netWorkHttpsPort;
    /**
     * Null for a device where no card name was set.
     */
    private String dualNetworkCardStr;

    public boolean isDHCPMode() {
        return DHCPMode;
    }

    public void setDHCPMode(boolean DHCPMode) {
        this.DHCPMode = DHCPMode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getSubMask() {
        return subMask;
    }

    public void setSubMask(String subMask) {
        this.subMask = subMask;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getSecondarydns() {
        return secondarydns;
    }

    public void setSecondarydns(String secondarydns) {
        this.secondarydns = secondarydns;
    }

    public String getNetWorkRTSPPort() {
        return netWorkRTSPPort;
    }

    public void setNetWorkRTSPPort(String netWorkRTSPPort) {
        this.netWorkRTSPPort = netWorkRTSPPort;
    }

    public String getNetWorkHttpPort() {
        return netWorkHttpPort;
    }

    public void setNetWorkHttpPort(String netWorkHttpPort) {
        this.netWorkHttpPort = netWorkHttpPort;
    }

    public String getNetWorkHttpsPort() {
        return netWorkHttpsPort;
    }

    public void setNetWorkHttpsPort(String netWorkHttpsPort) {
        this.netWorkHttpsPort = netWorkHttpsPort;
    }

    public String getDualNetworkCardStr() {
        return dualNetworkCardStr;
    }

    public void setDualNetworkCardStr(String dualNetworkCardStr) {
        this.dualNetworkCardStr = dualNetworkCardStr;
    }

    public String getGatWay() {
        return gateway;
    }

    public void setGatWay(String gatWay) {
        this.gateway = gatWay;
    }
}
