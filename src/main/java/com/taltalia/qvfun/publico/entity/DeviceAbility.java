/*
 * Wraps one QvDeviceAbility and answers capability questions by reading fixed index positions
 * through its getSupportStatus method. Most methods read a single index and return that status
 * unchanged. A few combine answers: isSupportAlarm, isSupportPlayback and isSupportRecord join
 * other queries with OR. isSupportCloudStorage instead checks the app-wide AppVariates flags and
 * the device's cloud storage id, and isSupportDataRate calls a dedicated SDK method. The wrapped
 * object is set once in the constructor and never replaced, and each query reads it afresh with no
 * cached result.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.qvfun.publico.common.AppVariates;

/**
 * 此类用于获取设备能力级，能力编号对应 QvDeviceAbility 中的能力位
 *
 * @see QvDeviceAbility
 */

public class DeviceAbility {
    /**
     * Assigned only by the constructor and read by every query; there is no setter, so one
     * DeviceAbility always answers for the same wrapped instance.
     */
    private QvDeviceAbility qvDeviceAbility;

    /**
     * Stores the reference as given with no null check; with null, construction succeeds and the
     * first query or showInfo call throws NullPointerException.
     */
    public DeviceAbility(QvDeviceAbility qvDeviceAbility) {
        this.qvDeviceAbility = qvDeviceAbility;
    }

    /**
     * Returns the wrapped instance itself, so the caller and this object share it.
     */
    public QvDeviceAbility getQvDeviceAbility() {
        return qvDeviceAbility;
    }

    /**
     * 是否为低功耗类型
     */
    public boolean isLowPowerDevice() {
        // Returns the index-90 status exactly as getSupportStatus reports it, with no fallback or
        // combination, like the other single-index queries here.
        return qvDeviceAbility.getSupportStatus(90);
    }

    /**
     * 是否不支持视频翻转
     */
    public boolean isNotSupportVideoFlip() {
        // Returns the index-111 status unchanged; the negative wording is only in the method name,
        // and no inversion happens here, unlike isSupportSyncTime.
        return qvDeviceAbility.getSupportStatus(111);
    }

    /**
     * Reads index 71 on its own; isSupportRecord and the other record queries use indices 10, 83
     * and 91 and do not consult this one.
     */
    public boolean isOnlyAlarmRecord() {
        return qvDeviceAbility.getSupportStatus(71);
    }

    /**
     * 是否只支持二维码开锁
     */
    public boolean isOnlySupportQRCodeUnlock() {
        // Index 98 is separate from index 66, which isSupportQrCodeUnlock reads, so a device can
        // report either, both or neither.
        return qvDeviceAbility.getSupportStatus(98);
    }

