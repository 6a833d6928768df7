/*
 * Resumes a biometric door unlock once the system keyguard has been dismissed; UnlockClickListener
 * creates it only when the screen is locked on API level 33, and it holds the lock, the hold-open
 * flag and the state to pass on. Only a successful dismissal continues the unlock; cancellation
 * and error are logged and the request ends there.
 */
package com.taltalia.qvfun.preview.view;

import android.app.KeyguardManager;

import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvlib.util.LogUtil;

class BiologicalKeyguardCallback extends KeyguardManager.KeyguardDismissCallback {
    final UnlockClickListener listener;
    final SubLock subLock;
    final boolean isHoldOpenUnlock;
    final int state;

    BiologicalKeyguardCallback(UnlockClickListener listener,SubLock subLock, boolean isHoldOpenUnlock, int state){
        this.listener = listener;
        this.subLock = subLock;
        this.isHoldOpenUnlock = isHoldOpenUnlock;
        this.state = state;
    }
    @Override
    public void onDismissCancelled() {
        super.onDismissCancelled();
        LogUtil.i("requestDismissKeyguard onDismissCancelled");
    }

    @Override
    public void onDismissError() {
        super.onDismissError();
        LogUtil.i("requestDismissKeyguard onDismissError");
    }

    @Override
    public void onDismissSucceeded() {
        super.onDismissSucceeded();
        LogUtil.i("requestDismissKeyguard onDismissSucceeded");
        listener.activity.setRightBtnVisibility(true);
        // The lock id, hold-open flag and state are the ones captured at construction, so the
        // resumed request matches the original tap; the call runs 300 ms later on the activity's
        // decor view.
        listener.activity.getWindow().getDecorView().postDelayed(()-> listener.biometricUnlock(subLock.getId(), isHoldOpenUnlock, state),300);
    }
}
