/*
 * Controls the alarm settings screen. queryStatus shows or hides the six alarm rows, indexed 0 to
 * 5, according to the device's abilities. queryAlarm opens the alarm detail screen, passing in the
 * intent's "intent_type" extra the alarm type that matches a row index.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailActivity;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAlarmConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;

public class DeviceAlarmConfigPresenter extends BaseDevicePresenter<DeviceAlarmConfigContract.Model, DeviceAlarmConfigContract.View>
        implements DeviceAlarmConfigContract.Presenter {

    public DeviceAlarmConfigPresenter(DeviceAlarmConfigContract.Model m, DeviceAlarmConfigContract.View v) {
        super(m, v);
    }

    @Override
    public void queryAlarm(int queryType) {
        getV().showAlarmQuery(DeviceAlarmDetailActivity.class, intent -> {
            switch (queryType) {
                case 0:
                    intent.putExtra("intent_type",AlarmMessageInfo.ALARM_TYPE_MOTION);
                    break;
                case 1:
                    intent.putExtra("intent_type",AlarmMessageInfo.ALARM_TYPE_CRY_DETECTION);
                    break;
                case 2:
                    intent.putExtra("intent_type",AlarmMessageInfo.ALARM_TYPE_HUMANOID_DETECTION);
                    break;
                case 3:
                    intent.putExtra("intent_type",AlarmMessageInfo.ALARM_TYPE_HUMAN_BODY_INDUCTION);
                    break;
                case 4:
                    intent.putExtra("intent_type",AlarmMessageInfo.ALARM_TYPE_CALL);
                    break;
                case 5:
                    intent.putExtra("intent_type",AlarmMessageInfo.ALARM_TYPE_TAMPER);
                    break;
            }
        });
    }

    @Override
    public void queryStatus() {
        DeviceAbility ability = getDevice().getDeviceAbility();
        getV().showOrHideView(0, ability.isSupportMotion());
        getV().showOrHideView(1, ability.isSupportCryDetection());
        getV().showOrHideView(2, ability.isSupportHumanDetection());
        getV().showOrHideView(3, ability.isSupportPir());
        // The call row needs both the new alarm setting ability and the call config state.
        getV().showOrHideView(4, ability.isSupportNewAlarmSetting() && getDevice().getConfigState(Device.CONFIG_ABILITY_CALL));
        getV().showOrHideView(5, ability.isSupportTamperEnableSetting());
        // A device without the new alarm setting, but with motion, cry or human detection, has all
        // its alarm info loaded through the model after the loading indicator is shown.
        if (!ability.isSupportNewAlarmSetting() && (ability.isSupportMotion() || ability.isSupportCryDetection() || ability.isSupportHumanDetection())) {
            getV().showLoading();
            getM().getAllInfo(getSimpleLoadListener(result -> {

            }));
        }
    }
}
