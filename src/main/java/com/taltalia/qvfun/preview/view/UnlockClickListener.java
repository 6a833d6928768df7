/*
 * Handles the unlock layout's taps for the preview screen by routing them to the activity's
 * presenter. A biometric tap may first need a hold-open confirmation, then goes either straight to
 * the biometric prompt or first through a keyguard dismissal, whose callback resumes at
 * biometricUnlock. Password and card taps call the presenter's unlock directly, with the same
 * confirmation step for hold-open.
 */
package com.taltalia.qvfun.preview.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.util.QvBiometricUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvfun.publico.widget.UnlockLayout;
import com.taltalia.qvlib.util.QvSystemUtil;

class UnlockClickListener implements UnlockLayout.OnItemClickListener {
    final PreviewActivity activity;
    UnlockClickListener(PreviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBiologicalUnlock(SubLock subLock, boolean mapKey, boolean holdSwitchState) {
        if (!activity.getP().checkDevicePreview(activity.forcePlayerItem)) {
            return;
        }
        // The confirmation appears only when hold-open is switched on and the lock state is 0; the
        // confirmed path passes state 1, and every other path passes 0.
        if (holdSwitchState && subLock.getLockState() == 0) { // 开启保持开门时需要先弹出确认窗口
            activity.showHoldOpenConfirmDialog(() -> unlockBiologicalCheck(subLock, holdSwitchState, 1));
        } else {
            unlockBiologicalCheck(subLock, holdSwitchState, 0);
        }
    }

    /**
     * 门禁设备生物识别开锁
     *
     * @param num              门锁 id
     * @param isHoldOpenUnlock 是否保持开门
     * @param openLock         经确认开启保持开门时为 1，否则为 0
     */
    final void biometricUnlock(int num, boolean isHoldOpenUnlock, int openLock) {
        if(activity.biometricUtil == null) {
            // Created lazily and stored on the activity, so later unlocks reuse the same instance.
            activity.biometricUtil = new QvBiometricUtil(activity);
        }
        activity.filterPause.resetLastClickTime();
        SystemUtil.requestBiologicalVerify(activity.biometricUtil, true, new BiometricVerifyCallback(this,num, isHoldOpenUnlock, openLock) );
    }

    private void unlockBiologicalCheck(SubLock subLock, boolean isHoldOpenUnlock, int state){
        // On a locked screen at API level 33 exactly, the keyguard is dismissed first and
        // BiologicalKeyguardCallback calls biometricUnlock after success; on other levels, or when
        // the screen is unlocked, the prompt starts here.
        if(QvSystemUtil.IsScreenLock()
                && Build.VERSION.SDK_INT == 33 ) {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            activity.filterPause.resetLastClickTime();
            keyguardManager.requestDismissKeyguard(activity.mContext,
                    new BiologicalKeyguardCallback(this,subLock,isHoldOpenUnlock,state));
        }else {
            biometricUnlock(subLock.getId(),isHoldOpenUnlock,state);
        }
    }
    @Override
    public void onCloudDoorbellUnlock(SubLock subLock) {
        activity.getP().cloudDoorbellUnlock(subLock);
    }

    @Override
    public void onUnlockClick(String userPwd, SubLock subLock, boolean onlyCard, boolean holdSwitchState) {
        if (holdSwitchState && subLock.getLockState() == 0) { // 开启保持开门时需要先弹出确认窗口
            // The confirmation is shown only if the device passes the preview check and either
            // card-only mode is set or a password was typed; otherwise nothing happens.
            if (activity.getP().checkDevicePreview(activity.forcePlayerItem) && (onlyCard || (!TextUtils.isEmpty(userPwd) && userPwd.length() >= 1))) {
                activity.showHoldOpenConfirmDialog(() -> activity.getP().unlock(subLock.getId(), userPwd, onlyCard, holdSwitchState, 1));
            }
        } else {
            activity.getP().unlock(subLock.getId(), userPwd, onlyCard, holdSwitchState, 0);
        }
    }
}
