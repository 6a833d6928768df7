/*
 * Public string fields with no logic, holding the cellular values ICCID, IMEI, MCC, MNC, Signal
 * and version as text.
 */
package com.taltalia.qvweb.device.entity;

public class CellularNetworkInfo {

    public String ICCID;

    public String IMEI;

    public String MCC;

    public String MNC;

    public String Signal;

    public String version;
}
