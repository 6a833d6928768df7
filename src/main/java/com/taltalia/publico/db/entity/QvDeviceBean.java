/*
 * Holds one stored device row and converts between it and the in-memory QvDevice: the QvDevice
 * constructor copies a device's fields in and derives addType, toQvDevice copies them back out,
 * and save, update and delete pass the bean to QvDeviceBean_Table together with the QvDBService
 * singleton. Several QvDevice fields are stored under other names, such as port as streamPort,
 * pwdExpiredTime as passwordExpired and transparentBasedata as abilityInfo. Both conversions must
 * therefore change together when a field is added. Each call to the three persistence methods
 * fetches the database service again.
 */
package com.taltalia.publico.db.entity;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.entity.QvDevice;

/**
 * One row of tb_qv_device: a device kept on the phone (local and IP-added devices, and devices of
 * no-login mode). addType is 5 for local/IP devices, 1 for no-login mode and 0 otherwise;
 * intValue1/intValue2 hold the HTTP/HTTPS ports, stringValue1 the share-support flag and
 * stringValue2 the IpAdd id.
 */
public class QvDeviceBean {
    /**
     * Boxed so it can stay null; neither constructor sets it, so a bean built from a QvDevice
     * carries no id until setId is called.
     */
    private Long id;
    private String uid;
    private String name;
    private String userName;
    private String password;
    /**
     * Filled from QvDevice.getPort and written back with setPort.
     */
    private int streamPort;
    private int cgiPort;
    private String dataEncodeKey;
    /**
     * Holds the device's pwdExpiredTime string unchanged in both directions.
     */
    private String passwordExpired;
    /**
     * Stores QvDevice's transparentBasedata; the column name differs from the QvDevice property,
     * so searches by either name miss the other.
     */
    private String abilityInfo;
    private String authCode;
    private int channelNum;
    private int protocolType;
    private int deviceModel;
    private String model;
    private int deviceCategory;
    private int cloudType;
    /**
     * Derived once in the QvDevice constructor. toQvDevice only tells 5 apart from the other
     * values, so rows with 1 and rows with 0 convert the same way.
     */
    private int addType;
    private long deviceConfigState;
    private long devicePropertyStatus;
    private int intValue1;
    private int intValue2;
    private int intValue3;
    private int intValue4;
    private int intValue5;
    private String stringValue1;
    private String stringValue2;
    private String stringValue3;
    private String stringValue4;
    private String stringValue5;

    public QvDeviceBean() {
    }

    /**
     * Copies every mapped field from the device. For addType the local-mode check wins: a device
     * in local mode gets 5 even while no-login mode is on, a non-local device gets 1 under
     * no-login mode, and any other device gets 0.
     */
    public QvDeviceBean(QvDevice device) {
        uid = device.getUmid();
        name = device.getDevName();
        userName = device.getUsername();
        password = device.getPassword();
        streamPort = device.getPort();
        cgiPort = device.getCgiPort();
        dataEncodeKey = device.getDataEncodeKey();
        passwordExpired = device.getPwdExpiredTime();
        abilityInfo = device.getTransparentBasedata();
        authCode = device.getAuthCode();
        channelNum = device.getChannelNum();
        protocolType = device.getProtocolType();
        deviceModel = device.getDeviceModel();
        model = device.getModel();
        deviceCategory = device.getDeviceCategory();
        cloudType = device.getCloudType();
        // The same rule QvDeviceBean_Table.query(QvDevice) uses to find the row again.
        addType = device.isLocalMode() ? 5 : SDKConfig.isNoLoginMode() ? 1 : 0;
        intValue1 = device.getHttpPort();
        intValue2 = device.getHttpsPort();
        stringValue1 = device.getIsSupportConfig();
        stringValue2 = device.getIpAddUid();
    }

