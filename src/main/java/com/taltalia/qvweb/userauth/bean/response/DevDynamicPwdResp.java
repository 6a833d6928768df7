/*
 * Models the reply that carries a device's dynamic password and its sharing rules. It is an
 * "envelope" with the inherited header and an optional "content" element. Content holds the device
 * id, credentials and permission strings, a nested share-access block read into ShareAccess, and a
 * "share-subs" list whose entries become ShareSubDev objects. Simple XML builds this tree through
 * the no-argument constructors and the annotations, skipping unmapped elements because every Root
 * here is non-strict. ShareSubDev getters turn a missing string into an empty one and store it
 * back, so a sub-device getter never returns null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DevDynamicPwdResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element; getContent passes that null straight through.
     */
    @Element(name="content",required = false)
    private Content content;

    public DevDynamicPwdResp() {
    }

    /**
     * Runs the parent's no-argument constructor, then assigns the inherited header field directly.
     */
    public DevDynamicPwdResp(RespHeader header, Content content) {
        super();
        this.header = header;
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Stays null when the reply has no share-access element; toString below does not print it.
         */
        @Element(name = "share-access", required = false)
        private ShareAccess shareAccess;

        /**
         * This is the only element here without required = false, so Simple XML's default of
         * required = true applies: a content block that lacks device-id fails to parse instead of
         * leaving the id null.
         */
        @Element(name = "device-id")
        private String deviceid;

        @Element(name = "dynamic-password", required = false)
        private String dynamicPwd;

        @Element(name = "password-expired", required = false)
        private String pwdExpired;

        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;

        @Element(name = "transparent-basedata", required = false)
        private String transparentBasedata;

        /**
         * Primitive int, so an absent element reads as 0, while isHsDevice, channelNum and
         * fromShare are Integer and read as null.
         */
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthcode;

        @Element(name = "default-out-auth-code", required = false)
        private String defaultOutAuthCode;

        /**
         * powers, weekdays and periods are kept as raw strings; this class neither parses nor
         * checks their format.
         */
        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "weekdays", required = false)
        private String weekdays;

        @Element(name = "periods", required = false)
        private String periods;

        @Element(name = "out-auth-code",required = false)
        private String authCode;

        @Element(name = "is-hs-device",required = false)
        private Integer isHsDevice;

        /**
         * An Integer here, so an absent channel-num reads as null rather than 0.
         */
        @Element(name = "channel-num",required = false)
        private Integer channelNum;

        /**
         * 是否为共享设备，1表示是，0表示否
         */
        @Element(name = "from-share", required = false)
        private Integer fromShare;

        @Element(name = "share-mode", required = false)
        private String shareMode;

        /**
         * Starts as an empty ArrayList, so a reply without share-subs, or an object built with the
         * 13-argument constructor, yields an empty list rather than null. Only the 16-argument
         * constructor or setShareSubDevs replace it, and either can set it to null.
         */
        @ElementList(name = "share-subs", required = false)
        private List<ShareSubDev> shareSubDevs = new ArrayList<>();

        public Content() {
        }

        /**
         * Leaves shareAccess, fromShare and shareMode null and keeps shareSubDevs as the initial
         * empty list.
         */
        public Content(String deviceid, String dynamicPwd, String pwdExpired, String dataEncodeKey,
                       String transparentBasedata, int isDefaultOutAuthcode, String defaultOutAuthCode,
                       String powers, String weekdays, String periods, String authCode, Integer isHsDevice,
                       Integer channelNum) {
            this.deviceid = deviceid;
            this.dynamicPwd = dynamicPwd;
            this.pwdExpired = pwdExpired;
            this.dataEncodeKey = dataEncodeKey;
            this.transparentBasedata = transparentBasedata;
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
            this.defaultOutAuthCode = defaultOutAuthCode;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.authCode = authCode;
            this.isHsDevice = isHsDevice;
            this.channelNum = channelNum;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show up in this
         * object, and a null argument makes the field null.
         */
        public Content(String deviceid, String dynamicPwd, String pwdExpired, String dataEncodeKey,
                       String transparentBasedata, int isDefaultOutAuthcode, String defaultOutAuthCode,
                       String powers, String weekdays, String periods, String authCode, Integer isHsDevice,
                       Integer channelNum, Integer fromShare, String shareMode, List<ShareSubDev> shareSubDevs) {
            this.deviceid = deviceid;
            this.dynamicPwd = dynamicPwd;
            this.pwdExpired = pwdExpired;
            this.dataEncodeKey = dataEncodeKey;
            this.transparentBasedata = transparentBasedata;
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
            this.defaultOutAuthCode = defaultOutAuthCode;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.authCode = authCode;
            this.isHsDevice = isHsDevice;
            this.channelNum = channelNum;
            this.fromShare = fromShare;
            this.shareMode = shareMode;
            this.shareSubDevs = shareSubDevs;
        }

        public String getAuthCode() {
            return authCode;
        }

        public Integer getChannelNum() {
            return channelNum;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getDynamicPwd() {
            return dynamicPwd;
        }

        public Integer getFromShare() {
            return fromShare;
        }

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public String getPeriods() {
            return periods;
        }

        public String getPowers() {
            return powers;
        }

        public String getPwdExpired() {
            return pwdExpired;
        }

        public ShareAccess getShareAccess() {
            return shareAccess;
        }

        public String getShareMode() {
            return shareMode;
        }

        /**
         * Returns the internal list itself, so adding to or clearing the result changes this
         * object.
         */
        public List<ShareSubDev> getShareSubDevs() {
            return shareSubDevs;
        }

        public String getTransparentBasedata() {
            return transparentBasedata;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setChannelNum(Integer channelNum) {
            this.channelNum = channelNum;
        }

        public void setDataEncodeKey(String dataEncodeKey) {
            this.dataEncodeKey = dataEncodeKey;
        }

        public void setDefaultOutAuthCode(String defaultOutAuthCode) {
            this.defaultOutAuthCode = defaultOutAuthCode;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setDynamicPwd(String dynamicPwd) {
            this.dynamicPwd = dynamicPwd;
        }

        public void setFromShare(Integer fromShare) {
            this.fromShare = fromShare;
        }

        public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setPwdExpired(String pwdExpired) {
            this.pwdExpired = pwdExpired;
        }

        public void setShareAccess(ShareAccess shareAccess) {
            this.shareAccess = shareAccess;
        }

        public void setShareMode(String shareMode) {
            this.shareMode = shareMode;
        }

        public void setShareSubDevs(List<ShareSubDev> shareSubDevs) {
            this.shareSubDevs = shareSubDevs;
        }

        public void setTransparentBasedata(String transparentBasedata) {
            this.transparentBasedata = transparentBasedata;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        /**
         * dynamicPwd and dataEncodeKey are masked: a non-null value prints as *** and a null
         * prints as null, so a log line shows whether each was present without its value.
         * shareSubDevs prints through List.toString, which calls toString on each entry.
         */
        @Override
        public String toString() {
            return "Content{" +
                    "deviceid='" + deviceid + '\'' +
                    ", dynamicPwd='" + (dynamicPwd == null ? null : "***") + '\'' +
                    ", pwdExpired='" + pwdExpired + '\'' +
                    ", dataEncodeKey='" + (dataEncodeKey == null ? null : "***") + '\'' +
                    ", transparentBasedata='" + transparentBasedata + '\'' +
                    ", isDefaultOutAuthcode=" + isDefaultOutAuthcode +
                    ", defaultOutAuthCode='" + defaultOutAuthCode + '\'' +
                    ", powers='" + powers + '\'' +
                    ", weekdays='" + weekdays + '\'' +
                    ", periods='" + periods + '\'' +
                    ", authCode='" + authCode + '\'' +
                    ", isHsDevice=" + isHsDevice +
                    ", channelNum=" + channelNum +
                    ", fromShare=" + fromShare +
                    ", shareMode=" + shareMode +
                    ", shareSubDevs=" + shareSubDevs +
                    '}';
        }
    }

    /**
     * Holds three public int flags read straight from the share-access element; each flag is 0
     * when its element is absent.
     */
    @Root(name = "share-access", strict = false)
    public static class ShareAccess {

        /**
         * Named _switch because switch is a Java keyword; the annotation still maps it to the
         * "switch" element.
         */
        @Element(name = "switch", required = false)
        public int _switch;

        @Element(name = "alarm", required = false)
        public int alarm;

        @Element(name = "enable", required = false)
        public int enable;
    }

    /**
     * Entry type for the share-subs list; each item carries a subcode with its own powers, weekday
     * and period strings and a dynamic password.
     */
    @Root(name = "item", strict = false)
    public static class ShareSubDev {

        @Element(name = "subcode", required = false)
        private String subcode;

        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "weekdays", required = false)
        private String weekdays;

        @Element(name = "periods", required = false)
        private String periods;

        @Element(name = "dynamic-password", required = false)
        private String dynamicPassword;

        /**
         * Replaces a null password with an empty string and writes it back to the field, so this
         * read and every later read return "". A later setDynamicPassword(null) restores null
         * until the next read.
         */
        public String getDynamicPassword() {
            String password = dynamicPassword;
            if(password == null) {
                password = "";
                dynamicPassword = "";
            }
            return password;
        }

        /**
         * Same null-to-empty pattern: if the periods element was missing, this read and every
         * later read give "".
         */
        public String getPeriods() {
            String ps = periods;
            if(ps == null) {
                ps = "";
                periods = "";
            }
            return ps;
        }

        /**
         * Same pattern for powers: a null field is replaced by "" both in the return value and in
         * the stored field.
         */
        public String getPowers() {
            String ps = powers;
            if(ps == null) {
                ps = "";
                powers = "";
            }
            return ps;
        }

        /**
         * Same pattern for subcode, so code that keys on sub-devices gets "" rather than null for
         * an item with no subcode.
         */
        public String getSubcode() {
            String code = subcode;
            if(code == null) {
                code = "";
                subcode = "";
            }
            return code;
        }

        /**
         * Same pattern for weekdays: a missing element becomes "" and stays "" unless a setter
         * changes it.
         */
        public String getWeekdays() {
            String days = weekdays;
            if(days == null) {
                days = "";
                weekdays = "";
            }
            return days;
        }

        /**
         * The setters store values exactly as given, null included; only the getters above
         * normalise null to "".
         */
        public void setDynamicPassword(String dynamicPassword) {
            this.dynamicPassword = dynamicPassword;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }
}
