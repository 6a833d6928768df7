/*
 * Describes a device share invitation: uid, owner, share code, invite page link, expiry, count and
 * limit values, plus which permissions the share grants. Permissions live in powersMap, keyed by
 * the code strings "1", "3", "4" and "1001", with a separate isAllPermission flag. setPowers
 * parses a comma list into the map. getPowers rebuilds a comma list from the map in the fixed
 * order preview, playback, alarm, unlock, or returns DevicePermissionInfo.ALL_PERMISSION when the
 * flag is set. For parceling, writeToParcel puts the map as a size followed by key/value pairs and
 * the flag as one byte, and the Parcel constructor reads them back in the same order.
 */
package com.taltalia.qvfun.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scene：分享设备的基本信息
 */
public class DeviceShareInfo implements Parcelable {
    public static final Creator<DeviceShareInfo> CREATOR = new Creator<DeviceShareInfo>() {
        @Override
        public DeviceShareInfo createFromParcel(Parcel in) {
            return new DeviceShareInfo(in);
        }

        @Override
        public DeviceShareInfo[] newArray(int size) {
            return new DeviceShareInfo[size];
        }
    };
    public static final String NAME = "device_share_info";
    public static final String FROM_MSG_INVITE = "MsgInvite";
    public static final String FROM_QR_INVITE = "QrInvite";

    /**
     * These are the same group codes that DevicePermissionInfo passes to QvDevicePermission.
     */
    private static final String VIDEO_PREVIEW = "1"; //视频实时预览
    private static final String VIDEO_PLAYBACK = "3";//视频回放
    private static final String ALARM_PUSH = "4"; //报警推送
    private static final String UNLOCK = "1001"; //开锁

    private String uid;
    private String oemId;
    private String from;
    private String appVersion;
    private String ownerId;
    private int type;
    private String shareCode;
    private String url;
    private String name;
    private String expireTime;
    private String expireMinutes;
    private int count;
    private int limits;
    private String id;
    /**
     * Only the four permission codes are put here by this class's setters. A missing key reads as
     * false, just like a key mapped to false.
     */
    private Map<String, Boolean> powersMap = new HashMap<>();
    /**
     * Independent of powersMap. getPowers returns the full list when this is true, but the
     * getPermission methods still read only the map.
     */
    private boolean isAllPermission;

    public DeviceShareInfo() {
    }

    /**
     * Copies only the invite page, code, owner id and expire minutes. shareInviteInfo must not be
     * null, and every other field keeps its default, so powersMap starts empty.
     */
    public DeviceShareInfo(String uid, QvShareInviteInfo shareInviteInfo) {
        this.uid = uid;
        this.url = shareInviteInfo.getInvitePage();
        this.shareCode = shareInviteInfo.getInviteCode();
        this.ownerId = shareInviteInfo.getOwnerId();
        // 分享码失效时间
        this.expireMinutes = shareInviteInfo.getExpireMinutes();
    }


