/*
 * Sound and vibration are plain boolean settings in the model, read and written directly. The
 * alarm push resource state is queried and switched through QvAlarmPushStateInfo, answering
 * through listener callbacks. The view shows each switch through showStatus, and the push state
 * through showOrHidePushRes and showPushResState.
 */
package com.taltalia.qvfun.my.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;

/**
 * MVP contract of the notification settings screen.
 */
public interface AppNotificationSettingContract {
    interface Model extends IModel {
        void setSoundState(boolean isOpen);

        boolean getSoundState();

        void setVibrationState(boolean isOpen);

        boolean getVibration();

        void queryAlarmPushResState(LoadListener<QvAlarmPushStateInfo> listener);

        /**
         * Takes the whole state object, not just a flag.
         */
        void switchAlarmPushResState(QvAlarmPushStateInfo alarmPushStateInfo, SimpleLoadListener listener);
    }

    interface View extends IView {
        /**
         * type: 0 do-not-disturb, 1 sound, 2 vibration.
         */
        void showStatus(int type, boolean checked);

        void showOrHidePushRes(boolean show);

        void showPushResState(boolean state);
    }

    interface Presenter extends IPresenter {
        void queryConfigInfo();

        void notDisturbSwitchState();

        void switchPushResState();

        void switchSoundState();

        void switchVibrationState();
    }
}