    /**
     * 是否支持返回支持添加设备到上墙的列表
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportAddCamToMonitor() {
        return qvDeviceAbility.getSupportStatus(108);
    }

    /**
     * 是否支持警报
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportAlarm() {
        // True when either the index-21 call status or the index-8 motion status is set. For
        // example, 21 false and 8 true gives true, and only both false gives false. isSupportCall
        // runs first, so isSupportMotion is skipped when it already returns true.
        return isSupportCall() || isSupportMotion();
    }

    /**
     * 是否支持获取附件事件信息属性和行为
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportAttachmentInfo() {
        return qvDeviceAbility.getSupportStatus(47);
    }

    /**
     * 是否支持音频输入
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportAudioIn() {
        // Index 2 here and index 1 in isSupportAudioOut are read independently; one being set
        // implies nothing about the other.
        return qvDeviceAbility.getSupportStatus(2);
    }

    /**
     * 是否支持音频输出
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportAudioOut() {
        return qvDeviceAbility.getSupportStatus(1);
    }

    /**
     * 是否支持动态密码认证代码长度
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportAuthCodeLength() {
        return qvDeviceAbility.getSupportStatus(11);
    }

    /**
     * 设备是否支持自动开锁
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportAutoUnlock() {
        // Distinct from index 123, which isSupportHoldOpenUnlock reads; each lock-related index is
        // queried on its own.
        return qvDeviceAbility.getSupportStatus(120);
    }

    /**
     * 是否支持显示电池状态
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportBatter() {
        return qvDeviceAbility.getSupportStatus(64);
    }

    /**
     * 是否支持云存储
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportCCTV() {
        // Reads index 4, the same position isSupportCloudStorge reads; isSupportCloudStorage does
        // not use this index at all.
        return qvDeviceAbility.getSupportStatus(4);
    }

    /**
     * 是否支持呼叫提醒功能
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportCall() {
        // Index 21 also feeds isSupportAlarm, so its value changes that combined answer too.
        return qvDeviceAbility.getSupportStatus(21);
    }

    /**
     * 是否支持呼入保持功能
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportCallHold() {
        return qvDeviceAbility.getSupportStatus(76);
    }

    /**
     * 是否支持呼叫时长设置
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportCallTimeSetting() {
        return qvDeviceAbility.getSupportStatus(119);
    }

    /**
     * 是否支持云存储
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportCloudStorage() {
        // All three conditions must hold, checked left to right with short-circuiting: cloud
        // storage enabled app-wide, not in no-login mode, and a non-zero cloud storage id.
        // Example: flag on, logged in and id 0 gives false; the same with id 7 gives true. The
        // AppVariates flags are read on every call, so the answer can change while the device data
        // stays the same.
        return AppVariates.isEnableCloudStorage() && !AppVariates.isNoLoginMode() && qvDeviceAbility.getCloudStorageId() != 0;
    }

    /**
     * 是否支持云存储
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportCloudStorge() {
        // Reads only index 4 and ignores the AppVariates flags and the cloud storage id, so it can
        // disagree with isSupportCloudStorage: index 4 set with id 0 gives true here and false
        // there.
        return qvDeviceAbility.getSupportStatus(4);
    }

    public boolean isSupportCryDetection() {
        return qvDeviceAbility.getSupportStatus(30);
    }

    public boolean isSupportDTMFInfo() {
        // Index 146 is the highest position read anywhere in this class.
        return qvDeviceAbility.getSupportStatus(146);
    }

    /**
     * 是否支持视频速率设置
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportDataRate() {
        // Calls a dedicated QvDeviceAbility method instead of getSupportStatus, so no index is
        // chosen here and the whole rule lives in that class.
        return qvDeviceAbility.isSupportDataRate();
    }

    public boolean isSupportDeviceResetAlarm() {
        return qvDeviceAbility.getSupportStatus(94);
    }

    /**
     * 是否支持SSID直接连接 （IP跟WIFI必须为公网）
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportDirectMode() {
        return qvDeviceAbility.getSupportStatus(23);
    }

    public boolean isSupportF1Alarm() {
        return qvDeviceAbility.getSupportStatus(101);
    }

    public boolean isSupportFaceUnlockSetting() {
        return qvDeviceAbility.getSupportStatus(114);
    }

    /**
     * 是否支持鱼眼功能
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportFishEyes() {
        return qvDeviceAbility.getSupportStatus(26);
    }

    /**
     * 是否支持视频帧数设置
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportFpsModify() {
        return qvDeviceAbility.getSupportStatus(17);
    }

    /**
     * 是否支持挂断功能
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportHangUp() {
        return qvDeviceAbility.getSupportStatus(18);
    }

    /**
     * 设备是否支持长按锁自动开锁
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportHoldOpenUnlock() {
        return qvDeviceAbility.getSupportStatus(123);
    }

    public boolean isSupportHumanDetection() {
        return qvDeviceAbility.getSupportStatus(31);
    }

    public boolean isSupportHumanTrace() {
        return qvDeviceAbility.getSupportStatus(35);
    }

    public boolean isSupportIndoorTalk() {
        return qvDeviceAbility.getSupportStatus(46);
    }

    public boolean isSupportInfraredLight() {
        return qvDeviceAbility.getSupportStatus(67);
    }

    /**
     * 是否支持Lan接口设置
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportLan() {
        return qvDeviceAbility.getSupportStatus(7);
    }

    public boolean isSupportLedLight() {
        return qvDeviceAbility.getSupportStatus(36);
    }

    public boolean isSupportMobileTracking() {
        return qvDeviceAbility.getSupportStatus(28);
    }

    public boolean isSupportModifyAttachmentName() {
        return qvDeviceAbility.getSupportStatus(77);
    }

    public boolean isSupportMotion() {
        // Index 8 also feeds isSupportAlarm, so this status affects both answers.
        return qvDeviceAbility.getSupportStatus(8);
    }

    public boolean isSupportMotionDetectionSensitivity() {
        return qvDeviceAbility.getSupportStatus(14);
    }

    /**
     * 是否支持视频画面向上/下方向调节
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportMultiChannel() {
        return qvDeviceAbility.getSupportStatus(19);
    }

    public boolean isSupportNewAlarmSetting() {
        return qvDeviceAbility.getSupportStatus(81);
    }

    /**
     * 是否支持免登录分享
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportNoLoginShare() {
        return qvDeviceAbility.getSupportStatus(27);
    }

    public boolean isSupportOpenConfirmation() {
        return qvDeviceAbility.getSupportStatus(127);
    }

    /**
     * 获取是否只支持SHA256加密方式
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportPasswordSHA256() {
        return qvDeviceAbility.getSupportStatus(24);
    }

    /**
     * 是否支持抓图
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportPicture() {
        // Index 9 also decides isSupportPlayback whenever isSupportRecord is false.
        return qvDeviceAbility.getSupportStatus(9);
    }

    public boolean isSupportPir() {
        return qvDeviceAbility.getSupportStatus(65);
    }

    /**
     * 只要支持抓图或录像都返回设备支持回放
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportPlayback() {
        // Evaluates isSupportRecord first, which checks index 10 and then cloud storage, and only
        // then falls back to index 9. Example: index 10 false, cloud storage false and index 9
        // true gives true; all three false gives false.
        return isSupportRecord() || isSupportPicture();
    }

    /**
     * 是否支持预置位
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportPreset() {
        return qvDeviceAbility.getSupportStatus(29);
    }

    /**
     * 是否支持动态密码使能和锁定时长修改
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportPrivatePasswordUnlockSetting() {
        return qvDeviceAbility.getSupportStatus(113);
    }

    public boolean isSupportProxCardUnlock() {
        return qvDeviceAbility.getSupportStatus(144);
    }

    /**
     * 是否支持云台控制
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportPtz() {
        return qvDeviceAbility.getSupportStatus(3);
    }

    public boolean isSupportQrCodeUnlock() {
        // Separate from index 98, which isOnlySupportQRCodeUnlock reads; the two answers are not
        // derived from each other.
        return qvDeviceAbility.getSupportStatus(66);
    }

    /**
     * 是否支持二维码和临时密码开锁时长设置
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportQrCodeUnlockTimeSetting() {
        return qvDeviceAbility.getSupportStatus(117);
    }

    /* 是否支持RH设备模拟视频进行WebRTC多版本功能*/
    public boolean isSupportRHWebrtcMultipleChannel() {
        return qvDeviceAbility.getSupportStatus(95);
    }

