/*
 * Channel sub-device built from the report's channel entry, which can own locks and smart lights
 * of its own. The constructor stores the talk and video flags as switch states, the cctv type in
 * integer slot 1 and the transparent base data in string slot 1, then builds the nested lock and
 * light lists. When a previous channel is passed in, lock states are copied across by lock id,
 * while lights are built new each time. The ability object is created lazily from the code and the
 * transparent data, then cached.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubChannel extends SubDevice {
    public static final int TYPE_CAM = 0;                    //普通IPC摄像机
    public static final int TYPE_CCTV = 1;                   //DVR或NVR模拟通道
    public static final int TYPE_IPG = 2;                    //NVR/DVR IPC通道
    public static final int TYPE_MANAGE = 3;                 //管理通道
    public static final int TYPE_EP = 4;                     //EP音频通道
    public static final int TYPE_IOT = 5;                    //IOT 电视盒子框
    public static final int TYPE_TELEPHONE = 6;              //电话
    public static final int TYPE_ICCTV = 7;                  //模拟摄像机通道
    public static final int TYPE_ICAM = 8;                   //套模拟H2设备NVR/DVR IPC通道


    /**
     * Slot indices passed to the inherited getSwitchState and setSwitchState.
     */
    private static final int ENABLE_TALK = 0;
    private static final int ENABLE_VIDEO = 1;
    private List<SubLock> subLockList;
    private List<SubSmartLight> subSmartLightList;
    private DeviceAbility subChannelAbility;

    public SubChannel(SubDeviceBean bean) {
        super(bean);
    }

    public SubChannel(String uid, int isCloud, QvDeviceAttachmentInfo.Channel exChannel) {
        this(uid, isCloud, exChannel, null);
    }

    /**
     * A lock with no counterpart in the old channel keeps whatever state SubLock's constructor
     * gave it.
     */
    public SubChannel(String uid, int isCloud, QvDeviceAttachmentInfo.Channel exChannel, SubChannel oldSubChannel) {
        super(uid, isCloud, exChannel);
        setTalkEnable(exChannel.isTalkEnable());
        setVideoEnable(exChannel.isVideo());
        setCctvType(exChannel.getCctvType());
        setSubChannelTransparentBasedata(exChannel.getSubChannelTransparentBasedata());
        if (exChannel.getLockList() != null) {
            subLockList = new ArrayList<>(exChannel.getLockList().size());
            for (QvDeviceAttachmentInfo.Lock lock : exChannel.getLockList()) {
                SubLock subLock = new SubLock(uid, isCloud, lock);
                // keep the lock state known from the previous channel data
                if (oldSubChannel != null && oldSubChannel.subLockList != null) {
                    for (SubLock oldLock : oldSubChannel.subLockList) {
                        if (subLock.getId() == oldLock.getId()) {
                            subLock.setLockState(oldLock.getLockState());
                            break;
                        }
                    }
                }
                subLockList.add(subLock);
            }
        }
        if (exChannel.getLightList() != null) {
            subSmartLightList = new ArrayList<>(exChannel.getLightList().size());
            for (QvDeviceAttachmentInfo.SmartLight light : exChannel.getLightList()) {
                subSmartLightList.add(new SubSmartLight(uid, isCloud, light));
            }
        }
    }

    /**
     * Adds the nested lock and light lists and the ability to the inherited equality. Reading the
     * ability here builds and caches it on both objects if it was not yet built.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubChannel)) return false;
        if (!super.equals(o)) return false;
        SubChannel channel = (SubChannel) o;
        return Objects.equals(getSubLockList(), channel.getSubLockList()) && Objects.equals(getSubSmartLightList(), channel.getSubSmartLightList()) && Objects.equals(getSubChannelAbility(), channel.getSubChannelAbility());
    }

    public int getCctvType() {
        return getIntArg1();
    }

    @Override
    protected int getDeviceType() {
        return 0;
    }

    /**
     * Applies the same test as isLockEnable but returns the first matching lock, or null when none
     * matches or the channel has no locks.
     */
    public SubLock getLockEnable(int lockId) {
        if (getSubLockList() == null) {
            return null;
        }
        for (SubLock subLock : getSubLockList()) {
            if (subLock.getId() == lockId && subLock.isEnable()) {
                return subLock;
            }
        }
        return null;
    }

    /**
     * Built once on first use from the current code and transparent data. Later calls to
     * setSubChannelTransparentBasedata do not rebuild it.
     */
    public DeviceAbility getSubChannelAbility() {
        if (subChannelAbility == null) {
            subChannelAbility = new DeviceAbility(new QvDeviceAbility(getCode(), getSubChannelTransparentBasedata()));
        }
        return subChannelAbility;
    }

    public String getSubChannelTransparentBasedata() {
        return getStringArg1();
    }

    public List<SubLock> getSubLockList() {
        return subLockList;
    }

    public List<SubSmartLight> getSubSmartLightList() {
        return subSmartLightList;
    }


    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getSubLockList(), getSubSmartLightList(), getSubChannelAbility());
    }

    /**
     * False when the channel has no lock list; otherwise true if any nested lock is enabled.
     */
    public boolean isHaveEnableLock() {
        if (getSubLockList() == null) return false;
        for (SubLock lock : getSubLockList()) {
            if (lock.isEnable()) return true;
        }
        return false;
    }

    /**
     * A lock with the id that exists but is disabled reads as false.
     */
    public boolean isLockEnable(int lockNumber) {
        if (getSubLockList() == null) return false;
        for (SubDevice subDevice : getSubLockList()) {
            if (subDevice.getId() == lockNumber && subDevice.isEnable()) {
                return true;
            }
        }
        return false;
    }

    public boolean isTalkEnable() {
        return getSwitchState(ENABLE_TALK);
    }

    public boolean isVideoEnable() {
        return getSwitchState(ENABLE_VIDEO);
    }

    /**
     * The cctv type and transparent data live in the inherited slots intArg1 and stringArg1, which
     * the matching getters read back.
     */
    public void setCctvType(int cctvType) {
        this.setIntArg1(cctvType);
    }

    public void setSubChannelTransparentBasedata(String subChannelTransparentBasedata) {
        setStringArg1(subChannelTransparentBasedata);
    }

    public void setSubLockList(List<SubLock> subLockList) {
        this.subLockList = subLockList;
    }

    public void setSubSmartLightList(List<SubSmartLight> subSmartLightList) {
        this.subSmartLightList = subSmartLightList;
    }

    public void setTalkEnable(boolean talkEnable) {
        setSwitchState(ENABLE_TALK, talkEnable);
    }

    public void setVideoEnable(boolean videoEnable) {
        setSwitchState(ENABLE_VIDEO, videoEnable);
    }
}
