/*
 * Model for the notification settings screen, holding two kinds of state. Sound and vibration
 * flags are read and written synchronously through the SpUtil preference store. The alarm push
 * state is queried and switched asynchronously through QvOpenSDK, and the result goes to the
 * listener the presenter passes in.
 */
package com.taltalia.qvfun.my.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.my.contract.AppNotificationSettingContract;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;

public class AppNotificationSettingModel extends BaseModel implements AppNotificationSettingContract.Model {

    @Override
    public void setSoundState(boolean isOpen) {
        SpUtil.getInstance().setNotificationSound(isOpen);
    }

    @Override
    public boolean getSoundState() {
        return SpUtil.getInstance().getNotificationSound();
    }

    @Override
    public void setVibrationState(boolean isOpen) {
        SpUtil.getInstance().setVibration(isOpen);
    }

    @Override
    public boolean getVibration() {
        return SpUtil.getInstance().getVibration();
    }

    @Override
    public void queryAlarmPushResState(LoadListener<QvAlarmPushStateInfo> listener) {
        QvOpenSDK.getInstance().getAlarmPushResState(listener);
    }

    /**
     * The listener gets a result code, and the presenter treats 0 as success.
     */
    @Override
    public void switchAlarmPushResState(QvAlarmPushStateInfo alarmPushStateInfo, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().setAlarmPushResState(alarmPushStateInfo, listener);
    }
}