    protected DeviceShareInfo(Parcel in) {
        uid = in.readString();
        oemId = in.readString();
        from = in.readString();
        appVersion = in.readString();
        ownerId = in.readString();
        type = in.readInt();
        shareCode = in.readString();
        url = in.readString();
        name = in.readString();
        expireTime = in.readString();
        expireMinutes = in.readString();
        count = in.readInt();
        limits = in.readInt();
        id = in.readString();
        // The map arrives as a count followed by that many key/value pairs, matching
        // writeToParcel. The count also sizes the new HashMap.
        int size = in.readInt();
        powersMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // readValue with the Boolean class loader pairs with writeValue on the write side.
            powersMap.put(in.readString(),(Boolean) in.readValue(Boolean.class.getClassLoader()));
        }
        // Any nonzero byte means true, matching the 1 or 0 written by writeToParcel.
        isAllPermission = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getCount() {
        return count;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public int getLimits() {
        return limits;
    }

    public String getName() {
        return name;
    }

    public String getOemId() {
        return oemId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * The null check comes before unboxing, so a missing key returns false instead of throwing
     * NullPointerException.
     */
    public boolean getPermissionAlarm() {
        return powersMap.get(ALARM_PUSH) != null && powersMap.get(ALARM_PUSH);
    }

    public boolean getPermissionPlayback() {
        return powersMap.get(VIDEO_PLAYBACK) != null && powersMap.get(VIDEO_PLAYBACK);
    }

    public boolean getPermissionPreview() {
        return powersMap.get(VIDEO_PREVIEW) != null && powersMap.get(VIDEO_PREVIEW);
    }

    public boolean getPermissionUnlock() {
        return powersMap.get(UNLOCK) != null && powersMap.get(UNLOCK);
    }

    /**
     * A comma is added only when the builder already holds a code, so there is never a leading
     * comma. For example, with preview and alarm true and the others absent, the result is "1,4".
     * With nothing true it is the empty string. When isAllPermission is set, the map is ignored
     * and "0,1,2,3,4,5,9999" is returned.
     */
    public String getPowers() {
        if (isAllPermission) {
            return DevicePermissionInfo.ALL_PERMISSION;
        }
        StringBuilder sb = new StringBuilder();
        if (powersMap.get(VIDEO_PREVIEW) != null && powersMap.get(VIDEO_PREVIEW)) {
            sb.append(VIDEO_PREVIEW);
        }
        if (powersMap.get(VIDEO_PLAYBACK) != null && powersMap.get(VIDEO_PLAYBACK)) {
            if (sb.length() > 0) sb.append(",");
            sb.append(VIDEO_PLAYBACK);
        }
        if (powersMap.get(ALARM_PUSH) != null && powersMap.get(ALARM_PUSH)) {
            if (sb.length() > 0) sb.append(",");
            sb.append(ALARM_PUSH);
        }
        if (powersMap.get(UNLOCK) != null && powersMap.get(UNLOCK)) {
            if (sb.length() > 0) sb.append(",");
            sb.append(UNLOCK);
        }
        LogUtil.i("getPowers: " + sb.toString());
        return sb.toString();
    }

    public String getShareCode() {
        return shareCode;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAllPermission() {
        return isAllPermission;
    }

    public void setAllPermission(boolean allPermission) {
        isAllPermission = allPermission;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Stores false as an explicit entry, which getPowers and the getters treat the same as a
     * missing key.
     */
    public void setPermissionAlarm(boolean permissionAlarm) {
        powersMap.put(ALARM_PUSH, permissionAlarm);
    }

    public void setPermissionPlayback(boolean permissionPlayback) {
        powersMap.put(VIDEO_PLAYBACK, permissionPlayback);
    }

    public void setPermissionPreview(boolean permissionPreview) {
        powersMap.put(VIDEO_PREVIEW, permissionPreview);
    }

    public void setPermissionUnlock(boolean permissionUnlock) {
        powersMap.put(UNLOCK, permissionUnlock);
    }

    /**
     * Clears the map first, so a code missing from the string reads as false afterwards. A null or
     * empty string leaves every permission off. Codes are matched whole in the comma-separated
     * list, so "1,3" turns on preview and playback. isAllPermission is not changed here.
     */
    public void setPowers(String powers) {
        this.powersMap.clear();
        if (!TextUtils.isEmpty(powers)) {
            // Trims the string, then splits on commas together with any surrounding spaces. For
            // example, " 1 , 3,4 " gives ["1","3","4"]. Matching uses whole-string equality, so
            // "10" does not turn on "1", and codes such as "0", "2" or "9999" are ignored.
            List<String> codes = Arrays.asList(powers.trim().split("\\s*,\\s*"));
            if (codes.contains(VIDEO_PREVIEW)) {
                powersMap.put(VIDEO_PREVIEW, true);
            }
            if (codes.contains(VIDEO_PLAYBACK)) {
                powersMap.put(VIDEO_PLAYBACK, true);
            }
            if (codes.contains(ALARM_PUSH)) {
                powersMap.put(ALARM_PUSH, true);
            }
            if (codes.contains(UNLOCK)) {
                powersMap.put(UNLOCK, true);
            }
        }
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DeviceShareInfo{" +
                "uid='" + uid + '\'' +
                ", oemId='" + oemId + '\'' +
                ", from='" + from + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", type=" + type +
                ", shareCode='" + shareCode + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", expireMinutes='" + expireMinutes + '\'' +
                ", count=" + count +
                ", limits=" + limits +
                ", id='" + id + '\'' +
                ", powersMap=" + powersMap +
                ", isAllPermission=" + isAllPermission +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.oemId);
        dest.writeString(this.from);
        dest.writeString(this.appVersion);
        dest.writeString(this.ownerId);
        dest.writeInt(this.type);
        dest.writeString(this.shareCode);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.expireTime);
        dest.writeString(this.expireMinutes);
        dest.writeInt(this.count);
        dest.writeInt(this.limits);
        dest.writeString(this.id);
        // Writes the entry count first so the reader knows how many pairs follow. HashMap
        // iteration order does not matter because each pair is put back by key.
        dest.writeInt(powersMap.size());
        for (Map.Entry<String,Boolean> entry : powersMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        // The boolean travels as one byte, 1 or 0.
        dest.writeByte((byte) (this.isAllPermission ? 1 : 0));
    }
}
