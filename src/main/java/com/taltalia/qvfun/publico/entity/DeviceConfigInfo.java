/*
 * Holds one device's model, category, type string, alias and link, together with a 64-bit word of
 * support flags and an int default config. Single support flags are read and changed by bit index
 * through QvDataUtil in getSupport and setSupport. The whole word can also be replaced with
 * setConfigSupport. The object crosses Android component boundaries as a Parcelable: CREATOR calls
 * the Parcel constructor, which reads fields back in exactly the order writeToParcel writes them.
 * The six-argument constructor does not take configSupport, so it starts with no bits set until a
 * setter fills it.
 */
package com.taltalia.qvfun.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.qvlib.util.QvDataUtil;

/**
 * Scene：设备配置信息，包含设备的型号、类别、类型、别名、链接以及功能支持配置
 */
public class DeviceConfigInfo implements Parcelable {
    public static final String NAME = "device_config_info";

    public static final int ADD_TYPE_UNKNOWN = 0;
    public static final int ADD_TYPE_AP = 0x01;
    public static final int ADD_TYPE_VOICE = 0x02;
    public static final int ADD_TYPE_QR = 0x03;
    public static final int ADD_TYPE_BLUETOOTH = 0x04;
    public static final int ADD_TYPE_SUPPORT_5G_WIFI = 0x05;
    public static final int ADD_TYPE_NULL = 0x14;

    public static final String DEVICE_TYPE_B10 = "B10";
    public static final String DEVICE_TYPE_9417W = "9417W";
    public static final String DEVICE_TYPE_9417AW = "9417AW";
    public static final String DEVICE_TYPE_9417TW = "9417TW";
    public static final String DEVICE_TYPE_9468W = "9468W";

    public static final int DEVICE_CATEGORY_VDP = -100;//门口机

    private int model;
    private int category;
    private String type;
    private String alias;
    private String url;
    /**
     * Bit field queried and updated by index. It starts at 0, so no bit is set until
     * setConfigSupport or setSupport changes it.
     */
    private long configSupport = 0;
    private int configDefault = 0;

    public static final Creator<DeviceConfigInfo> CREATOR = new Creator<DeviceConfigInfo>() {
        @Override
        public DeviceConfigInfo createFromParcel(Parcel in) {
            return new DeviceConfigInfo(in);
        }

        @Override
        public DeviceConfigInfo[] newArray(int size) {
            return new DeviceConfigInfo[size];
        }
    };

    /**
     * Reads int, int, three strings, long, int, in the order writeToParcel writes them. Adding,
     * removing or reordering a field here without the same change there shifts every later read
     * onto the wrong bytes.
     */
    protected DeviceConfigInfo(Parcel in) {
        model = in.readInt();
        category = in.readInt();
        type = in.readString();
        alias = in.readString();
        url = in.readString();
        configSupport = in.readLong();
        configDefault = in.readInt();
    }

    public DeviceConfigInfo() {
    }

    /**
     * configSupport is not a parameter and stays 0, so support bits must be set afterwards.
     */
    public DeviceConfigInfo(int model,
                            int category,
                            String type,
                            String alias,
                            String url,
                            int configDefault) {
        this.model = model;
        this.category = category;
        this.type = type;
        this.alias = alias;
        this.url = url;
        this.configDefault = configDefault;
    }

    public String getAlias() {
        return alias;
    }

    public int getCategory() {
        return category;
    }

    public int getConfigDefault() {
        return configDefault;
    }

    public long getConfigSupport() {
        return configSupport;
    }

    public int getModel() {
        return model;
    }

    /**
     * Tests one bit of configSupport by passing the bit index to QvDataUtil.getLongState. Which
     * feature each index means is decided by the callers.
     */
    public boolean getSupport(int bit) {
        return QvDataUtil.getLongState(configSupport,bit);
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setConfigDefault(int configDefault) {
        this.configDefault = configDefault;
    }

    public void setConfigSupport(long configSupport) {
        this.configSupport = configSupport;
    }

    public void setModel(int model) {
        this.model = model;
    }

    /**
     * The helper returns an updated long, and that value is stored back. Because a long is passed
     * by value, skipping the assignment would leave configSupport unchanged.
     */
    public void setSupport(int bit, boolean state) {
        configSupport = QvDataUtil.setLongState(configSupport,bit,state);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DeviceConfigInfo{" +
                "model=" + model +
                ", category=" + category +
                ", type='" + type + '\'' +
                ", alias='" + alias + '\'' +
                ", url='" + url + '\'' +
                ", configSupport=" + configSupport +
                ", configDefault=" + configDefault +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives and strings, with no file
        // descriptors.
        return 0;
    }

    /**
     * Write order must stay identical to the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(model);
        dest.writeInt(category);
        dest.writeString(type);
        dest.writeString(alias);
        dest.writeString(url);
        dest.writeLong(configSupport);
        dest.writeInt(configDefault);
    }
}