    /**
     * 只要支持DVR或TF卡或云存储都返回设备支持录像
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportRecord() {
        // Index 10 is checked first, and isSupportCloudStorage is consulted only when it is false.
        // Through that call the result depends on the app-wide flags and login mode, even for a
        // device whose ability indices do not change.
        return qvDeviceAbility.getSupportStatus(10) || isSupportCloudStorage();
    }

    public boolean isSupportRecordDownload() {
        return qvDeviceAbility.getSupportStatus(83);
    }

    public boolean isSupportRecordMeanwhileSearch() {
        return qvDeviceAbility.getSupportStatus(91);
    }

    public boolean isSupportSMDCarAlarm() {
        return qvDeviceAbility.getSupportStatus(96);
    }

    public boolean isSupportSMDHumanoidAlarm() {
        return qvDeviceAbility.getSupportStatus(97);
    }

    /**
     * 是否支持屏幕旋转
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportScreenRotate() {
        return qvDeviceAbility.getSupportStatus(25);
    }

    /**
     * 是否支持视频共享
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportSharePermission() {
        return qvDeviceAbility.getSupportStatus(12);
    }

    /**
     * 是否支持Sip配置修改
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportSipConfig() {
        return qvDeviceAbility.getSupportStatus(121);
    }

    public boolean isSupportSoundMessage() {
        return qvDeviceAbility.getSupportStatus(82);
    }

    /**
     * 是否支持静态IP设置
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportStaticIp() {
        return qvDeviceAbility.getSupportStatus(22);
    }

    public boolean isSupportSummerTime() {
        return qvDeviceAbility.getSupportStatus(15);
    }

    /**
     * 是否支持配置时间
     *
     * @return true 只代表SDK返回support false便是不用support，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportSyncTime() {
        // The only query here that negates its index. Index 78 set yields false and index 78 clear
        // yields true, so a false status at that position counts as supported.
        return !qvDeviceAbility.getSupportStatus(78);
    }

    public boolean isSupportTamperAlarm() {
        return qvDeviceAbility.getSupportStatus(48);
    }

    public boolean isSupportTamperEnableSetting() {
        return qvDeviceAbility.getSupportStatus(122);
    }

    public boolean isSupportTempPwdUnlock() {
        return qvDeviceAbility.getSupportStatus(115);
    }

    public boolean isSupportTempUnlockTimeSetting() {
        return qvDeviceAbility.getSupportStatus(136);
    }

    /**
     * 是否支持TF卡
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportTfCard() {
        return qvDeviceAbility.getSupportStatus(5);
    }

    public boolean isSupportThirdAlarmPush() {
        return qvDeviceAbility.getSupportStatus(103);
    }

    /**
     * 是否支持视频对讲
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportTwoWayTalk() {
        return qvDeviceAbility.getSupportStatus(20);
    }

    /**
     * 是否支持一键开锁
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportUnlock() {
        return qvDeviceAbility.getSupportStatus(16);
    }

    public boolean isSupportUnlockAlarm() {
        return qvDeviceAbility.getSupportStatus(100);
    }

    /**
     * 是否支持开锁错误报警
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportUnlockFailAlarm() {
        return qvDeviceAbility.getSupportStatus(135);
    }

    /**
     * 是否支持视频输入
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportVideoIn() {
        // Index 0 is the lowest position read here; the indices in this class run from 0 to 146 in
        // no fixed source order, so search for an index rather than relying on position.
        return qvDeviceAbility.getSupportStatus(0);
    }

    public boolean isSupportVideoPlan() {
        return qvDeviceAbility.getSupportStatus(13);
    }

    /**
     * 是否支持Wifi接口设置
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportWifi() {
        return qvDeviceAbility.getSupportStatus(6);
    }

    /**
     * 是否支持获取Wifi信息
     *
     * @return true 只代表SDK返回支持，但不一定代表该设备的该版本支持，
     * 具体功能支持与否应以设备的REST接口返回为准
     */
    public boolean isSupportWifiInfo() {
        return qvDeviceAbility.getSupportStatus(45);
    }

    public boolean isSupportZoneAlarm() {
        return qvDeviceAbility.getSupportStatus(34);
    }

    public void showInfo() {
        // Delegates entirely to the wrapped object's showInfo; what it prints or logs is defined
        // there.
        qvDeviceAbility.showInfo();
    }
}
