/*
 * Binds the full device-status reply (envelope, body, content) onto read-only objects through
 * Simple XML annotations. Content gathers one optional sub-tree per feature: network, Wi-Fi and
 * cellular data, a status block, storage, time with its dstset rule, detection switches, and a
 * channel whose record schedule holds one slot per weekday. Shared shapes, such as VideoTime used
 * by all seven weekday classes, are declared at the outer level. Every element is optional and
 * unknown tags are skipped, so getter chains need null checks, and primitive fields fall back to 0
 * or false.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The root tag must be <envelope>; strict=false makes the parser skip any tag without a matching
 * field instead of failing the read.
 */
@Root(name = "envelope", strict = false)
public class DeviceAllInfoResp {

    /**
     * A reply lacking <body> leaves this null, and every getter chain below then stops here.
     */
    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * Read as an integer, so the tag must hold numeric text; a missing tag gives 0, the same
         * as an explicit zero.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }
    }

    /**
     * Declared beside Body rather than inside it, but still bound to the <content> child of <body>
     * because Body's content field names this type.
     */
    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * A <cellularNetworkInfo> child; it stays null on replies that do not include it.
         */
        @Element(required = false)
        private CellularNetworkInfo cellularNetworkInfo;

        /**
         * A single <channel> element, not a list; it carries motion detection and record settings
         * under one id.
         */
        @Element(required = false)
        private Channel channel;

        @Element(required = false)
        private Crydetection crydetection;

        @Element(required = false)
        private String devability;

        /**
         * fps and fpsMode arrive as text and are not parsed into numbers here.
         */
        @Element(required = false)
        private String fps;

        @Element(required = false)
        private String fpsMode;

        @Element(required = false)
        private Humandetection humandetection;

        /**
         * The field name makes the tag <humantrace>, so HumanTrace's root name humanTrace is not
         * what the reply must use.
         */
        @Element(required = false)
        private HumanTrace humantrace;

        @Element(required = false)
        private Info info;

        @Element(required = false)
        private InfraredLight infraredLight;

        /**
         * The tag is <iotcallstate>, named by the field; IotCallStatus only wraps one <value>
         * child.
         */
        @Element(required = false)
        private IotCallStatus iotcallstate;

        @Element(required = false)
        private String key;

        @Element(required = false)
        private String latestReleaseTime;

        @Element(required = false)
        private String latestVersion;

        /**
         * The tag is <ledstatus> from the field; the value sits one level down in <value>.
         */
        @Element(required = false)
        private LedStatus ledstatus;

        /**
         * Qualified to use the outer Mirror type; both Mirror classes share the same single
         * <value> shape.
         */
        @Element(required = false)
        private DeviceAllInfoResp.Mirror mirror;

        @Element(required = false)
        private MoveDetection moveDetection;

        @Element(required = false)
        private NetWork netWork;

        @Element(required = false)
        private String onvifpwd;

        @Element(required = false)
        private Rotate rotate;

        @Element(required = false)
        private String securityBaseline;

        /**
         * The largest block: mostly text switches plus a nested networkmode, read from <status>.
         */
        @Element(required = false)
        private Status status;

        @Element(required = false)
        private Summertime summertime;

        @Element(required = false)
        private TfCard tfCard;

        /**
         * Uses the outer Time, which holds datetime, timeZone and the nested dstset rule.
         */
        @Element(required = false)
        private DeviceAllInfoResp.Time time;

        @Element(required = false)
        private String upgradeStatus;

        @Element(required = false)
        private Vionoff vionoff;

        @Element(required = false)
        private WifiInfo wifiInfo;

        public CellularNetworkInfo getCellularNetworkInfo() {
            return cellularNetworkInfo;
        }

        public Channel getChannel() {
            return channel;
        }

        public Crydetection getCrydetection() {
            return crydetection;
        }

        public String getDevability() {
            return devability;
        }

        public String getFps() {
            return fps;
        }

        public String getFpsMode() {
            return fpsMode;
        }

        public Humandetection getHumandetection() {
            return humandetection;
        }

        public HumanTrace getHumantrace() {
            return humantrace;
        }

        public Info getInfo() {
            return info;
        }

        public InfraredLight getInfraredLight() {
            return infraredLight;
        }

        public IotCallStatus getIotcallstate() {
            return iotcallstate;
        }

        public String getKey() {
            return key;
        }

        public String getLatestReleaseTime() {
            return latestReleaseTime;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public LedStatus getLedstatus() {
            return ledstatus;
        }

        public DeviceAllInfoResp.Mirror getMirror() {
            return mirror;
        }

        public MoveDetection getMoveDetection() {
            return moveDetection;
        }

        public NetWork getNetWork() {
            return netWork;
        }

        public String getOnvifpwd() {
            return onvifpwd;
        }

        public Rotate getRotate() {
            return rotate;
        }

        public String getSecurityBaseline() {
            return securityBaseline;
        }

        public Status getStatus() {
            return status;
        }

        public Summertime getSummertime() {
            return summertime;
        }

        public TfCard getTfCard() {
            return tfCard;
        }

        public DeviceAllInfoResp.Time getTime() {
            return time;
        }

        public String getUpgradeStatus() {
            return upgradeStatus;
        }

        public Vionoff getVionoff() {
            return vionoff;
        }

        public WifiInfo getWifiInfo() {
            return wifiInfo;
        }

        /**
         * Public fields and no getters; tags must match the field names exactly, upper case
         * included, for example <ICCID> and <Signal>.
         */
        @Root(name = "cellularNetworkInfo", strict = false)
        public static class CellularNetworkInfo {

            @Element(required = false)
            public String ICCID;

            @Element(required = false)
            public String IMEI;

            @Element(required = false)
            public String MCC;

            @Element(required = false)
            public String MNC;

            @Element(required = false)
            public String Signal;

            @Element(required = false)
            public String version;
        }

        /**
         * Groups per-channel settings: an id plus motion detection and record configuration, both
         * outer types.
         */
        @Root(name = "channel", strict = false)
        public static class Channel {

            @Element(required = false)
            private String id;

            /**
             * The outer MotionDetection, read from a <motionDetection> child of <channel>.
             */
            @Element(required = false)
            private DeviceAllInfoResp.MotionDetection motionDetection;

            /**
             * The tag is <recordconfig> from the field name, all lower case, even though
             * RecordConfig's root name is recordConfig.
             */
            @Element(required = false)
            private DeviceAllInfoResp.RecordConfig recordconfig;

            public String getId() {
                return id;
            }

            public DeviceAllInfoResp.MotionDetection getMotionDetection() {
                return motionDetection;
            }

            public DeviceAllInfoResp.RecordConfig getRecordconfig() {
                return recordconfig;
            }
        }

        /**
         * Identity strings (two MAC fields, model, version and release date), all kept as raw
         * text.
         */
        @Root(name = "info", strict = false)
        public static class Info {

            @Element(required = false)
            private String blemac;

            @Element(required = false)
            private String mac;

            @Element(required = false)
            private String model;

            @Element(required = false)
            private String releaseDate;

            @Element(required = false)
            private String version;

            public String getBlemac() {
                return blemac;
            }

            public String getMac() {
                return mac;
            }

            public String getModel() {
                return model;
            }

            public String getReleaseDate() {
                return releaseDate;
            }

            public String getVersion() {
                return version;
            }
        }

        /**
         * The mode arrives as a single text value under <infraredLight><mode>.
         */
        @Root(name = "infraredLight", strict = false)
        public static class InfraredLight {

            @Element(required = false)
            private String mode;

            public String getMode() {
                return mode;
            }
        }

        @Root(name = "mirror", strict = false)
        public static class Mirror {

            @Element(required = false)
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * Address, gateway, mask and dhcp are kept as text; no address parsing or validation
         * happens here.
         */
        @Root(name = "netWork", strict = false)
        public static class NetWork {

            @Element(required = false)
            private String address;

            @Element(required = false)
            private String dhcp;

            @Element(required = false)
            private String gateWay;

            @Element(required = false)
            private String subMask;

            public String getAddress() {
                return address;
            }

            public String getDhcp() {
                return dhcp;
            }

            public String getGateWay() {
                return gateWay;
            }

            public String getSubMask() {
                return subMask;
            }
        }

        @Root(name = "rotate", strict = false)
        public static class Rotate {

            @Element(required = false)
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * Most entries are strings holding whatever text the device sends. Only ns_vionoff is
         * parsed as a boolean, and networkmode is a nested block.
         */
        @Root(name = "status", strict = false)
        public static class Status {

            @Element(required = false)
            private String audiocodec;

            @Element(required = false)
            private String babySitter;

            @Element(required = false)
            private String calling;

            @Element(required = false)
            private String detetionInfo;

            @Element(required = false)
            private String enhancePtzRange;

            @Element(required = false)
            private String hdr;

            @Element(required = false)
            private String humandete;

            @Element(required = false)
            private String iotcalling;

            @Element(required = false)
            private String lockstatus;

            @Element(required = false)
            private String needAesPwd;

            @Element(required = false)
            private Networkmode networkmode;

            @Element(required = false)
            private String nightvision;

            /**
             * A primitive boolean with tag <ns_vionoff>: absent reads as false, and its getter
             * uses the get prefix rather than is.
             */
            @Element(required = false)
            private boolean ns_vionoff;

            @Element(required = false)
            private String pettracking;

            @Element(required = false)
            private String privacymode;

            @Element(required = false)
            private String smdPeds;

            @Element(required = false)
            private String smdVehc;

            @Element(required = false)
            private String summertimeconfig;

            /**
             * This text tfCard is separate from Content's TfCard block; each is bound from its own
             * parent element.
             */
            @Element(required = false)
            private String tfCard;

            @Element(required = false)
            private String timedAndAlarmRecording;

            @Element(required = false)
            private String volume;

            public String getAudiocodec() {
                return audiocodec;
            }

            public String getBabySitter() {
                return babySitter;
            }

            public String getCalling() {
                return calling;
            }

            public String getDetetionInfo() {
                return detetionInfo;
            }

            public String getEnhancePtzRange() {
                return enhancePtzRange;
            }

            public String getHdr() {
                return hdr;
            }

            public String getHumandete() {
                return humandete;
            }

            public String getIotcalling() {
                return iotcalling;
            }

            public String getLockstatus() {
                return lockstatus;
            }

            public String getNeedAesPwd() {
                return needAesPwd;
            }

            public Networkmode getNetworkmode() {
                return networkmode;
            }

            public String getNightvision() {
                return nightvision;
            }

            public boolean getNs_vionoff() {
                return ns_vionoff;
            }

            public String getPettracking() {
                return pettracking;
            }

            public String getPrivacymode() {
                return privacymode;
            }

            public String getSmdPeds() {
                return smdPeds;
            }

            public String getSmdVehc() {
                return smdVehc;
            }

            public String getSummertimeconfig() {
                return summertimeconfig;
            }

            public String getTfCard() {
                return tfCard;
            }

            public String getTimedAndAlarmRecording() {
                return timedAndAlarmRecording;
            }

            public String getVolume() {
                return volume;
            }

            /**
             * Read from <networkmode> inside <status>; currentmode and supportmode both stay plain
             * text.
             */
            @Root(name = "networkmode", strict = false)
            public static class Networkmode {

                @Element(required = false)
                private String currentmode;

                @Element(required = false)
                private String supportmode;

                public String getCurrentmode() {
                    return currentmode;
                }

                public String getSupportmode() {
                    return supportmode;
                }
            }
        }

        @Root(name = "summertime", strict = false)
        public static class Summertime {

            @Element(required = false)
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * Storage block: free and total sums plus a nested list of per-disk Data entries.
         */
        @Root(name = "tfCard", strict = false)
        public static class TfCard {

            @Element(required = false)
            private DataList dataList;

            @Element(required = false)
            private String formatting;

            /**
             * freeSum is text while totalSum is an int, so only totalSum must parse as a number,
             * and comparing the two needs a conversion by the caller.
             */
            @Element(required = false)
            private String freeSum;

            /**
             * An absent <totalSum> reads as 0.
             */
            @Element(required = false)
            private int totalSum;

            public DataList getDataList() {
                return dataList;
            }

            public String getFormatting() {
                return formatting;
            }

            public String getFreeSum() {
                return freeSum;
            }

            public int getTotalSum() {
                return totalSum;
            }

            /**
             * A wrapper under <tfCard>. The reply nests <dataList> inside <dataList>, as in
             * <dataList><dataList>…</dataList><dataList>…</dataList></dataList>, and each inner
             * entry maps to Data.
             */
            @Root(name = "dataList", strict = false)
            public static class DataList {

                /**
                 * The inner entries repeat without a further wrapper; none present leaves this
                 * list null.
                 */
                @ElementList(entry = "dataList", inline = true, required = false)
                private List<DeviceAllInfoResp.Data> dataList;

                public List<DeviceAllInfoResp.Data> getDataList() {
                    return dataList;
                }
            }
        }

        @Root(name = "vionoff", strict = false)
        public static class Vionoff {

            @Element(required = false)
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * mode, rssi and ssid are all text, so a signal strength such as rssi needs parsing by the
         * caller.
         */
        @Root(name = "wifiInfo", strict = false)
        public static class WifiInfo {

            @Element(required = false)
            private String mode;

            @Element(required = false)
            private String rssi;

            @Element(required = false)
            private String ssid;

            public String getMode() {
                return mode;
            }

            public String getRssi() {
                return rssi;
            }

            public String getSsid() {
                return ssid;
            }
        }
    }

    /**
     * enabled is primitive and reads false when absent; sensitivity reads 0 when absent.
     */
    @Root(name = "crydetection", strict = false)
    public static class Crydetection {

        @Element(required = false)
        private boolean enabled;

        @Element(required = false)
        private int sensitivity;

        public boolean isEnabled() {
            return enabled;
        }

        public int getSensitivity() {
            return sensitivity;
        }
    }

    /**
     * One storage entry: diskId, free and total are ints that default to 0, while exist and status
     * stay text.
     */
    @Root(name = "data", strict = false)
    public static class Data {

        @Element(required = false)
        private int diskId;

        @Element(required = false)
        private String exist;

        @Element(required = false)
        private int free;

        @Element(required = false)
        private String status;

        @Element(required = false)
        private int total;

        public int getDiskId() {
            return diskId;
        }

        public String getExist() {
            return exist;
        }

        public int getFree() {
            return free;
        }

        public String getStatus() {
            return status;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Reached through Time.getDstset(). Its start and end use the outer Start and End, which share
     * six text fields: day, hour, minute, month, week and year.
     */
    @Root(name = "dstset", strict = false)
    public static class Dstset {

        /**
         * Primitive, so a rule sent without <enabled> reads as disabled.
         */
        @Element(required = false)
        private boolean enabled;

        @Element(required = false)
        private End end;

        /**
         * Names the outer Start explicitly, so the six-field shape applies rather than the
         * month-only Start declared inside Dstset.
         */
        @Element(required = false)
        private DeviceAllInfoResp.Start start;

        @Element(required = false)
        private Type type;

        public boolean isEnabled() {
            return enabled;
        }

        public End getEnd() {
            return end;
        }

        public DeviceAllInfoResp.Start getStart() {
            return start;
        }

        public Type getType() {
            return type;
        }

        @Root(name = "start", strict = false)
        public static class Start {

            @Element(required = false)
            private String month;

            public String getMonth() {
                return month;
            }
        }

        /**
         * supported and value are both kept as text under <type>.
         */
        @Root(name = "type", strict = false)
        public static class Type {

            @Element(required = false)
            private String supported;

            @Element(required = false)
            private String value;

            public String getSupported() {
                return supported;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * Each date part is a separate text element; none are combined into a date or range-checked
     * here.
     */
    @Root(name = "end", strict = false)
    public static class End {

        @Element(required = false)
        private String day;

        @Element(required = false)
        private String hour;

        @Element(required = false)
        private String minute;

        @Element(required = false)
        private String month;

        @Element(required = false)
        private String week;

        @Element(required = false)
        private String year;

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getMinute() {
            return minute;
        }

        public String getMonth() {
            return month;
        }

        public String getWeek() {
            return week;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * Every weekday class has the same shape: one <time> child bound to VideoTime.
     */
    @Root(name = "friday", strict = false)
    public static class Friday {

        @Element(required = false)
        private DeviceAllInfoResp.VideoTime time;

        public DeviceAllInfoResp.VideoTime getTime() {
            return time;
        }
    }

    /**
     * A single primitive flag; a missing <enabled> reads as false.
     */
    @Root(name = "humanTrace", strict = false)
    public static class HumanTrace {

        @Element(required = false)
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * enabled is primitive and reads false when absent, but alarmLightEnable and whistleEnable are
     * Boolean and stay null, so only those two can tell a missing flag from false.
     */
    @Root(name = "humandetection", strict = false)
    public static class Humandetection {

        @Element(required = false)
        private Boolean alarmLightEnable;

        @Element(required = false)
        private boolean enabled;

        @Element(required = false)
        private Boolean whistleEnable;

        public Boolean getAlarmLightEnable() {
            return alarmLightEnable;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public Boolean getWhistleEnable() {
            return whistleEnable;
        }
    }

    /**
     * Wraps one <value> text child; bound from Content's <iotcallstate> tag.
     */
    @Root(name = "iotCallStatus", strict = false)
    public static class IotCallStatus {

        @Element(required = false)
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Same one-value shape as IotCallStatus, bound from <ledstatus>.
     */
    @Root(name = "ledStatus", strict = false)
    public static class LedStatus {

        @Element(required = false)
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * The type Content's mirror field actually uses; its single <value> text is returned unparsed.
     */
    @Root(name = "mirror", strict = false)
    public static class Mirror {

        @Element(required = false)
        private String value;

        public String getValue() {
            return value;
        }
    }

    @Root(name = "monday", strict = false)
    public static class Monday {

        @Element(required = false)
        private DeviceAllInfoResp.VideoTime time;

        public DeviceAllInfoResp.VideoTime getTime() {
            return time;
        }
    }

    /**
     * Here enabled is a Boolean, unlike in Humandetection, so getEnabled() can return null, and
     * unboxing it straight into a boolean throws NullPointerException.
     */
    @Root(name = "motionDetection", strict = false)
    public static class MotionDetection {

        @Element(required = false)
        private Boolean alarmLightEnable;

        @Element(required = false)
        private Boolean enabled;

        /**
         * range stays raw text; sensitivity below is an int that must hold numeric text and reads
         * 0 when absent.
         */
        @Element(required = false)
        private String range;

        @Element(required = false)
        private int sensitivity;

        @Element(required = false)
        private Boolean whistleEnable;

        public Boolean getAlarmLightEnable() {
            return alarmLightEnable;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public String getRange() {
            return range;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public Boolean getWhistleEnable() {
            return whistleEnable;
        }
    }

    /**
     * A separate type from MotionDetection, bound from Content's <moveDetection> with only a
     * primitive enabled flag.
     */
    @Root(name = "moveDetection", strict = false)
    public static class MoveDetection {

        @Element(required = false)
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Bound from <recordconfig>; recordcontrol is text and schedule holds the weekly plan.
     */
    @Root(name = "recordConfig", strict = false)
    public static class RecordConfig {

        @Element(required = false)
        private String recordcontrol;

        @Element(required = false)
        private DeviceAllInfoResp.Schedule schedule;

        public String getRecordcontrol() {
            return recordcontrol;
        }

        public DeviceAllInfoResp.Schedule getSchedule() {
            return schedule;
        }
    }

    @Root(name = "saturday", strict = false)
    public static class Saturday {

        @Element(required = false)
        private DeviceAllInfoResp.VideoTime time;

        public DeviceAllInfoResp.VideoTime getTime() {
            return time;
        }
    }

    /**
     * One field per weekday, each tag being the lower-case day name. A day missing from the reply
     * leaves its getter null, and each day holds exactly one VideoTime element.
     */
    @Root(name = "schedule", strict = false)
    public static class Schedule {

        @Element(required = false)
        private Friday friday;

        @Element(required = false)
        private Monday monday;

        @Element(required = false)
        private Saturday saturday;

        @Element(required = false)
        private Sunday sunday;

        @Element(required = false)
        private Thursday thursday;

        @Element(required = false)
        private Tuesday tuesday;

        @Element(required = false)
        private Wednesday wednesday;

        public Friday getFriday() {
            return friday;
        }

        public Monday getMonday() {
            return monday;
        }

        public Saturday getSaturday() {
            return saturday;
        }

        public Sunday getSunday() {
            return sunday;
        }

        public Thursday getThursday() {
            return thursday;
        }

        public Tuesday getTuesday() {
            return tuesday;
        }

        public Wednesday getWednesday() {
            return wednesday;
        }
    }

    /**
     * The same six text fields as End; Dstset's start field binds to this type.
     */
    @Root(name = "start", strict = false)
    public static class Start {

        @Element(required = false)
        private String day;

        @Element(required = false)
        private String hour;

        @Element(required = false)
        private String minute;

        @Element(required = false)
        private String month;

        @Element(required = false)
        private String week;

        @Element(required = false)
        private String year;

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getMinute() {
            return minute;
        }

        public String getMonth() {
            return month;
        }

        public String getWeek() {
            return week;
        }

        public String getYear() {
            return year;
        }
    }

    @Root(name = "sunday", strict = false)
    public static class Sunday {

        @Element(required = false)
        private DeviceAllInfoResp.VideoTime time;

        public DeviceAllInfoResp.VideoTime getTime() {
            return time;
        }
    }

    /**
     * Same single <time> shape as the other weekday classes.
     */
    @Root(name = "thursday", strict = false)
    public static class Thursday {

        @Element(required = false)
        private DeviceAllInfoResp.VideoTime time;

        public DeviceAllInfoResp.VideoTime getTime() {
            return time;
        }
    }

    /**
     * datetime and timeZone are raw text; the dstset child is optional and yields null when
     * omitted.
     */
    @Root(name = "time", strict = false)
    public static class Time {

        @Element(required = false)
        private String datetime;

        @Element(required = false)
        private Dstset dstset;

        @Element(required = false)
        private String timeZone;

        public String getDatetime() {
            return datetime;
        }

        public Dstset getDstset() {
            return dstset;
        }

        public String getTimeZone() {
            return timeZone;
        }
    }

    @Root(name = "tuesday", strict = false)
    public static class Tuesday {

        @Element(required = false)
        private DeviceAllInfoResp.VideoTime time;

        public DeviceAllInfoResp.VideoTime getTime() {
            return time;
        }
    }

    /**
     * start, end and type are raw text; no time parsing or ordering check happens here, so an end
     * earlier than its start passes through unchanged.
     */
    @Root(name = "videoTime", strict = false)
    public static class VideoTime {

        @Element(required = false)
        private String end;

        @Element(required = false)
        private String start;

        @Element(required = false)
        private String type;

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The last of the seven identical weekday wrappers, reached through Schedule.getWednesday().
     */
    @Root(name = "wednesday", strict = false)
    public static class Wednesday {

        @Element(required = false)
        private DeviceAllInfoResp.VideoTime time;

        public DeviceAllInfoResp.VideoTime getTime() {
            return time;
        }
    }
}
