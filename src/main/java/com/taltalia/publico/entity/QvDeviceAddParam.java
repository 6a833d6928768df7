/*
 * Describes a device to add through one of six subclasses. Each carries the uid and display name
 * from the base, plus the fields its way of adding needs. The base constructor is package-private,
 * so every kind is declared in this package, and a caller picks the kind by the subclass it
 * builds. The objects hold no logic and do no checks, and their final fields are set once in the
 * constructor.
 */
package com.taltalia.publico.entity;

/**
 * What addDevice needs to add a device; the subclass says how the device is added.
 */
public abstract class QvDeviceAddParam {
    private final String uid;
    private final String deviceName;

    /**
     * Package-private, so a subclass outside com.taltalia.publico.entity cannot call it. Neither
     * uid nor deviceName is checked, so null is stored as given.
     */
    QvDeviceAddParam(String uid, String deviceName) {
        this.uid = uid;
        this.deviceName = deviceName;
    }

    /**
     * For Ip and IpShareAccess this returns the address, so callers must not treat it as a cloud
     * id in those cases.
     */
    public String getUid() {
        return uid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * A device of the own cloud, bound with its auth code. With autoClosePush its alarm push is switched
     * off once it appears in the device list.
     */
    public static class Cloud extends QvDeviceAddParam {
        private final String authCode;
        private final String resetCode;
        private final boolean autoClosePush;

        /**
         * All three extra values are kept as given; autoClosePush is a primitive, so it is false
         * unless true is passed.
         */
        public Cloud(String uid, String deviceName, String authCode, String resetCode, boolean autoClosePush) {
            super(uid, deviceName);
            this.authCode = authCode;
            this.resetCode = resetCode;
            this.autoClosePush = autoClosePush;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getResetCode() {
            return resetCode;
        }

        public boolean isAutoClosePush() {
            return autoClosePush;
        }
    }

    /**
     * An HS cloud device.
     */
    public static class CloudHs extends QvDeviceAddParam {
        private final String userName;
        private final String password;
        private final int channelNum;
        private final String model;
        private final String abilityInfo;

        /**
         * Seven positional arguments with userName before password. Both are Strings, so swapping
         * them still compiles.
         */
        public CloudHs(String uid, String deviceName, String userName, String password, int channelNum, String model, String abilityInfo) {
            super(uid, deviceName);
            this.userName = userName;
            this.password = password;
            this.channelNum = channelNum;
            this.model = model;
            this.abilityInfo = abilityInfo;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public String getModel() {
            return model;
        }

        public String getAbilityInfo() {
            return abilityInfo;
        }
    }

    /**
     * A device added by address; uid is the address.
     */
    public static class Ip extends QvDeviceAddParam {
        private final String userName;
        private final String password;
        private final int streamPort;
        private final int httpPort;
        private final int httpsPort;
        private final int channelNum;
        private final int deviceModel;
        private final int deviceCategory;
        /**
         * encryptData and backgroundCorrectParam are the two values that set Ip apart from
         * IpShareAccess, which otherwise has the same fields in the same order.
         */
        private final boolean encryptData;
        private final boolean backgroundCorrectParam;

        /**
         * Twelve positional arguments, with six ints in a row from streamPort to deviceCategory. A
         * call such as Ip(addr, name, user, pwd, 80, ...) stores 80 as streamPort, and a call that
         * puts the ports out of order still compiles.
         */
        public Ip(String uid, String deviceName, String userName, String password, int streamPort, int httpPort, int httpsPort, int channelNum, int deviceModel, int deviceCategory, boolean encryptData, boolean backgroundCorrectParam) {
            super(uid, deviceName);
            this.userName = userName;
            this.password = password;
            this.streamPort = streamPort;
            this.httpPort = httpPort;
            this.httpsPort = httpsPort;
            this.channelNum = channelNum;
            this.deviceModel = deviceModel;
            this.deviceCategory = deviceCategory;
            this.encryptData = encryptData;
            this.backgroundCorrectParam = backgroundCorrectParam;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getStreamPort() {
            return streamPort;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getDeviceModel() {
            return deviceModel;
        }

        public int getDeviceCategory() {
            return deviceCategory;
        }

        public boolean isEncryptData() {
            return encryptData;
        }

        public boolean isBackgroundCorrectParam() {
            return backgroundCorrectParam;
        }
    }

    /**
     * An LT cloud device. Without ability info it is asked from the compat manager.
     */
    public static class CloudLt extends QvDeviceAddParam {
        private final String password;
        private final String abilityInfo;
        private String userName;
        private int channelNum;
        private String model;

        /**
         * Only password and abilityInfo are taken from the caller; abilityInfo may be null, which
         * is the case the class note describes.
         */
        public CloudLt(String uid, String deviceName, String password, String abilityInfo) {
            super(uid, deviceName);
            this.password = password;
            this.abilityInfo = abilityInfo;
        }

        public String getPassword() {
            return password;
        }

        public String getAbilityInfo() {
            return abilityInfo;
        }

        public String getUserName() {
            return userName;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public String getModel() {
            return model;
        }
    }

    /**
     * A device shared through share access by cloud id.
     */
    public static class IdShareAccess extends QvDeviceAddParam {
        private final String userName;
        private final String password;

        /**
         * Carries only credentials beyond the base fields, with no port or channel data.
         */
        public IdShareAccess(String uid, String deviceName, String userName, String password) {
            super(uid, deviceName);
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * A device shared through share access by address; uid is the address.
     */
    public static class IpShareAccess extends QvDeviceAddParam {
        private final String userName;
        private final String password;
        private final int streamPort;
        private final int httpPort;
        private final int httpsPort;
        private final int channelNum;
        private final int deviceModel;
        private final int deviceCategory;

        /**
         * Ten positional arguments in the same order as the first ten of Ip, so a call written for
         * Ip without its last two flags fits here.
         */
        public IpShareAccess(String uid, String deviceName, String userName, String password, int streamPort, int httpPort, int httpsPort, int channelNum, int deviceModel, int deviceCategory) {
            super(uid, deviceName);
            this.userName = userName;
            this.password = password;
            this.streamPort = streamPort;
            this.httpPort = httpPort;
            this.httpsPort = httpsPort;
            this.channelNum = channelNum;
            this.deviceModel = deviceModel;
            this.deviceCategory = deviceCategory;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getStreamPort() {
            return streamPort;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getDeviceModel() {
            return deviceModel;
        }

        public int getDeviceCategory() {
            return deviceCategory;
        }
    }
}
