/*
 * Holds one share request push. Its eight public, capitalised fields are filled by the constructor
 * and read through getters. RequestTime is the only field with a setter, though the public fields
 * can also be written directly.
 */
package com.taltalia.publico.entity;

/**
 * A share push: the share request sent from one account to another, as delivered by FCM or MQTT.
 * RequestTime is the server's time text until the receiver rewrites it in local form.
 */
public class QvSharePushInfo {
    public String DestName;
    public String SrcAccountId;
    public String SrcName;
    /**
     * Kept as a raw int; nothing here maps it to named kinds.
     */
    public int RequestType;
    public String DevInfo;
    public int NotReadCount;
    public String AdditionalInfo;
    public String RequestTime;

    /**
     * Argument order matches field order. Swapping any of the six String parameters still
     * compiles, because they share a type.
     */
    public QvSharePushInfo(String destName, String srcAccountId, String srcName, int requestType, String devInfo, int notReadCount, String additionalInfo, String requestTime) {
        DestName = destName;
        SrcAccountId = srcAccountId;
        SrcName = srcName;
        RequestType = requestType;
        DevInfo = devInfo;
        NotReadCount = notReadCount;
        AdditionalInfo = additionalInfo;
        RequestTime = requestTime;
    }

    public String getDestName() {
        return DestName;
    }

    public String getSrcAccountId() {
        return SrcAccountId;
    }

    public String getSrcName() {
        return SrcName;
    }

    public int getRequestType() {
        return RequestType;
    }

    public String getDevInfo() {
        return DevInfo;
    }

    public int getNotReadCount() {
        return NotReadCount;
    }

    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    /**
     * Replaces the time text in place with no format check; getRequestTime and toString then show
     * the new value.
     */
    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    @Override
    public String toString() {
        // String fields print in single quotes and int fields bare, so an unset DevInfo shows as
        // DevInfo='null'.
        return "QvSharePushInfo{" +
                "DestName='" + DestName + '\'' +
                ", SrcAccountId='" + SrcAccountId + '\'' +
                ", SrcName='" + SrcName + '\'' +
                ", RequestType=" + RequestType +
                ", DevInfo='" + DevInfo + '\'' +
                ", NotReadCount=" + NotReadCount +
                ", AdditionalInfo='" + AdditionalInfo + '\'' +
                ", RequestTime='" + RequestTime + '\'' +
                '}';
    }
}
