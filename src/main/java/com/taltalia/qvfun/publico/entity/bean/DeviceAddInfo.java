/*
 * Holds the data gathered while adding a device: network credentials, identifier and auth code,
 * account counts, a retry count, bind and config flags, a DeviceConfigInfo and a cloud type. It
 * moves between Android components as a Parcelable. writeToParcel writes eighteen values in a
 * fixed order, and both the Parcel constructor and readFromParcel read them back in that same
 * order, so a new field must go in at the same position in all three. Derived getters turn the
 * stored state into answers: the device category picks a Lottie animation, the cloud type
 * separates LT from Qv devices, and the uid gives its last four characters.
 */
package com.taltalia.qvfun.publico.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;

public class DeviceAddInfo implements Parcelable {
    public static final String NAME = "device_add_info";
    public static final String TYPE_ADD = "type_add";
    public static final int TYPE_ADD_AP = 1;
    public static final int TYPE_ADD_BLUETOOTH = 4;
    public static final int TYPE_ADD_QR = 3;
    public static final int TYPE_ADD_VOICE = 2;
    /**
     * The Parcelable framework uses this to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor, so both share one read order.
     */
    public static final Parcelable.Creator<DeviceAddInfo> CREATOR = new Parcelable.Creator<DeviceAddInfo>() {
        @Override
        public DeviceAddInfo createFromParcel(Parcel source) {
            return new DeviceAddInfo(source);
        }

        @Override
        public DeviceAddInfo[] newArray(int size) {
            return new DeviceAddInfo[size];
        }
    };
    private String apName;
    private String apPassword;
    private String uid;
    private String authCode;
    private String type;
    private String targetName;
    private String targetPassword;
    private String name;
    private String username;
    private int userCameraNum;
    private int userCctvNum;
    /**
     * Starts at 1 for objects built by the public constructors; the Parcel constructor overwrites
     * it with whatever value was written.
     */
    private int retryCount = 1;
    /**
     * Boxed so it has three states: null means not set. getSupportWeakBind returns the raw value,
     * while isSupportWeakBind() treats null as false.
     */
    private Boolean isSupportWeakBind;
    private String resetCode;
    private boolean isConfigDevice; //标识是否已配置该设备
    /**
     * Starts as a non-null placeholder so getLottieQueryRes can call getCategory without a null
     * check; setDeviceConfigInfo keeps it non-null by ignoring null.
     */
    private DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(-1,-1,"","","",0);
    private int cloudType = 1;  // 3: LT device
    private String bluetoothAddress;

    public DeviceAddInfo() {
    }

    public DeviceAddInfo(String uid, String authCode, String name) {
        this.uid = uid;
        this.authCode = authCode;
        this.name = name;
    }

