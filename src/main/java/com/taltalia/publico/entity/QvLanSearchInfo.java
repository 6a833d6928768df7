/*
 * Holds one device record found by a local-network search and carries it between Android
 * components as a Parcelable. Address values arrive as packed ints. getIpInfo, getMaskInfo and
 * getGateWayInfo return a stored dotted string when one was set, and otherwise build one from the
 * int through ipValueToStr. Parceling is positional: the Parcel constructor, readFromParcel and
 * writeToParcel must list the same fields in the same order and type, and CREATOR routes
 * unparceling to the Parcel constructor. equals and hashCode read through the getters, so when no
 * text was stored they compare the derived address strings.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.Objects;

public class QvLanSearchInfo implements Parcelable {
    public String uid;
    public String oemId;
    /**
     * Packed IPv4 address with the first dotted octet in the lowest byte, as ipValueToStr reads
     * it; mask and gateWay use the same layout.
     */
    public int ip;
    public int mask;
    public int gateWay;
    public int streamPort;//媒体端口默认为0
    public int cgiPort;
    public int directMode;
    public String type;
    public String version;
    public int adminPasswordSHA256;
    public int channel;
    public int category;
    public int wifiConfig;
    public int wifiConfigDefault;
    public int wifiConfigSupport;
    public int tlsMediaPort;

    /**
     * Bit position in ability that notShowLanSearchInfo hands to DataUtil.getIntState; as an
     * instance field, each object carries its own copy of the constant.
     */
    public final int ABILITY_NOT_SHOW_BIT_POSITION = 1;
    public int ability;

    public String releaseVersionExt;

    /**
     * count is parceled and printed but left out of equals and hashCode, so two records that
     * differ only here compare equal.
     */
    private int count = 0;
    /**
     * Optional dotted-text forms of ip, mask and gateWay; when one is null or empty, the matching
     * getter derives the text from the int instead.
     */
    private String ipInfo;
    private String maskInfo;
    private String gateWayInfo;
    /**
     * Starts at 1 for objects built with the no-argument constructor; both Parcel paths overwrite
     * it with the stored value.
     */
    private int cloudType = 1;

    public QvLanSearchInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one list must be
     * mirrored in the other and in readFromParcel, or every later field is read from the wrong
     * slot.
     */
    protected QvLanSearchInfo(Parcel in) {
        uid = in.readString();
        oemId = in.readString();
        ip = in.readInt();
        mask = in.readInt();
        gateWay = in.readInt();
        streamPort = in.readInt();
        cgiPort = in.readInt();
        directMode = in.readInt();
        type = in.readString();
        version = in.readString();
        adminPasswordSHA256 = in.readInt();
        channel = in.readInt();
        category = in.readInt();
        wifiConfig = in.readInt();
        wifiConfigDefault = in.readInt();
        wifiConfigSupport = in.readInt();
        // ability takes two slots in the stream, one before count and one after; both must be read
        // to keep the following strings aligned, and the second read is the value kept.
        ability = in.readInt();
        count = in.readInt();
        ability = in.readInt();
        releaseVersionExt = in.readString();
        ipInfo = in.readString();
        maskInfo = in.readString();
        gateWayInfo = in.readString();
        cloudType = in.readInt();
    }

    private static String ipValueToStr(int val) {
        String tmp = "";
        tmp += 0x000000FF & val;
        tmp += ".";
        tmp += val >> 8 & 0x000000FF;
        tmp += ".";
        tmp += val >> 16 & 0x000000FF;
        tmp += ".";
        tmp += val >> 24 & 0x000000FF;
        return tmp;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QvLanSearchInfo)) return false;
        QvLanSearchInfo that = (QvLanSearchInfo) o;
        return getIp() == that.getIp() && getMask() == that.getMask() && getGateWay() == that.getGateWay() && getStreamPort() == that.getStreamPort() && getCgiPort() == that.getCgiPort() && getDirectMode() == that.getDirectMode() && getAdminPasswordSHA256() == that.getAdminPasswordSHA256() && getChannel() == that.getChannel() && getCategory() == that.getCategory() && getWifiConfig() == that.getWifiConfig() && getWifiConfigDefault() == that.getWifiConfigDefault() && getWifiConfigSupport() == that.getWifiConfigSupport() && getAbility() == that.getAbility() && getCloudType() == that.getCloudType() && Objects.equals(getUid(), that.getUid()) && Objects.equals(getOemId(), that.getOemId()) && Objects.equals(getType(), that.getType()) && Objects.equals(getVersion(), that.getVersion()) && Objects.equals(getIpInfo(), that.getIpInfo()) && Objects.equals(getMaskInfo(), that.getMaskInfo()) && Objects.equals(getGateWayInfo(), that.getGateWayInfo()) && getAbility() == that.getAbility() && Objects.equals(getReleaseVersionExt(), that.getReleaseVersionExt());
    }

    @Override
    public int hashCode() {
        // Hashes a subset of what equals checks (releaseVersionExt is left out). Every hashed
        // value is also compared in equals, so equal objects still get equal hashes.
        return Objects.hash(getUid(), getOemId(), getIp(), getMask(), getGateWay(), getStreamPort(), getCgiPort(), getDirectMode(), getType(), getVersion(), getAdminPasswordSHA256(), getChannel(), getCategory(), getWifiConfig(), getWifiConfigDefault(), getWifiConfigSupport(), getAbility(), getIpInfo(), getMaskInfo(), getGateWayInfo(), getCloudType());
    }

    public int getAbility() {
        return ability;
    }

    public int getAdminPasswordSHA256() {
        return adminPasswordSHA256;
    }

    public int getCategory() {
        return category;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public int getChannel() {
        return channel;
    }

    public int getCloudType() {
        return cloudType;
    }

    public int getCount() {
        return count;
    }

    public int getDirectMode() {
        return directMode;
    }

    public int getGateWay() {
        return gateWay;
    }

    public String getGateWayInfo() {
        // Null or empty stored text falls back to formatting gateWay, so this getter never returns
        // null.
        if (TextUtils.isEmpty(gateWayInfo)) {
            return ipValueToStr(gateWay);
        }
        return gateWayInfo;
    }

    public int getIp() {
        return ip;
    }

    public String getIpInfo() {
        // Same fallback as getGateWayInfo, built from ip.
        if (TextUtils.isEmpty(ipInfo)) {
            return ipValueToStr(ip);
        }
        return ipInfo;
    }

    public int getMask() {
        return mask;
    }

    public String getMaskInfo() {
        // Same fallback, built from mask.
        if (TextUtils.isEmpty(maskInfo)) {
            return ipValueToStr(mask);
        }
        return maskInfo;
    }

    public String getOemId() {
        return oemId;
    }

    public String getReleaseVersionExt() {
        return releaseVersionExt;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public int getTlsMediaPort() {
        return tlsMediaPort;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public int getWifiConfig() {
        return wifiConfig;
    }

    public int getWifiConfigDefault() {
        return wifiConfigDefault;
    }

    public int getWifiConfigSupport() {
        return wifiConfigSupport;
    }

    /**
     * Returns whatever DataUtil.getIntState reports for bit ABILITY_NOT_SHOW_BIT_POSITION of
     * ability.
     */
    public boolean notShowLanSearchInfo() {
        return DataUtil.getIntState(ability,ABILITY_NOT_SHOW_BIT_POSITION);
    }

    /**
     * Refills this existing instance in the same field order as the Parcel constructor.
     * tlsMediaPort is not part of that stream and keeps its current value.
     */
    public void readFromParcel(Parcel in) {
        uid = in.readString();
        oemId = in.readString();
        ip = in.readInt();
        mask = in.readInt();
        gateWay = in.readInt();
        streamPort = in.readInt();
        cgiPort = in.readInt();
        directMode = in.readInt();
        type = in.readString();
        version = in.readString();
        adminPasswordSHA256 = in.readInt();
        channel = in.readInt();
        category = in.readInt();
        wifiConfig = in.readInt();
        wifiConfigDefault = in.readInt();
        wifiConfigSupport = in.readInt();
        ability = in.readInt();
        count = in.readInt();
        ability = in.readInt();
        releaseVersionExt = in.readString();
        ipInfo = in.readString();
        maskInfo = in.readString();
        gateWayInfo = in.readString();
        cloudType = in.readInt();
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public void setAdminPasswordSHA256(int adminPasswordSHA256) {
        this.adminPasswordSHA256 = adminPasswordSHA256;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDirectMode(int directMode) {
        this.directMode = directMode;
    }

    public void setGateWay(int gateWay) {
        this.gateWay = gateWay;
    }

    public void setGateWayInfo(String gateWayInfo) {
        this.gateWayInfo = gateWayInfo;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public void setIpInfo(String ipInfo) {
        this.ipInfo = ipInfo;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setMaskInfo(String maskInfo) {
        this.maskInfo = maskInfo;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setReleaseVersionExt(String releaseVersionExt) {
        this.releaseVersionExt = releaseVersionExt;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public void setTlsMediaPort(int tlsMediaPort) {
        this.tlsMediaPort = tlsMediaPort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWifiConfig(int wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public void setWifiConfigDefault(int wifiConfigDefault) {
        this.wifiConfigDefault = wifiConfigDefault;
    }

    public void setWifiConfigSupport(int wifiConfigSupport) {
        this.wifiConfigSupport = wifiConfigSupport;
    }

    /**
     * True only for a positive tlsMediaPort; the default 0 and any negative value both give false.
     */
    public boolean supportTls() {
        return tlsMediaPort > 0;
    }

    @Override
    public String toString() {
        // Prints the raw stored ipInfo, maskInfo and gateWayInfo, so text that was never set shows
        // as null rather than as the formatted int.
        return "QvLanSearchInfo{" +
            "uid='" + uid + '\'' +
            ", oemId='" + oemId + '\'' +
            ", ip=" + ip +
            ", mask=" + mask +
            ", gateWay=" + gateWay +
            ", streamPort=" + streamPort +
            ", cgiPort=" + cgiPort +
            ", directMode=" + directMode +
            ", type='" + type + '\'' +
            ", version='" + version + '\'' +
            ", adminPasswordSHA256=" + adminPasswordSHA256 +
            ", channel=" + channel +
            ", category=" + category +
            ", wifiConfig=" + wifiConfig +
            ", wifiConfigDefault=" + wifiConfigDefault +
            ", wifiConfigSupport=" + wifiConfigSupport +
            ", ability=" + ability +
            ", count=" + count +
            ", ipInfo='" + ipInfo + '\'' +
            ", maskInfo='" + maskInfo + '\'' +
            ", gateWayInfo='" + gateWayInfo + '\'' +
            ", cloudType=" + cloudType +
            ", ability=" + ability +
            ", releaseVersionExt='" + releaseVersionExt + '\'' +
            ", tlsMediaPort=" + tlsMediaPort +
            '}';
    }

    /**
     * The order here defines the stream layout read back by the Parcel constructor and
     * readFromParcel; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(oemId);
        dest.writeInt(ip);
        dest.writeInt(mask);
        dest.writeInt(gateWay);
        dest.writeInt(streamPort);
        dest.writeInt(cgiPort);
        dest.writeInt(directMode);
        dest.writeString(type);
        dest.writeString(version);
        dest.writeInt(adminPasswordSHA256);
        dest.writeInt(channel);
        dest.writeInt(category);
        dest.writeInt(wifiConfig);
        dest.writeInt(wifiConfigDefault);
        dest.writeInt(wifiConfigSupport);
        dest.writeInt(ability);
        dest.writeInt(count);
        dest.writeInt(ability);
        dest.writeString(releaseVersionExt);
        dest.writeString(ipInfo);
        dest.writeString(maskInfo);
        dest.writeString(gateWayInfo);
        dest.writeInt(cloudType);
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the given size.
     */
    public static final Creator<QvLanSearchInfo> CREATOR = new Creator<QvLanSearchInfo>() {
        @Override
        public QvLanSearchInfo createFromParcel(Parcel in) {
            return new QvLanSearchInfo(in);
        }

        @Override
        public QvLanSearchInfo[] newArray(int size) {
            return new QvLanSearchInfo[size];
        }
    };
}
