/*
 * Presenter for per-type push alarm switches: it decides which of thirteen rows (indexes 0 to 12)
 * the view shows, displays each row's on/off state, and toggles one row at a time. An index names
 * the same alarm in showOrHideView, showPushStatus and pushSwitch, so a row must be added in all
 * three places. Row visibility combines the device's own abilities with sub-channel abilities from
 * its attachment info. Status is always read from the device's stored alarm state.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceSinglePushConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceAlarmState;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceSinglePushConfigPresenter extends BaseDevicePresenter<DeviceSinglePushConfigContract.Model, DeviceSinglePushConfigContract.View> implements DeviceSinglePushConfigContract.Presenter {

    public DeviceSinglePushConfigPresenter(DeviceSinglePushConfigContract.Model m, DeviceSinglePushConfigContract.View v) {
        super(m, v);
    }

    /**
     * Returns false when the device has no attachment info in use, so sub-channel abilities then
     * never make a row visible.
     */
    private boolean getSubChannelAbilitySupportState(int ability) {
        DeviceAttachmentInfo deviceAttachmentInfo = getDevice().getUseDeviceAttachmentInfo();
        if (deviceAttachmentInfo == null) {
            return false;
        }
        return deviceAttachmentInfo.getSubChannelSupportStatus(ability);
    }

    /**
     * Rows 0 to 6 use dedicated getters, while rows 7 to 12 call isEnable with a numeric alarm
     * type. Those types must match the ones pushSwitch toggles for the same row; for example, row
     * 7 uses type 53 in both places.
     */
    private void showAllPushStatus(){
        LogUtil.i("showAllPushStatus");
        DeviceAlarmState deviceAlarmState = getDevice().getDeviceAlarmState();
        getV().showPushStatus(0, deviceAlarmState.isEnableMotion());
        getV().showPushStatus(1, deviceAlarmState.isEnableCall());
        getV().showPushStatus(2, deviceAlarmState.isEnableZone());
        getV().showPushStatus(3, deviceAlarmState.isEnableCryDetection());
        getV().showPushStatus(4, deviceAlarmState.isEnableHumanDetection());
        getV().showPushStatus(5, deviceAlarmState.isEnablePirDetection());
        getV().showPushStatus(6, deviceAlarmState.isEnableTamper());
        getV().showPushStatus(7, deviceAlarmState.isEnable(53));
        getV().showPushStatus(8, deviceAlarmState.isEnable(52));
        getV().showPushStatus(9, deviceAlarmState.isEnable(51));
        getV().showPushStatus(10, deviceAlarmState.isEnable(63));
        getV().showPushStatus(11, deviceAlarmState.isEnable(62));
        getV().showPushStatus(12, deviceAlarmState.isEnable(71));
    }

    /**
     * Flips the one numeric alarm type in place on the given state object.
     */
    private void switchAlarmStatus(DeviceAlarmState alarmState, int alarmType) {
        boolean curStatus = alarmState.isEnable(alarmType);
        alarmState.setEnable(alarmType, !curStatus);
    }

    @Override
    public void pushSwitch(int flag) {
        // The edit is made on the object returned by newInstance(), not on the device's own state.
        // After success, the view is redrawn from the device's state rather than from this object.
        // A flag outside 0 to 12 matches no case, so the state is sent unchanged.
        DeviceAlarmState deviceAlarmState = getDevice().getDeviceAlarmState().newInstance();
        switch (flag) {
            case 0:
                deviceAlarmState.setEnableMotion(!deviceAlarmState.isEnableMotion());
                break;
            case 1:
                deviceAlarmState.setEnableCall(!deviceAlarmState.isEnableCall());
                break;
            case 2:
                deviceAlarmState.setEnableZone(!deviceAlarmState.isEnableZone());
                break;
            case 3:
                deviceAlarmState.setEnableCryDetection(!deviceAlarmState.isEnableCryDetection());
                break;
            case 4:
                deviceAlarmState.setEnableHumanDetection(!deviceAlarmState.isEnableHumanDetection());
                break;
            case 5:
                deviceAlarmState.setEnablePirDetection(!deviceAlarmState.isEnablePirDetection());
                break;
            case 6:
                deviceAlarmState.setEnableTamper(!deviceAlarmState.isEnableTamper());
                break;
            case 7:
                switchAlarmStatus(deviceAlarmState, 53);
                break;
            case 8:
                switchAlarmStatus(deviceAlarmState, 52);
                break;
            case 9:
                switchAlarmStatus(deviceAlarmState, 51);
                break;
            case 10:
                switchAlarmStatus(deviceAlarmState, 63);
                break;
            case 11:
                switchAlarmStatus(deviceAlarmState, 62);
                break;
            case 12:
                switchAlarmStatus(deviceAlarmState, 71);
                break;
        }
        getV().showLoading();
        getM().setAlarmState(deviceAlarmState, getSimpleLoadListener(code -> {
            if (code != 0) {
                getV().showResult(code);
                return;
            }
            showAllPushStatus();
        }));
    }

    @Override
    public void queryCurrentState() {
        DeviceAbility deviceAbility = getDevice().getDeviceAbility();

        // A row shows when the device itself supports the feature or the attachment info reports
        // the given sub-channel ability.
        getV().showOrHideView(0, deviceAbility.isSupportMotion() || getSubChannelAbilitySupportState(8));
        getV().showOrHideView(1, deviceAbility.isSupportCall() || getSubChannelAbilitySupportState(21));
        getV().showOrHideView(2, deviceAbility.isSupportZoneAlarm() || getSubChannelAbilitySupportState(34));
        getV().showOrHideView(3, deviceAbility.isSupportCryDetection() || getSubChannelAbilitySupportState(30));
        // Row 4 works by exclusion: on each side it needs human detection without the humanoid
        // ability that drives row 9. For example, a device with both abilities and no attachment
        // info gets false on both sides, so row 4 hides while row 9 shows.
        getV().showOrHideView(4, (!deviceAbility.isSupportSMDHumanoidAlarm() && deviceAbility.isSupportHumanDetection()) || (!getSubChannelAbilitySupportState(97) && getSubChannelAbilitySupportState(31)));
        getV().showOrHideView(5, deviceAbility.isSupportPir() || getSubChannelAbilitySupportState(65));
        getV().showOrHideView(6, deviceAbility.isSupportTamperAlarm() || getSubChannelAbilitySupportState(48));
        getV().showOrHideView(7, deviceAbility.isSupportDeviceResetAlarm() || getSubChannelAbilitySupportState(94));
        getV().showOrHideView(8, deviceAbility.isSupportSMDCarAlarm() || getSubChannelAbilitySupportState(96));
        getV().showOrHideView(9, deviceAbility.isSupportSMDHumanoidAlarm() || getSubChannelAbilitySupportState(97));
        getV().showOrHideView(10, deviceAbility.isSupportUnlockAlarm() || getSubChannelAbilitySupportState(100));
        getV().showOrHideView(11, deviceAbility.isSupportF1Alarm() || getSubChannelAbilitySupportState(101));
        getV().showOrHideView(12, deviceAbility.isSupportUnlockFailAlarm() || getSubChannelAbilitySupportState(135));

        // Status is drawn twice: first from the stored state so the switches appear at once, and
        // again when getAlarmState's callback runs.
        showAllPushStatus();
        getM().getAlarmState(getSuccessSimpleLoadListener(getV(), code -> showAllPushStatus()));
    }


}
