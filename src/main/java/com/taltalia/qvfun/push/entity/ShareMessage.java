/*
 * Describes one device-sharing request: sender account and name, recipient name, device details,
 * unread count, extra info, request time and a request type code. It is Parcelable so it can
 * travel inside an AlarmMessageInfo. All eight fields are public and also have getters and
 * setters, so direct writes and the setters change the same state. The Parcel constructor reads
 * the fields in the same order that writeToParcel writes them.
 */
package com.taltalia.qvfun.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareMessage implements Parcelable {
    //RequestType 1=SHARE; 2=CANCEL_SHARE; 4=APPLY_FOR_SHARE
    public static final int REQUEST_TYPE_SHARE = 1;
    /**
     * There is no constant for 3, and codes 5 to 7 cover the cloud doorbell cases.
     */
    public static final int REQUEST_TYPE_CANCEL_SHARE = 2;
    public static final int REQUEST_TYPE_APPLY_FOR_SHARE = 4;
    public static final int REQUEST_TYPE_SHARE_CLOUD_DOORBELL = 5;
    public static final int REQUEST_TYPE_CANCEL_SHARE_CLOUD_DOORBELL = 6;
    public static final int REQUEST_TYPE_UNBIND_USER_CLOUD_DOORBELL = 7;

    public String DestName;
    public String SrcAccountId;
    public String SrcName;
    public int RequestType;
    public String DevInfo;
    public int NotReadCount;
    public String AdditionalInfo;
    public String RequestTime;

    /**
     * Assigns all eight fields in parameter order without checks; any int is accepted as
     * requestType, not just the REQUEST_TYPE codes.
     */
    public ShareMessage(String destName, String srcAccountId, String srcName, int requestType, String devInfo, int notReadCount, String additionalInfo, String requestTime) {
        DestName = destName;
        SrcAccountId = srcAccountId;
        SrcName = srcName;
        RequestType = requestType;
        DevInfo = devInfo;
        NotReadCount = notReadCount;
        AdditionalInfo = additionalInfo;
        RequestTime = requestTime;
    }

    /**
     * Leaves the strings null and the ints 0, to be filled through setters or direct field access.
     */
    public ShareMessage() {
    }

    /**
     * Reads six strings and two ints in exactly the order writeToParcel writes them, so any change
     * to the fields must be made in both places.
     */
    protected ShareMessage(Parcel in) {
        DestName = in.readString();
        SrcAccountId = in.readString();
        SrcName = in.readString();
        RequestType = in.readInt();
        DevInfo = in.readString();
        NotReadCount = in.readInt();
        AdditionalInfo = in.readString();
        RequestTime = in.readString();
    }

    /**
     * Lets the Android framework recreate instances from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ShareMessage> CREATOR = new Creator<ShareMessage>() {
        @Override
        public ShareMessage createFromParcel(Parcel in) {
            return new ShareMessage(in);
        }

        @Override
        public ShareMessage[] newArray(int size) {
            return new ShareMessage[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    public String getDestName() {
        return DestName;
    }

    public String getDevInfo() {
        return DevInfo;
    }

    public int getNotReadCount() {
        return NotReadCount;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    public int getRequestType() {
        return RequestType;
    }

    public String getSrcAccountId() {
        return SrcAccountId;
    }

    public String getSrcName() {
        return SrcName;
    }

    public void setAdditionalInfo(String additionalInfo) {
        AdditionalInfo = additionalInfo;
    }

    public void setDestName(String destName) {
        DestName = destName;
    }

    public void setDevInfo(String devInfo) {
        DevInfo = devInfo;
    }

    public void setNotReadCount(int notReadCount) {
        NotReadCount = notReadCount;
    }

    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    public void setRequestType(int requestType) {
        RequestType = requestType;
    }

    public void setSrcAccountId(String srcAccountId) {
        SrcAccountId = srcAccountId;
    }

    public void setSrcName(String srcName) {
        SrcName = srcName;
    }

    /**
     * The flags argument, named i here, goes unused because every field is a plain string or int.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(DestName);
        parcel.writeString(SrcAccountId);
        parcel.writeString(SrcName);
        parcel.writeInt(RequestType);
        parcel.writeString(DevInfo);
        parcel.writeInt(NotReadCount);
        parcel.writeString(AdditionalInfo);
        parcel.writeString(RequestTime);
    }
}
