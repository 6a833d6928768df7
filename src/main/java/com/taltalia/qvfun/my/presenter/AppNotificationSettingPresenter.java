/*
 * Presenter for the notification settings screen, which shows three switches by index (0
 * do-not-disturb, 1 sound, 2 vibration) and an alarm push switch. queryConfigInfo loads the stored
 * values into the view and into two cached fields, and the sound and vibration toggles then flip
 * those caches, persist them through the model and redraw. Do-not-disturb lives in AppVariates
 * rather than the model. The push switch goes to the server through the model and updates the
 * cached user only on success.
 */
package com.taltalia.qvfun.my.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.openapi.QvVariates;
import com.taltalia.qvfun.my.contract.AppNotificationSettingContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;

public class AppNotificationSettingPresenter extends BasePresenter<AppNotificationSettingContract.Model, AppNotificationSettingContract.View>
        implements AppNotificationSettingContract.Presenter {

    /**
     * Cached copies of the stored flags start false, so queryConfigInfo must run before the first
     * toggle, or that toggle writes true whatever was stored.
     */
    private boolean isOpenSound;
    private boolean notOpenVibration;

    public AppNotificationSettingPresenter(AppNotificationSettingContract.Model model, AppNotificationSettingContract.View view) {
        super(model, view);
    }

    @Override
    public void queryConfigInfo() {
        getV().showStatus(0, AppVariates.isPushNotDisturb());
        isOpenSound = getM().getSoundState();
        notOpenVibration = getM().getVibration();
        getV().showStatus(1, this.isOpenSound);
        getV().showStatus(2, this.notOpenVibration);
        AppVariates.getUser();
        if (AppVariates.isLoginSuccess) {
            QvVariates.getUser();
        }
        getV().showOrHidePushRes(false);
    }

    @Override
    public void notDisturbSwitchState() {
        boolean isOpenNotDisturb = !AppVariates.isPushNotDisturb();
        AppVariates.setIsPushNotDisturb(isOpenNotDisturb);
        getV().showStatus(0, isOpenNotDisturb);
    }

    @Override
    public void switchPushResState() {
        if (AppVariates.isLoginSuccess && QvVariates.getUser() != null) {
            getV().showLoading();
            // Requests the opposite of the user's current push state; on code 0 the same value is
            // written to the cached user, and any other code is shown as a result.
            boolean isOpen = !AppVariates.getUser().isPushResState();
            QvAlarmPushStateInfo s = new QvAlarmPushStateInfo(isOpen, null);
            getM().switchAlarmPushResState(s, code -> {
                // The reply can arrive after the screen is gone, so the view is checked before it
                // is touched.
                if (!this.isViewAttached()) {
                    return;
                }
                getV().hideLoading();
                if (code == 0) {
                    AppVariates.getUser().setPushResState(isOpen);
                    getV().showPushResState(isOpen);
                } else {
                    getV().showResult(code);
                }
            });
        }
    }

    @Override
    public void switchSoundState() {
        isOpenSound = !isOpenSound;
        getM().setSoundState(isOpenSound);
        getV().showStatus(1, isOpenSound);
    }

    @Override
    public void switchVibrationState() {
        notOpenVibration = !notOpenVibration;
        getM().setVibrationState(notOpenVibration);
        getV().showStatus(2, notOpenVibration);
    }
}
