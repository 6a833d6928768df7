/*
 * Parcelable holder for one share entry: uid, permission, weekday, periods and a snapshot
 * thumbnail name, all kept as strings. The no-argument constructor leaves every field null until
 * setters fill it. CREATOR rebuilds an instance through the Parcel constructor, which reads the
 * five strings in the same order writeToParcel writes them.
 */
package com.taltalia.qvfun.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Scene：设备分享信息
 */
public class DeviceShareBean implements Parcelable {
    public static final Creator<DeviceShareBean> CREATOR = new Creator<DeviceShareBean>() {

        @Override
        public DeviceShareBean createFromParcel(Parcel in) {
            return new DeviceShareBean(in);
        }

        @Override
        public DeviceShareBean[] newArray(int size) {
            return new DeviceShareBean[size];
        }
    };

    private String uid;
    private String permission;//权限信息
    private String weekday;//星期
    private String periods;//时间段
    private String snapThumbnailName;//抓拍缩略图名称

    public DeviceShareBean() {
    }

    /**
     * Reads uid, permission, weekday, periods, snapThumbnailName. This order must match
     * writeToParcel one for one, or the values land in the wrong fields.
     */
    protected DeviceShareBean(Parcel in) {
        uid = in.readString();
        permission = in.readString();
        weekday = in.readString();
        periods = in.readString();
        snapThumbnailName = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are parceled, with no file descriptors.
        return 0;
    }

    public String getPeriods() {
        return periods;
    }

    public String getPermission() {
        return permission;
    }

    public String getSnapThumbnailName() {
        return snapThumbnailName;
    }

    public String getUid() {
        return uid;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setSnapThumbnailName(String snapThumbnailName) {
        this.snapThumbnailName = snapThumbnailName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    /**
     * Writes the five strings in the Parcel constructor's read order. Parcel writeString and
     * readString carry null values as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(permission);
        dest.writeString(weekday);
        dest.writeString(periods);
        dest.writeString(snapThumbnailName);
    }

}
