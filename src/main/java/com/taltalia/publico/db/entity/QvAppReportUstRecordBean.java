/*
 * Plain holder for one row of tb_qv_app_report_ust_record, with one field per column.
 * QvAppReportUstRecordBean_Table.insert writes all fields except id, and its query rebuilds beans
 * through the no-argument constructor and the setters. Fields declared as boxed types keep null
 * through a store-and-read round trip, while primitive fields read a NULL column back as 0.
 */
package com.taltalia.publico.db.entity;

/**
 * One UST (P2P) connection record kept until it is reported to the server. createTime is the time
 * the record was written; records older than 30 days are pruned.
 */
public class QvAppReportUstRecordBean {
    /**
     * Null on a new record: insert does not write it, and SQLite assigns it through AUTOINCREMENT;
     * it is filled in only when the row is read back.
     */
    private Long id;
    private String oemId;
    private String appId;
    private String clientId;
    private String deviceCloudId;
    /**
     * Stored as INTEGER; a NULL or missing column reads back as 0, as it does for portType.
     */
    private int connectType;
    private int portType;
    private String appNetType;
    private String appPublicIp;
    private String devicePublicIp;
    private String deviceSdkVersion;
    /**
     * Primitive, so a NULL column comes back as 0 rather than null.
     */
    private long penetrationTime;
    private String deviceVersion;
    /**
     * Boxed on purpose: insert binds null as SQL NULL, and loadFromCursor turns NULL back into
     * null, not 0.
     */
    private Integer transRegion;
    private String appVersion;
    private String appSdkVersion;
    private String netOperator;
    private String phoneModel;
    private String phoneSystemVersion;
    /**
     * Nullable like transRegion; read back with getLongOrDefault(name, null), so an absent time
     * stays null.
     */
    private Long ustTime;
    /**
     * Primitive; a NULL column reads back as 0, so a stored 0 cannot be told apart from an absent
     * value.
     */
    private int ustResult;
    /**
     * Must be in milliseconds, the unit deleteByThirtyDayAgo compares against; a value in seconds
     * would look far older than the cutoff and be pruned at once.
     */
    private long createTime;

    /**
     * Used when reading rows back; every field is then set from the cursor, including id.
     */
    public QvAppReportUstRecordBean() {
    }

    /**
     * Takes every column except id, which the database assigns; createTime should be the time of
     * writing in milliseconds so pruning works.
     */
    public QvAppReportUstRecordBean(String oemId, String appId, String clientId, String deviceCloudId, int connectType, int portType, String appNetType, String appPublicIp, String devicePublicIp, String deviceSdkVersion, long penetrationTime, String deviceVersion, Integer transRegion, String appVersion, String appSdkVersion, String netOperator, String phoneModel, String phoneSystemVersion, Long ustTime, int ustResult, long createTime) {
        this.oemId = oemId;
        this.appId = appId;
        this.clientId = clientId;
        this.deviceCloudId = deviceCloudId;
        this.connectType = connectType;
        this.portType = portType;
        this.appNetType = appNetType;
        this.appPublicIp = appPublicIp;
        this.devicePublicIp = devicePublicIp;
        this.deviceSdkVersion = deviceSdkVersion;
        this.penetrationTime = penetrationTime;
        this.deviceVersion = deviceVersion;
        this.transRegion = transRegion;
        this.appVersion = appVersion;
        this.appSdkVersion = appSdkVersion;
        this.netOperator = netOperator;
        this.phoneModel = phoneModel;
        this.phoneSystemVersion = phoneSystemVersion;
        this.ustTime = ustTime;
        this.ustResult = ustResult;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by loadFromCursor with the row's AUTOINCREMENT value, or null when the column is
     * missing or NULL.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getOemId() {
        return oemId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeviceCloudId() {
        return deviceCloudId;
    }

    public void setDeviceCloudId(String deviceCloudId) {
        this.deviceCloudId = deviceCloudId;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public String getAppNetType() {
        return appNetType;
    }

    public void setAppNetType(String appNetType) {
        this.appNetType = appNetType;
    }

    public String getAppPublicIp() {
        return appPublicIp;
    }

    public void setAppPublicIp(String appPublicIp) {
        this.appPublicIp = appPublicIp;
    }

    public String getDevicePublicIp() {
        return devicePublicIp;
    }

    public void setDevicePublicIp(String devicePublicIp) {
        this.devicePublicIp = devicePublicIp;
    }

    public String getDeviceSdkVersion() {
        return deviceSdkVersion;
    }

    public void setDeviceSdkVersion(String deviceSdkVersion) {
        this.deviceSdkVersion = deviceSdkVersion;
    }

    public long getPenetrationTime() {
        return penetrationTime;
    }

    public void setPenetrationTime(long penetrationTime) {
        this.penetrationTime = penetrationTime;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public Integer getTransRegion() {
        return transRegion;
    }

    public void setTransRegion(Integer transRegion) {
        this.transRegion = transRegion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppSdkVersion() {
        return appSdkVersion;
    }

    public void setAppSdkVersion(String appSdkVersion) {
        this.appSdkVersion = appSdkVersion;
    }

    public String getNetOperator() {
        return netOperator;
    }

    public void setNetOperator(String netOperator) {
        this.netOperator = netOperator;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPhoneSystemVersion() {
        return phoneSystemVersion;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }

    public Long getUstTime() {
        return ustTime;
    }

    public void setUstTime(Long ustTime) {
        this.ustTime = ustTime;
    }

    public int getUstResult() {
        return ustResult;
    }

    public void setUstResult(int ustResult) {
        this.ustResult = ustResult;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Expects milliseconds; a row read back with a NULL createTime gets 0 here, which is older
     * than any positive cutoff.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
