/*
 * Holds one alarm record as plain fields filled through setters. They cover the source device and
 * channel, the event and its state, sensor and entrance details, media URLs and per-record
 * counters. The class has no logic, so unset strings read null, ints read 0, and the two answer
 * flags read null.
 */
package com.taltalia.publico.entity;

/**
 * One alarm record of the alarm server. devId is "devid￥houseId" for records of a cloud doorbell
 * house; section is the date group the message list puts it in.
 */
public class QvAlarmMsgItem {
    private String id;
    private String alarmId;
    /**
     * For a house record the value carries a second part after the separator, so matching it
     * against a device uid needs only the part before it.
     */
    private String devId;
    private int chNum;
    private String chName;
    private int event;
    /**
     * Kept as the string given, with no parsing or time-zone handling here.
     */
    private String time;
    private int alarmState;
    private String alarmInfo;
    private int msgState;
    private int msgSaveType;
    private int devtype;
    /**
     * panelAnswered and answered are boxed, so a record that does not report them keeps null
     * rather than 0; unbox them only after a null check.
     */
    private Integer panelAnswered;
    private Integer answered;
    private String subCode;
    /**
     * An int, so 0 can mean either channel 0 or a value never set.
     */
    private int sensorChannel;
    private String sensorId;
    private String sensorName;
    private String source;
    private String sourceName;
    /**
     * resUrl and subResUrl are stored as given and stay null until set.
     */
    private String resUrl;
    private String subResUrl;
    private String userHouseId;
    private String entranceId;
    private String entranceKeyName;
    private int cloudType;
    /**
     * Defaults to 0 until set, so an item read before it is grouped falls into section 0.
     */
    private int section;
    private int unreadcnt;
    private int unreadMax;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getChNum() {
        return chNum;
    }

    public void setChNum(int chNum) {
        this.chNum = chNum;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setMsgSaveType(int msgSaveType) {
        this.msgSaveType = msgSaveType;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public void setPanelAnswered(Integer panelAnswered) {
        this.panelAnswered = panelAnswered;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public int getSensorChannel() {
        return sensorChannel;
    }

    public void setSensorChannel(int sensorChannel) {
        this.sensorChannel = sensorChannel;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getSubResUrl() {
        return subResUrl;
    }

    public void setSubResUrl(String subResUrl) {
        this.subResUrl = subResUrl;
    }

    public void setUserHouseId(String userHouseId) {
        this.userHouseId = userHouseId;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getEntranceKeyName() {
        return entranceKeyName;
    }

    public void setEntranceKeyName(String entranceKeyName) {
        this.entranceKeyName = entranceKeyName;
    }

    public int getCloudType() {
        return cloudType;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setUnreadcnt(int unreadcnt) {
        this.unreadcnt = unreadcnt;
    }

    public void setUnreadMax(int unreadMax) {
        this.unreadMax = unreadMax;
    }
}