    /**
     * Reads must follow writeToParcel's order exactly, because a Parcel has no field names; one
     * mismatch shifts every later read onto the wrong value.
     */
    protected DeviceAddInfo(Parcel in) {
        this.apName = in.readString();
        this.apPassword = in.readString();
        this.uid = in.readString();
        this.authCode = in.readString();
        this.type = in.readString();
        this.targetName = in.readString();
        this.targetPassword = in.readString();
        this.name = in.readString();
        this.username = in.readString();
        this.userCameraNum = in.readInt();
        this.userCctvNum = in.readInt();
        this.retryCount = in.readInt();
        // Paired with writeValue so a null Boolean survives the round trip, which a plain byte
        // could not carry.
        this.isSupportWeakBind = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.resetCode = in.readString();
        // The boolean travels as a byte: any nonzero value reads back as true.
        this.isConfigDevice = in.readByte() != 0;
        this.deviceConfigInfo = in.readParcelable(DeviceConfigInfo.class.getClassLoader());
        this.cloudType = in.readInt();
        this.bluetoothAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApName() {
        return apName;
    }

    public String getApPassword() {
        return apPassword;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public int getCloudType() {
        return cloudType;
    }

    public DeviceConfigInfo getDeviceConfigInfo() {
        return deviceConfigInfo;
    }

    /**
     * Maps the config category to a raw Lottie resource, with several categories sharing one
     * animation. For example, category 7 returns the ipc animation, and a category such as 4,
     * which matches no case, falls to the iot default.
     */
    public int getLottieQueryRes() {
        switch (getDeviceConfigInfo().getCategory()) {
            case -100:
            case 2:
                return R.raw.lottie_device_query_ids;
            case 13:
                return R.raw.lottie_device_query_ods;
            case 12:
                return R.raw.lottie_device_query_box;
            case 5:
            case 11:
                return R.raw.lottie_device_query_xvr;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return R.raw.lottie_device_query_ipc;
            default:
                return R.raw.lottie_device_query_iot;
        }
    }

    public String getName() {
        return name;
    }

    public String getResetCode() {
        return resetCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Boolean getSupportWeakBind() {
        return this.isSupportWeakBind;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetPassword() {
        return targetPassword;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns an empty string for a null uid. For example, "ABCDEFG" gives "DEFG".
     */
    public String getUidLast4() {
        if (uid == null) return "";
        // A uid of four or fewer characters comes back whole, so substring never gets a negative
        // start; "ABC" returns "ABC".
        return uid.length() <= 4 ? uid : uid.substring(uid.length() - 4);
    }

    public int getUserCameraNum() {
        return userCameraNum;
    }

    public int getUserCctvNum() {
        return userCctvNum;
    }

    public String getUsername() {
        return username;
    }

    public boolean isConfigDevice() {
        return isConfigDevice;
    }

    /**
     * The result depends only on cloudType compared with Device.CLOUD_TYPE_LT.
     */
    public boolean isLtDevice() {
        return cloudType == Device.CLOUD_TYPE_LT;
    }

    /**
     * Any cloudType other than the LT constant counts as Qv, including values set to something
     * unexpected.
     */
    public boolean isQvDevice() {
        return !isLtDevice();
    }

    /**
     * Null-safe unboxing: only an explicit TRUE returns true.
     */
    public boolean isSupportWeakBind() {
        return isSupportWeakBind != null && isSupportWeakBind;
    }

    /**
     * Overwrites every field of an existing instance in the same order the Parcel constructor
     * uses, so it must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.apName = source.readString();
        this.apPassword = source.readString();
        this.uid = source.readString();
        this.authCode = source.readString();
        this.type = source.readString();
        this.targetName = source.readString();
        this.targetPassword = source.readString();
        this.name = source.readString();
        this.username = source.readString();
        this.userCameraNum = source.readInt();
        this.userCctvNum = source.readInt();
        this.retryCount = source.readInt();
        this.isSupportWeakBind = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.resetCode = source.readString();
        this.isConfigDevice = source.readByte() != 0;
        this.deviceConfigInfo = source.readParcelable(DeviceConfigInfo.class.getClassLoader());
        this.cloudType = source.readInt();
        this.bluetoothAddress = source.readString();
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setConfigDevice(boolean configDevice) {
        isConfigDevice = configDevice;
    }

    /**
     * A null argument leaves the previous value in place, so this setter never empties the field.
     */
    public void setDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        if (deviceConfigInfo != null) {
            this.deviceConfigInfo = deviceConfigInfo;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResetCode(String resetCode) {
        this.resetCode = resetCode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSupportWeakBind(Boolean supportWeakBind) {
        this.isSupportWeakBind = supportWeakBind;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetPassword(String targetPassword) {
        this.targetPassword = targetPassword;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserCameraNum(int userCameraNum) {
        this.userCameraNum = userCameraNum;
    }

    public void setUserCctvNum(int userCctvNum) {
        this.userCctvNum = userCctvNum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "DeviceAddInfo{" +
                "apName='" + apName + '\'' +
                ", apPassword='" + apPassword + '\'' +
                ", uid='" + uid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", type='" + type + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetPassword='" + targetPassword + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", userCameraNum=" + userCameraNum +
                ", userCctvNum=" + userCctvNum +
                ", retryCount=" + retryCount +
                ", isSupportWeakBind=" + isSupportWeakBind +
                ", resetCode='" + resetCode + '\'' +
                ", isConfigDevice=" + isConfigDevice +
                ", deviceConfigInfo=" + deviceConfigInfo +
                ", cloudType=" + cloudType +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                '}';
    }

    /**
     * This write order is the contract that both readers depend on; flags are passed on to the
     * nested DeviceConfigInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apName);
        dest.writeString(this.apPassword);
        dest.writeString(this.uid);
        dest.writeString(this.authCode);
        dest.writeString(this.type);
        dest.writeString(this.targetName);
        dest.writeString(this.targetPassword);
        dest.writeString(this.name);
        dest.writeString(this.username);
        dest.writeInt(this.userCameraNum);
        dest.writeInt(this.userCctvNum);
        dest.writeInt(this.retryCount);
        // writeValue tags the type, so a null Boolean is written and readValue restores it as
        // null.
        dest.writeValue(this.isSupportWeakBind);
        dest.writeString(this.resetCode);
        dest.writeByte((byte) (this.isConfigDevice ? 1 : 0));
        // Written as a nested Parcelable, and read back with DeviceConfigInfo's class loader.
        dest.writeParcelable(this.deviceConfigInfo, flags);
        dest.writeInt(this.cloudType);
        dest.writeString(this.bluetoothAddress);
    }
}
