/*
 * Turns the outcome of a biometric check into the next unlock step for lock num: success sends the
 * unlock straight to the presenter, while lockout or a tap on the prompt's text falls back to
 * password entry with the same hold-open flag and state.
 */
package com.taltalia.qvfun.preview.view;

import com.taltalia.qvfun.publico.util.SystemUtil;

class BiometricVerifyCallback implements SystemUtil.BiometricVerifyCallBack {
    final UnlockClickListener listener;
    final int num;
    final boolean isHoldOpenUnlock;
    final int state;

    BiometricVerifyCallback(UnlockClickListener listener, int num, boolean isHoldOpenUnlock, int state){
        this.listener = listener;
        this.num = num;
        this.isHoldOpenUnlock = isHoldOpenUnlock;
        this.state = state;
    }
    @Override
    public void onFail(String errString) {
        listener.activity.showSnackBar(errString);
    }

    @Override
    public void onLockout(int code) {
        listener.activity.showEnterPassword(num, isHoldOpenUnlock,state);
    }

    @Override
    public void onSuccess() {
        // Passes an empty password with the third argument true, the same argument shape that
        // onUnlockClick uses for a card-only unlock.
        listener.activity.getP().unlock(num, "", true, isHoldOpenUnlock, state);
    }

    @Override
    public void onTextClick() {
        listener.activity.showEnterPassword(num, isHoldOpenUnlock, state);
    }
}