    /**
     * A local/IP row (addType 5) gives a local-mode device whose address is the uid without its
     * "_" suffix.
     */
    public QvDevice toQvDevice() {
        // A fresh QvDevice is filled, so any field not written below keeps the value a new
        // QvDevice starts with.
        QvDevice device = new QvDevice();
        device.setUmid(uid);
        device.setDevName(name);
        device.setUsername(userName);
        device.setPassword(password);
        device.setPort(streamPort);
        device.setCgiPort(cgiPort);
        device.setDataEncodeKey(dataEncodeKey);
        device.setPwdExpiredTime(passwordExpired);
        device.setTransparentBasedata(abilityInfo);
        device.setAuthCode(authCode);
        device.setChannelNum(channelNum);
        device.setProtocolType(protocolType);
        device.setDeviceModel(deviceModel);
        device.setModel(model);
        device.setDeviceCategory(deviceCategory);
        device.setCloudType(cloudType);
        device.setHttpPort(intValue1);
        device.setHttpsPort(intValue2);
        device.setIsSupportConfig(stringValue1);
        device.setIpAddUid(stringValue2);
        // Only a local/IP row restores local mode, the add type and the address. For addType 1 or
        // 0 those three stay as the new QvDevice has them, so the no-login origin is not carried
        // back. CLOUD_TYPE_IP_ADD is the QvDevice constant, not the row value 5, so the two
        // numberings must not be mixed.
        if (addType == 5) {
            device.setLocalMode(true);
            device.setAddType(QvDevice.CLOUD_TYPE_IP_ADD);
            // umid keeps the full uid; only ip gets the split form.
            device.setIp(SDKUtil.checkUidNeedSplit(uid));
        }
        return device;
    }

    /**
     * Writes through QvDeviceBean_Table with the QvDBService singleton. Nothing is returned, so
     * the caller gets no row id or status from this method.
     */
    public void save() {
        QvDeviceBean_Table.insert(QvDBService.getInstance(), this);
    }

    /**
     * Same delegation as save, but to update. The whole bean is passed, so it must hold every
     * value the row should end up with, not only the changed ones.
     */
    public void update() {
        QvDeviceBean_Table.update(QvDBService.getInstance(), this);
    }

    /**
     * Delegates to the table helper's delete with this bean.
     */
    public void delete() {
        QvDeviceBean_Table.delete(QvDBService.getInstance(), this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The uid is also the source of the address toQvDevice builds for addType 5 rows, so changing
     * it changes that address too.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public String getAbilityInfo() {
        return abilityInfo;
    }

    public void setAbilityInfo(String abilityInfo) {
        this.abilityInfo = abilityInfo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getAddType() {
        return addType;
    }

    /**
     * The constructor's rule is not applied again here, so any int is stored as given. Only 5
     * changes what toQvDevice produces.
     */
    public void setAddType(int addType) {
        this.addType = addType;
    }

    public long getDeviceConfigState() {
        return deviceConfigState;
    }

    public void setDeviceConfigState(long deviceConfigState) {
        this.deviceConfigState = deviceConfigState;
    }

    public long getDevicePropertyStatus() {
        return devicePropertyStatus;
    }

    public void setDevicePropertyStatus(long devicePropertyStatus) {
        this.devicePropertyStatus = devicePropertyStatus;
    }

    public int getIntValue1() {
        return intValue1;
    }

    public void setIntValue1(int intValue1) {
        this.intValue1 = intValue1;
    }

    public int getIntValue2() {
        return intValue2;
    }

    public void setIntValue2(int intValue2) {
        this.intValue2 = intValue2;
    }

    public int getIntValue3() {
        return intValue3;
    }

    public void setIntValue3(int intValue3) {
        this.intValue3 = intValue3;
    }

    public int getIntValue4() {
        return intValue4;
    }

    public void setIntValue4(int intValue4) {
        this.intValue4 = intValue4;
    }

    public int getIntValue5() {
        return intValue5;
    }

    public void setIntValue5(int intValue5) {
        this.intValue5 = intValue5;
    }

    public String getStringValue1() {
        return stringValue1;
    }

    public void setStringValue1(String stringValue1) {
        this.stringValue1 = stringValue1;
    }

    public String getStringValue2() {
        return stringValue2;
    }

    public void setStringValue2(String stringValue2) {
        this.stringValue2 = stringValue2;
    }

    public String getStringValue3() {
        return stringValue3;
    }

    public void setStringValue3(String stringValue3) {
        this.stringValue3 = stringValue3;
    }

    public String getStringValue4() {
        return stringValue4;
    }

    public void setStringValue4(String stringValue4) {
        this.stringValue4 = stringValue4;
    }

    public String getStringValue5() {
        return stringValue5;
    }

    public void setStringValue5(String stringValue5) {
        this.stringValue5 = stringValue5;
    }
}
