package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.jni.QvJniFunc;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceCtrlCore {
    private String mIp = "127.0.0.1";
    private int mPort = 0;
    private String mUsername = "admin";
    private String mUmid = "";
    private String mPassword = "";

    private boolean mIsHsDevice = false;//为 true 时根据 umid 查询的结果选择交互方式
    /**
     * Only the open methods set this, and only closeDevice resets it to 0.
     */
    private long mAddr = 0;		//监控对象指针
    private int cloudType = 1;
    /**
     * Selects the open path: an empty key calls deviceCtrlOpen, and any other key calls
     * deviceCtrlOpen2.
     */
    private String key;

    public QvDeviceCtrlCore(){
    }

    public QvDeviceCtrlCore(QvDevice device){
        this(device, -1);
    }

    /**
     * The single-argument constructor passes authType -1 here. The device's chosen IP, not a fixed
     * address, becomes mIp.
     */
    public QvDeviceCtrlCore(QvDevice device, int authType){
        String password = device.getDeviceConfigPassword(authType);
        this.initParam(device.getUmid(), device.isHsDevice(), device.getUsername(), password,
                device.getUseIp(),device.getPort(),device.getCloudType(),device.getDataEncodeKey());
    }

    public QvDeviceCtrlCore(String ip, int port , String username ,String password){
        this.mIp = ip;
        this.mPort = port;
        this.mUsername = username;
        this.mPassword = password;
    }

    private void initParam(String userName, String password, String ip, int port,int cloudType) {
        initParam(userName,password,ip,port,cloudType,"");
    }

    /**
     * Goes through the five-argument initParam, which sets key to "" and so always takes the ap=1
     * URL path; umid and HS flag keep their earlier values.
     */
    public int openDevice(String userName, String password, String ip, int port,int cloudType) {
        initParam(userName, password, ip, port,cloudType);
        return openDevice(key);
    }

    private void initParam(String userName, String password, String ip, int port,int cloudType ,String key){
        this.mUsername = userName;
        this.mPassword = password;
        this.mIp = ip;
        this.mPort = port;
        this.cloudType = cloudType;
        this.key = key;
    }

    /**
     * 密码中 @符号替换，连接设备，返回0 ，成功，其他值失败
     */
    public int openDevice(String key) {
        // Returns 0 straight away when a handle already exists, even if the parameters have since
        // changed. A port of 0 or less fails with -10007 without a native call.
        int ret = 0;
        if (mAddr != 0)
            return ret;

        String urlStr = getUrl();
        if (mPort <= 0){
            ret = -10007;
        } else  {
            if(key.isEmpty()){
                this.mAddr = QvJniFunc.deviceCtrlOpen(getUrlIpAddQv());
            }else {
                this.mAddr = QvJniFunc.deviceCtrlOpen2(urlStr,key);
            }
            if (mAddr == 0) {
                ret = -10007;
            }
        }
        return ret;
    }

    private void initParam(String umid, boolean isHsDevice, String userName, String password, String ip, int port,
                           int cloudType, String key){
        this.mUmid = umid;
        this.mUsername = userName;
        this.mIsHsDevice = isHsDevice;
        this.mPassword = password;
        this.mIp = ip;
        this.mPort = port;
        this.cloudType = cloudType;
        this.key = key;
    }

    public static String getCorrectPassword(String password){
        if (TextUtils.isEmpty(password)){
            return "";
        }
        return password.replaceAll("@","@@");
    }

    private String getUrl() {
        return "quii://" + mUsername + (TextUtils.isEmpty(mPassword)?"":":") +getCorrectPassword(mPassword)
                + "@" +  mIp + ":" + mPort + ((mIsHsDevice && QvDeviceBean_Table.getUid(mUmid) != null && "false".equals(QvDeviceBean_Table.getUid(mUmid)) ? "/&ap=1" : "/&ap=2"));
    }

    public int addPreset(int channelNo, int id) {
        if (!isLoginDevice())
            return -10007;
        return QvJniFunc.addPreset(this.mAddr, channelNo, id);
    }

    /**
     * 退出设备,每次调用openDevice后都需要进行调用
     */
    public void closeDevice() {
        // Does nothing when no handle is open, so calling it twice is harmless.
        if (isLoginDevice()) {
            QvJniFunc.deviceCtrlClose(this.mAddr);
            this.mAddr = 0;
        }
    }

    public int deletePreset(int channelNo, int id) {
        if (!isLoginDevice())
            return -10007;
        return QvJniFunc.deletePreset(this.mAddr, channelNo, id);
    }

    /**
     * Unlike the other commands, this has no login check and passes mAddr even when it is 0.
     */
    public String deviceQueryPort(){
        return QvJniFunc.deviceQueryPort(this.mAddr);
    }

    public String getUrlIpAddQv() {
        return "quii://" + mUsername + (TextUtils.isEmpty(mPassword)?"":":") +getCorrectPassword(mPassword)
                + "@" +  mIp + ":" + mPort + "/&ap=1";//直接ip连接使用ap=1的交互方式
    }

    public boolean isLoginDevice() {
        return mAddr != 0;
    }

    /**
     * 密码中 @符号替换，连接设备，返回0 ，成功，其他值失败
     */
    public int openDeviceIpAddHttpsEnable(String key) {
        int ret = 0;
        if (mAddr != 0)
            return ret;
        // Always uses the ap=1 URL; the key only chooses between deviceCtrlOpen and
        // deviceCtrlOpen2.
        String urlStr = getUrlIpAddQv();
        if (mPort <= 0) {
            ret = -10007;
        } else {
            if (key.isEmpty()) {
                this.mAddr = QvJniFunc.deviceCtrlOpen(urlStr);
            } else {
                this.mAddr = QvJniFunc.deviceCtrlOpen2(urlStr, key);
            }
            if (mAddr == 0) {
                ret = -10007;
            }
        }
        return ret;
    }

    public int openDeviceIpAddQv(String userName, String password, String ip, int port, int cloudType, String key) {
        initParam(userName, password, ip, port,cloudType, key);
        return openDeviceIpAddHttpsEnable(key);

    }
    /**
     * 连接设备
     */
    public int openDeviceOnLine(String umid) {
        // Does not touch mAddr, so it neither opens a handle for later commands nor needs
        // closeDevice.
        return QvJniFunc.deviceCtrlOpenAndCloseCode(umid);
    }

    public int ptzControl(int channelNo, int command, int index) {
        if (!isLoginDevice())
            return -10007;
        return QvJniFunc.devicePtzControl(this.mAddr, channelNo, command, index);
    }

    public QvResult<List<QvAlarmOut>> queryAlarmOutConfig() {
        if (!isLoginDevice()) {
            return new QvResult<>(-10007);
        }
        List<QvAlarmOut> list = new ArrayList<>();
        int retCode = QvJniFunc.queryAlarmOutConfig(this.mAddr, list);
        return new QvResult<>(retCode,list);
    }

    public QvResult<Integer> queryChannelNum() {
        int retCode = -10007;
        if (!isLoginDevice())
            return new QvResult<>(retCode);
        int ret = QvJniFunc.queryChannelNum(this.mAddr);
        LogUtil.i("queryChannelNum ret = " + ret);
        // A positive count gives code 0 with that count. Zero or a negative value gives the native
        // value as the code with a fallback count of 1.
        if (ret > 0) {
            return new QvResult<>(0,ret);
        } else {
            retCode = ret;
        }
        return new QvResult<>(retCode,1);
    }

    public QvResult<Integer> queryChannelType(int channelNo) {
        int retCode = -10007;
        if (!isLoginDevice())
            return new QvResult<>(retCode);
        int ret = QvJniFunc.queryChannelType(this.mAddr, channelNo);
        LogUtil.i("queryChannelType channelNo = " +channelNo +",ret = " + ret);
        // Native 0 maps to type 1 and any positive value to type 2; a negative value is returned
        // as the code with no data.
        if (ret >= 0) {
            return new QvResult<>(0,ret == 0 ?1:2);
        } else {
            retCode = ret;
        }
        return new QvResult<>(retCode);
    }

    public int queryHttpsEnable() {
        if (!isLoginDevice())
            return -10007;
        return QvJniFunc.deviceQueryHttpsEnable(this.mAddr);
    }

    public int queryIsUseHttps(boolean isUseHttps) {
        if (!isLoginDevice())
            return -10007;
        return QvJniFunc.deviceQueryIsUseHttps(this.mAddr, isUseHttps);
    }

    public int querySmartLightCfg(int channelNo, boolean[] supportLightMode) {
        if (!isLoginDevice())
            return -10007;
        return QvJniFunc.deviceQuerySmartLightCfg(this.mAddr, channelNo, supportLightMode);
    }

    public QvResult<String> queryTransparentAbility() {
        int retCode = -10007;
        String res = "";
        if (!isLoginDevice())
            return new QvResult<>(retCode);
        // The 14-byte buffer is filled natively and Base64-encoded even when ret signals failure.
        byte[] data = new byte[14];
        int ret = QvJniFunc.querySystemAbilityInfo(this.mAddr, data);
        res = Base64.encode(data);
        LogUtil.i("queryTransparentAbility ret = " + ret +", result = "+res);
        return new QvResult<>(ret,res);
    }

    public int setAlarmOutConfig(QvAlarmOut data) {
        if (!isLoginDevice())
            return -10007;
        return QvJniFunc.setAlarmOutConfig(this.mAddr, data);
    }

    /**
     * The setters change only the stored fields. An open handle keeps its old URL until
     * closeDevice and a fresh open.
     */
    public void setIp(String ip) {
        this.mIp = ip;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    /**
     * 未连接设备时返回 -10007
     */
    public int setSmartLightCfg(int channelNo, int mode) {
        if (!isLoginDevice())
            return -10007;
        return QvJniFunc.deviceSetSmartLightCfg(this.mAddr, channelNo, mode);
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }
}
